/*
 * Entry point for the app's backend calls: one Retrofit ApiService on AppConstants.BASE_URL with
 * Gson conversion and RxJava2 adapters, reached through getInstance. Each public method starts one
 * request, switches threads with onMain, and subscribes two Consumers: one writes the parsed
 * response to the caller's response LiveData, the other writes the error message to its error
 * LiveData. Calls share only the service and the token in ConfigUtils, which the interceptor reads
 * again for every request.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData
import com.dordeza.goldengoal.activities.acitvities.data.remote.ApiService
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.*
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.*
import com.dordeza.goldengoal.activities.acitvities.utils.AppConstants
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each call runs on the io scheduler and posts its result to the LiveData passed in, on the main
 * thread. The caller owns the returned Disposable.
 */
class GoldenModel {

    companion object {
        /**
         * Created on the first getInstance call and never reset, so the service and its HTTP
         * client last for the whole process.
         */
        private var sharedInstance: GoldenModel? = null

        fun getInstance(): GoldenModel {
            if (sharedInstance == null) {
                sharedInstance = GoldenModel()
            }
            // Every call after the first returns the same instance.
            return sharedInstance!!
        }
    }

    /**
     * A request without an Authorization header gets the stored token (saved already as
     * "Bearer ..."), if any; a header the call sets itself is kept.
     */
    private val mApiService: ApiService = Retrofit.Builder()
        .baseUrl(AppConstants.BASE_URL)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // Read for each request rather than once, so a token saved at login or cleared at
            // logout applies to the next request without rebuilding the client.
            val token = ConfigUtils.getInstance().loadToken()
            // Example: with "Bearer abc" stored and a call that sets no Authorization header, the
            // request goes out with Authorization: Bearer abc. If the header is already set, or
            // the stored token is empty, the request passes through unchanged.
            chain.proceed(
                if (request.header(AppConstants.AUTHORIZATION) == null && token.isNotEmpty())
                    request.newBuilder().header(AppConstants.AUTHORIZATION, token).build()
                else request
            )
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService::class.java)

    /**
     * subscribeOn runs the request on the io pool; observeOn brings both the result and the error
     * back to the main thread, where the consumers' LiveData.value assignments must run.
     */
    private fun <T> Observable<T>.onMain(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * login and getOdds are the only calls whose success consumer also receives errorLd, so that
     * consumer may write to either LiveData.
     */
    fun login(request: LoginRequest, responseLD: MutableLiveData<LoginResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.login(request).onMain()
            .subscribe(GoldenModelLoginResponseConsumer(responseLD, errorLd), GoldenModelLoginErrorConsumer(errorLd))

    /**
     * Sends four separate strings rather than a request object, and delivers into the same
     * LoginResponse type that login uses.
     */
    fun fbRegister(userName: String, password: String, profilePhoto: String, fbId: String,
                   responseLD: MutableLiveData<LoginResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.fbRegister(userName, password, profilePhoto, fbId).onMain()
            .subscribe(FbRegisterSuccessConsumer(responseLD), FbRegisterErrorConsumer(errorLd))

    fun signIn(request: SignInRequest, responseLD: MutableLiveData<SignInResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.signIn(request).onMain()
            .subscribe(GoldenModelSignInResponseConsumer(responseLD), GoldenModelSignInErrorConsumer(errorLd))

    /**
     * The two signUp overloads are chosen by request type at compile time: SignUpRequest goes to
     * signUp and DirectSignUpRequest to directSignUp, and both fill a SignUpResponse LiveData.
     */
    fun signUp(request: SignUpRequest, responseLD: MutableLiveData<SignUpResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.signUp(request).onMain()
            .subscribe(GoldenModelSignUpResponseConsumer(responseLD), GoldenModelSignUpErrorConsumer(errorLd))

    fun signUp(request: DirectSignUpRequest, responseLD: MutableLiveData<SignUpResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.directSignUp(request).onMain()
            .subscribe(GoldenModelDirectSignUpResponseConsumer(responseLD), GoldenModelDirectSignUpErrorConsumer(errorLd))

    /**
     * Nothing here links the code requested by requestOTP to the one checked by verifyOTP; any
     * pairing is left to the caller.
     */
    fun requestOTP(request: OTPRequest, responseLD: MutableLiveData<RequestOTPResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.requestOTP(request).onMain()
            .subscribe(GoldenModelRequestOTPResponseConsumer(responseLD), GoldenModelRequestOTPErrorConsumer(errorLd))

    fun verifyOTP(request: VerifyOTPRequest, responseLD: MutableLiveData<VerifyOTPResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.verifyOTP(request).onMain()
            .subscribe(GoldenModelVerifyOTPResponseConsumer(responseLD), GoldenModelVerifyOTPErrorConsumer(errorLd))

    fun forgotPassword(request: ForgotPasswordRequest, responseLD: MutableLiveData<ForgotPasswordResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.forgotPassword(request).onMain()
            .subscribe(ForgotPasswordSuccessConsumer(responseLD), ForgotPasswordErrorConsumer(errorLd))

    fun resetPassword(request: ResetPasswordRequest, responseLD: MutableLiveData<ResetPasswordResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.resetPassword(request).onMain()
            .subscribe(GoldenModelResetPasswordResponseConsumer(responseLD), GoldenModelResetPasswordErrorConsumer(errorLd))

    /**
     * ApiService.logout sends no token of its own; the stored one goes with it.
     */
    fun logout(token: String, responseLD: MutableLiveData<LogoutResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.logout().onMain()
            .subscribe(GoldenModelLogoutResponseConsumer(responseLD), GoldenModelLogoutErrorConsumer(errorLd))

    /**
     * Takes no token or id, so only the token stored in ConfigUtils identifies the user; if none
     * is stored the request goes without one.
     */
    fun getProfile(responseLD: MutableLiveData<AccountProfileResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.getProfile().onMain()
            .subscribe(GoldenModelProfileResponseConsumer(responseLD), GoldenModelProfileErrorConsumer(errorLd))

    /**
     * The token is passed to ApiService explicitly here; the interceptor adds the stored token
     * only when the built request has no Authorization header.
     */
    fun profile(token: String, userId: Int, responseLD: MutableLiveData<ProfileResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.profile(token, userId).onMain()
            .subscribe(GoldenModelProfileByIdResponseConsumer(responseLD), GoldenModelProfileByIdErrorConsumer(errorLd))

    /**
     * profilePhoto may be null, which is what ProfileEditActivity passes when no photo was picked;
     * the text parts are built by the caller.
     */
    fun editProfile(token: String, userId: RequestBody, userName: RequestBody, profilePhoto: MultipartBody.Part?,
                    responseLD: MutableLiveData<ProfileResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.profileEdit(token, userId, userName, profilePhoto).onMain()
            .subscribe(EditProfileSuccessConsumer(responseLD), EditProfileErrorConsumer(errorLd))

    fun tipHistory(token: String, userId: Int, responseLD: MutableLiveData<TipHistoryResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.tipHistory(token, userId).onMain()
            .subscribe(GoldenModelTipHistoryResponseConsumer(responseLD), GoldenModelTipHistoryErrorConsumer(errorLd))

    fun userGenerator(token: String, responseLD: MutableLiveData<UserGeneratorResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.userGenerator(token).onMain()
            .subscribe(GoldenModelUserGeneratorResponseConsumer(responseLD), GoldenModelUserGeneratorErrorConsumer(errorLd))

    /**
     * page and perPage are forwarded as given; nothing here checks their range or keeps track of
     * the next page, so paging state stays with the caller.
     */
    fun getChampionShip(token: String, page: Int, perPage: Int, responseLD: MutableLiveData<ChampionShipResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.getChampionShip(token, page, perPage).onMain()
            .subscribe(GetChampionShipSuccessConsumer(responseLD), GetChampionShipErrorConsumer(errorLd))

    /**
     * Has no token argument; only the stored token can go with this request.
     */
    fun getAllDetermine(page: Int, perPage: Int, responseLD: MutableLiveData<AllDetermineResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.getAllDetermine(page, perPage).onMain()
            .subscribe(GetAllDetermineSuccessConsumer(responseLD), GetAllDetermineErrorConsumer(errorLd))

    /**
     * The by-date and by-id calls send no token of their own; the stored one goes with them.
     */
    fun getDetermineByDate(token: String, date: String, responseLD: MutableLiveData<DetermineListResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.getDetermineByDate(date).onMain()
            .subscribe(GetDetermineByDateSuccessConsumer(responseLD), GetDetermineByDateErrorConsumer(errorLd))

    fun getDetermineDetail(token: String, estimationId: Int, userId: Int, responseLD: MutableLiveData<DetermineDetailResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.getDetermineDetail(estimationId, userId).onMain()
            .subscribe(GetDetermineDetailSuccessConsumer(responseLD), GetDetermineDetailErrorConsumer(errorLd))

    /**
     * playTip sends team and over/under, playOdd sends only the team, and playOverUnder sends only
     * over/under; all three fill a PlayTipResponse LiveData, and over and under are passed through
     * as strings.
     */
    fun playTip(token: String, userId: Int, estimationId: Int, playTeamId: Int, over: String, under: String,
                responseLD: MutableLiveData<PlayTipResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.playTip(token, userId, estimationId, playTeamId, over, under).onMain()
            .subscribe(GoldenModelPlayTipResponseConsumer(responseLD), GoldenModelPlayTipErrorConsumer(errorLd))

    fun playOdd(token: String, userId: Int, estimationId: Int, playTeamId: Int,
                responseLD: MutableLiveData<PlayTipResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.playOdd(token, userId, estimationId, playTeamId).onMain()
            .subscribe(GoldenModelPlayOddResponseConsumer(responseLD), GoldenModelPlayOddErrorConsumer(errorLd))

    fun playOverUnder(token: String, userId: Int, estimationId: Int, over: String, under: String,
                      responseLD: MutableLiveData<PlayTipResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.playOverUnder(token, userId, estimationId, over, under).onMain()
            .subscribe(GoldenModelPlayOverUnderResponseConsumer(responseLD), GoldenModelPlayOverUnderErrorConsumer(errorLd))

    /**
     * Its success consumer is also given errorLd, as with login.
     */
    fun getOdds(token: String, responseLD: MutableLiveData<OddsListResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.getOdds(token).onMain()
            .subscribe(GetOddsSuccessConsumer(responseLD, errorLd), GetOddsErrorConsumer(errorLd))

    fun getPercent(token: String, responseLD: MutableLiveData<PercentResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.getPercent(token).onMain()
            .subscribe(GetPercentSuccessConsumer(responseLD), GetPercentErrorConsumer(errorLd))

    /**
     * getPriceChangeByDate and getPercentageByDate fill the same DetermineListResponse type as
     * getDetermineByDate; the date string is passed as-is, so its format is whatever ApiService
     * expects.
     */
    fun getPriceChangeByDate(date: String, responseLD: MutableLiveData<DetermineListResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.getPriceChangesByDate(date).onMain()
            .subscribe(GoldenModelPriceChangeByDateResponseConsumer(responseLD), GoldenModelPriceChangeByDateErrorConsumer(errorLd))

    fun getPercentageByDate(date: String, responseLD: MutableLiveData<DetermineListResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.getPercentageByDate(date).onMain()
            .subscribe(GoldenModelPercentageByDateResponseConsumer(responseLD), GoldenModelPercentageByDateErrorConsumer(errorLd))

    /**
     * Takes no arguments at all; the request depends only on the interceptor's stored token.
     */
    fun getSubscriptions(responseLD: MutableLiveData<SubscriptionResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.getSubscriptions().onMain()
            .subscribe(GoldenModelSubscriptionsResponseConsumer(responseLD), GoldenModelSubscriptionsErrorConsumer(errorLd))

    fun getPayments(responseLD: MutableLiveData<PaymentResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.getPayments().onMain()
            .subscribe(GetPaymentsSuccessConsumer(responseLD), GetPaymentsErrorConsumer(errorLd))

    /**
     * PaymentRequest is unpacked into seven arguments in a fixed order; getPaymentQR sends the
     * same seven and differs only in endpoint and response type.
     */
    fun getPaymentURL(request: PaymentRequest, responseLD: MutableLiveData<PaymentPWAResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.getPaymentURL(request.providerName, request.methodName, request.totalAmount, request.orderId,
            request.customerPhone, request.customerName, request.paymentId).onMain()
            .subscribe(GetPaymentUrlSuccessConsumer(responseLD), GetPaymentUrlErrorConsumer(errorLd))

    fun getPaymentQR(request: PaymentRequest, responseLD: MutableLiveData<PaymentQRResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.getPaymentQR(request.providerName, request.methodName, request.totalAmount, request.orderId,
            request.customerPhone, request.customerName, request.paymentId).onMain()
            .subscribe(GetPaymentQrSuccessConsumer(responseLD), GetPaymentQrErrorConsumer(errorLd))

    fun getSetting(responseLD: MutableLiveData<SettingResponse>, errorLd: MutableLiveData<String>): Disposable =
        mApiService.getSetting().onMain()
            .subscribe(GoldenModelSettingResponseConsumer(responseLD), GoldenModelSettingErrorConsumer(errorLd))
}
