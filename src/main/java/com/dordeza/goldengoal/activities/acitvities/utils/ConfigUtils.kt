/*
 * Keeps the signed-in user's session and some app settings in one private SharedPreferences file,
 * and formats dates for display. The single instance is built by initConfigUtils and handed out by
 * getInstance, so initConfigUtils must run with a Context before any caller asks for it. Each save
 * method writes one key with apply(), which updates memory at once and writes to disk in the
 * background. Each load method reads that key back with a fixed default. clearSession resets the
 * login keys through the save methods, and the date helpers read only the device clock.
 */
package com.dordeza.goldengoal.activities.acitvities.utils

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.text.format.DateFormat
import java.util.Calendar

class ConfigUtils(context: Context) {
    private var audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * MODE_PRIVATE: only this app can read the file.
     */
    private val mSharedPreferences: SharedPreferences = context.getSharedPreferences(ConfigUtils.SHARED_PRE, Context.MODE_PRIVATE)

    fun saveToken(token: String) {
        mSharedPreferences.edit().putString(ConfigUtils.KEY_TOKEN, token).apply()
    }

    fun loadToken(): String {
        // A missing token reads back as an empty string, which is also what clearSession writes,
        // so callers cannot tell "never logged in" from "logged out".
        return mSharedPreferences.getString(ConfigUtils.KEY_TOKEN, "")!!
    }

    fun saveUserId(userId: Int) {
        mSharedPreferences.edit().putInt(ConfigUtils.KEY_USER_ID, userId).apply()
    }
    fun loadUserId(): Int {
        // Returns 0 when no id was ever saved, while clearSession stores -1, so 0 means never set
        // and -1 means logged out.
        return mSharedPreferences.getInt(ConfigUtils.KEY_USER_ID, 0)
    }

    /**
     * getIsActiveOTPService reads the flag back, false if never set.
     */
    fun setActiveOTPService(isActive: Boolean){
        mSharedPreferences.edit().putBoolean(ConfigUtils.KEY_IS_ACTIVE_OTP,isActive).apply()
    }
    fun getIsActiveOTPService():Boolean{
        return mSharedPreferences.getBoolean(ConfigUtils.KEY_IS_ACTIVE_OTP,false)
    }
    fun setVersionNumber(number: String){
        mSharedPreferences.edit().putString(ConfigUtils.KEY_VERSION_NUMBER,number).apply()
    }
    fun getVersionNumber():String{
        return mSharedPreferences.getString(ConfigUtils.KEY_VERSION_NUMBER,"")!!
    }

    fun savePlanId(planId: Int) {
        mSharedPreferences.edit().putInt(ConfigUtils.KEY_PLAN_ID, planId).apply()
    }

    fun loadPlanId(): Int {
        // 0 comes back both before any plan is saved and after clearSession, which writes 0 as
        // well.
        val mPlanId: Int = mSharedPreferences.getInt(ConfigUtils.KEY_PLAN_ID, 0)
        return mPlanId
    }

    fun savePlanDate(date: String) {
        mSharedPreferences.edit().putString(ConfigUtils.KEY_PLAN_DATE, date).apply()
    }

    fun loadPlanDate(): String {
        val mPlanDate: String = mSharedPreferences.getString(ConfigUtils.KEY_PLAN_DATE, "")!!
        return mPlanDate
    }

    /**
     * Clears the stored session on logout. The user id -1 and plan id 0 are the values written
     * on logout.
     */
    fun clearSession() {
        // Phone number, user-id string, fb id, profile id, version number, the OTP flag and the
        // unicode flag are not touched here and keep their values after a logout.
        saveToken("")
        saveUserName("")
        saveUserId(-1)
        savePlanDate("")
        savePlanId(0)
    }

    fun savePhoneNumber(phone: String) {
        mSharedPreferences.edit().putString(ConfigUtils.KEY_PHONE, phone).apply()
    }

    fun loadPhoneNumber(): String {
        return mSharedPreferences.getString(ConfigUtils.KEY_PHONE, "")!!
    }

    fun saveUserName(userName: String) {
        mSharedPreferences.edit().putString(ConfigUtils.KEY_USER_NAME, userName).apply()
    }

    fun loadUserName(): String {
        return mSharedPreferences.getString(ConfigUtils.KEY_USER_NAME, "")!!
    }

    fun saveUserIDStr(userIDStr: String) {
        mSharedPreferences.edit().putString(ConfigUtils.KEY_USER_ID_STR, userIDStr).apply()
    }

    fun loadUserIDStr(): String {
        return mSharedPreferences.getString(ConfigUtils.KEY_USER_ID_STR, "")!!
    }

    fun saveFbId(fbId: String) {
        mSharedPreferences.edit().putString(ConfigUtils.KEY_FB_ID, fbId).apply()
    }

    fun loadFbId(): String {
        return mSharedPreferences.getString(ConfigUtils.KEY_FB_ID, "")!!
    }
    fun saveProfileId(profileId: String) {
        mSharedPreferences.edit().putString(KEY_PROFILE_ID, profileId).apply()
    }

    fun loadProfileId(): String {
        return mSharedPreferences.getString(KEY_PROFILE_ID, "")!!
    }

    /**
     * Compares calendar fields with the current clock to choose one of four labels. The same year
     * and day of year gives "Today" plus the time, and the day before gives "Yesterday" plus the
     * time. Any other day in this year, past or future, gives weekday, month, day and time, and
     * any other year adds the year.
     */
    fun getFormattedDate(context: Context, timeInMillis: Long): String {
        val time = Calendar.getInstance()
        time.timeInMillis = timeInMillis

        val now = Calendar.getInstance()
        // Calendar.add rolls across month and year ends, so on the first day of a year this lands
        // on the last day of the previous year, and the year comparison below still matches.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }

        val timeFormatString = "h:mm aa"
        val dateTimeFormatString = "EEEE, MMMM d, h:mm aa"

        // A day is the same only with the same year and day of the year.
        return if (now!!.get(Calendar.YEAR) == time!!.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
            "Today " + DateFormat.format(timeFormatString, time)
        } else if (yesterday.get(Calendar.YEAR) == time.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
            "Yesterday " + DateFormat.format(timeFormatString, time)
        } else if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            DateFormat.format(dateTimeFormatString, time).toString()
        } else {
            // The dd pattern zero-pads the day here, unlike the d in the same-year pattern above.
            DateFormat.format("MMMM dd yyyy, h:mm aa", time).toString()
        }
    }
    /**
     * Shifts today's date by dayOffset days, where a negative value goes back, and builds
     * year-month-day without zero padding. MONTH is zero-based, so the +1 is needed; for example,
     * month index 0 with day 5 gives a string ending in -1-5.
     */
    fun getDate(dayOffset:Int):String{
        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, dayOffset)
        return "${cal.get(Calendar.YEAR)}-${cal.get(Calendar.MONTH) + 1}-${cal.get(Calendar.DATE)}"
    }
    /**
     * Getter, false if never set; setUniCode stores the flag.
     */
    fun isUniCode():Boolean{
        return mSharedPreferences.getBoolean(KEY_UNICODE,false)
    }
    fun setUniCode(isUni:Boolean){
        mSharedPreferences.edit().putBoolean(KEY_UNICODE,isUni).apply()
    }

    companion object {
        /**
         * Held in the companion, so it lives as long as the process and is shared by all callers.
         */
        private var INSTANCE: ConfigUtils? = null
        /**
         * Throws instead of creating an instance, because building one needs a Context, and only
         * initConfigUtils receives one.
         */
        fun getInstance(): ConfigUtils {
                INSTANCE?.let {
                    return it
                }?:let{
                    throw RuntimeException("ConfigUtils is being invoked before initializing.")
                }
            }
        val KEY_TOKEN = "token"
        val KEY_USER_ID = "user-id"
        val KEY_USER_ID_STR = "user-id-str"
        val KEY_USER_NAME = "user-name"
        val KEY_PHONE = "phone"
        val KEY_PLAN_ID = "plan-id"
        val KEY_IS_ACTIVE_OTP = "is-active-otp"
        val KEY_VERSION_NUMBER = "version-number"
        val KEY_PLAN_DATE = "plan-date"
        val KEY_FB_ID = "fb-id"
        val SHARED_PRE = "ConfigUtils"
        val KEY_UNICODE = "unicode"
        val KEY_PROFILE_ID = "profile-id"
        /**
         * Calling this again replaces the held instance, but the new one opens the same
         * preferences file, so stored values carry over.
         */
        fun initConfigUtils(context: Context) {
            INSTANCE = ConfigUtils(context)
        }
    }

}
