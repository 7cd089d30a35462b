/*
 * Central table of string constants for network calls. It holds the RapidAPI host, base URL and
 * header names, request parameter names, and relative endpoint paths for a second API rooted at
 * BASE_URL. Because they are const val in a companion object, they are compile-time constants, so
 * they can be used as annotation arguments and are inlined where used.
 */
package com.dordeza.goldengoal.activities.acitvities.utils

class AppConstants {
    companion object {

        /**
         * API_HOST and API_BASE_ROOT name the same host, so a change to one must be mirrored in
         * the other.
         */
        const val API_HOST = "free-football-soccer-videos.p.rapidapi.com"

        /**
         * DataAgentImpl uses this as the Retrofit base URL for HighlightApi.
         */
        const val API_BASE_ROOT = "https://free-football-soccer-videos.p.rapidapi.com"

        const val API_KEY = "YOUR_RAPIDAPI_KEY"

        /**
         * These entries are names of HTTP headers and request parameters, not their values.
         */
        const val X_RapidAPI_Host = "X-RapidAPI-Host"
        const val X_RapidAPI_Key = "X-RapidAPI-Key"
        const val PARAM_ACCESS_TOKEN = "access_token"
        /**
         * PARAM_PAGE and PAGE hold the same string, so either one yields the same query key.
         */
        const val PARAM_PAGE = "page"
        const val AUTHORIZATION = "Authorization"
        const val Content_Type = "Content-Type"
        const val USER_NAME = "username"
        const val PASSWORD = "password"
        const val GRANT_TYPE = "grant_type"
        const val CLIENT_ID = "client_id"
        const val CLIENT_SECRET = "client_secret"
        const val PAGE = "page"
        const val PER_PAGE = "per_page"
        const val VIDEO_URL = "video_url"

        //Dummy Generate User Url
        const val USER_GENERATOR = "generate-user"


        //ODDS STATISTIC
        const val ODDS_URL = "changes"

        //TIP STATISTIC
        const val PERCENT_URL = "percentages"

        //CHAMPIONSHIP URL
        const val CHAMPIONSHIP_URL = "get-user-list-byrank"

        //PROFILE URL
        const val ACCOUNT_PROFILE_URL = "profile"
        //CONTACT URL
        const val CONTACT_URL = "https://www.app.example/"



        /**
         * BASE_URL ends with a slash and the relative paths below have no leading slash. Resolving
         * LOGIN_URL against it therefore gives the api/v1/login path rather than replacing the
         * api/v1 part.
         */
        const val BASE_URL = "https://app.example/api/v1/"
        /**
         * This URL has no trailing slash, so a path joined to it by string concatenation needs its
         * own leading slash.
         */
        const val BASE_IMAGE_URL = "https://app.example/storage"

        //USER AUTHENTICATION
        const val REFRESH_TOKEN = "user-service/refreshToken"
        const val LOGIN_URL = "login"
        const val LOGOUT_URL = "logout"
        const val FB_REGISTER_URL = "fb-login"
        const val SIGN_UP = "user/register"
        const val DIRECT_SIGN_UP = "user/no-otp/register"
        const val SIGN_IN = "user/login"


        //Otp Verification
        const val REQUEST_OTP = "otp/send"
        const val VERIFY_OTP = "otp/verify"

        //FORGOT PASSWORD
        const val FORGOT_PASSWORD = "forgot/password"
        const val RESET_PASSWORD = "reset/password"

        //Subscription List
        const val SUBSCRIPTION_LIST = "get/subscriptions"

        //Payment
        const val MAKE_PAYMENT = "process/payment"
        const val PAYMENT_LIST = "get/payments"

        //Settings
        const val SETTING = "get/settings"

        //Percentages
        const val PERCENTAGES_ADS = "ads/percentages"
        //Get Changes
        const val CHANGES_ADS = "ads/changes"
        //Determine (Estimate)
        const val ESTIMATE_ADS = "ads/estimate"

        //Determine Detail
        const val ESTIMATE_DETAILS_ADS = "ads/estimate/detail"

        //GET DETERMINE
        const val GET_ALL_DETERMINE = "get_all_estimations_by_user"

        /**
         * These by-date paths use underscores where most other paths use slashes or hyphens, so
         * they must be written exactly as shown.
         */
        const val GET_DETERMINE_DATE_URL = "get_estimations_by_date"
        const val GET_PERCENTAGE_BY_DATE_URL = "get_percentages_by_date"
        const val GET_PRICE_CHANGES_BY_DATE_URL = "get_changes_by_date"

        //percentages
        const val PLAY_TIP = "play-tips"
        /**
         * These extend PLAY_TIP's string with a hyphenated suffix, so they are separate paths and
         * not sub-paths of it.
         */
        const val PLAY_ODD = "play-tips-odd"
        const val PLAY_OVER_UNDER = "play-tips-over-under"

        //USER PREDICT TIPS HISTORY
        const val TIP_HISTORY = "get-user-tips-history"

        //User Profile Edit
        const val PROFILE_EDIT = "user-profile-edit"
        /**
         * The braces mark userId as a path segment to substitute before the request;
         * ACCOUNT_PROFILE_URL is the plain profile path without one.
         */
        const val PROFILE_URL = "profile/{userId}"
        const val VOTING = "voting"

        /**
         * This URL stops at the api segment on the same host, so paths resolved against it skip
         * the v1 segment that BASE_URL adds.
         */
        const val YOU_KNOW_BASE_URL = "https://app.example/api/"
        const val GET_DETERMINE_BY_ID = "get_estimations_by_id"
    }
}
