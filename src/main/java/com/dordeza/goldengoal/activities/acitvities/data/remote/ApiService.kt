/*
 * Declares the app's HTTP API as a Retrofit interface. Retrofit generates the implementation, and
 * each method becomes a request to a path from AppConstants. Each method returns an RxJava
 * Observable that sends the request when subscribed and emits the parsed response class. Bodies
 * come from the request data classes, form fields or multipart parts. Calls that need
 * authorization take the token as an argument, and the methods share no state.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote

import com.dordeza.goldengoal.activities.acitvities.data.remote.request.DirectSignUpRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.ForgotPasswordRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.LoginRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.OTPRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.ResetPasswordRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.SignInRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.SignUpRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.VerifyOTPRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AccountProfileResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AdsResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AllDetermineResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.ChampionShipResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.DetermineDetailResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.DetermineListResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.ForgotPasswordResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.LoginResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.LogoutResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.OddsListResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PaymentPWAResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PaymentQRResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PaymentResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PercentResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PlayTipResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.ProfileResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.RequestOTPResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.ResetPasswordResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SettingResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SignInResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SignUpResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SubscriptionResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.TipHistoryResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.UserGeneratorResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.VerifyOTPResponse
import com.dordeza.goldengoal.activities.acitvities.utils.AppConstants

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Annotation arguments must be compile-time constants, so every AppConstants entry used here is a
 * constant.
 */
interface ApiService {

    /**
     * The Observable emits only the parsed body, and a non-2xx status arrives through onError. The
     * login methods differ: their Response wrapper hands over the status and error body as a
     * normal emission.
     */
    @POST(AppConstants.SIGN_UP)
    fun signUp(
        @Body raw: SignUpRequest
    ): Observable<SignUpResponse>

    /**
     * Wrapping in Response lets callers read the HTTP code, so a rejected login such as a 401 is
     * emitted rather than raised. Network or parse failures still reach onError.
     */
    @POST(AppConstants.LOGIN_URL)
    fun login(
        @Body request: LoginRequest
    ): Observable<Response<LoginResponse>>


    /**
     * Form encoding sends each field as a key=value pair in the body, and all four values are
     * non-null Strings.
     */
    @FormUrlEncoded
    @POST(AppConstants.FB_REGISTER_URL)
    fun fbRegister(
        @Field("username") userName: String,
        @Field("password") password: String,
        @Field("profile_photo") profilePhoto: String,
        @Field("fb_id") fbId: String
    ): Observable<LoginResponse>


    /**
     * This overload sends the same credentials to the same path as form fields instead of a
     * LoginRequest body. Kotlin picks it by argument list: five separate values versus one object.
     * client_id goes out as decimal text, so 2 becomes client_id=2.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST(AppConstants.LOGIN_URL)
    fun login(
        @Field("username") name: String,
        @Field("password") password: String,
        @Field("grant_type") grant_type:String,
        @Field("client_id") client_id:Int,
        @Field("client_secret") client_secret:String
    ): Observable<Response<LoginResponse>>

    /**
     * The token is copied verbatim into the Authorization header, so any scheme prefix must
     * already be part of the string.
     */
    @GET(AppConstants.ODDS_URL)
    fun getOdds(@Header("Authorization") token: String): Observable<Response<OddsListResponse>>

    @POST(AppConstants.GET_PRICE_CHANGES_BY_DATE_URL)
    fun getPriceChangesByDate(@Query("date") date: String): Observable<DetermineListResponse>

    @GET(AppConstants.PERCENT_URL)
    fun getPercent(@Header("Authorization") token: String): Observable<PercentResponse>

    @POST(AppConstants.GET_PERCENTAGE_BY_DATE_URL)
    fun getPercentageByDate(@Query("date") date: String): Observable<DetermineListResponse>

    @POST(AppConstants.REQUEST_OTP)
    fun requestOTP(@Body raw: OTPRequest): Observable<RequestOTPResponse>

    @POST(AppConstants.VERIFY_OTP)
    fun verifyOTP(@Body raw: VerifyOTPRequest): Observable<VerifyOTPResponse>

    @POST(AppConstants.RESET_PASSWORD)
    fun resetPassword(@Body request: ResetPasswordRequest): Observable<ResetPasswordResponse>

    @POST(AppConstants.SIGN_IN)
    fun signIn(@Body raw: SignInRequest): Observable<SignInResponse>

    @GET(AppConstants.LOGOUT_URL)
    fun logout(): Observable<LogoutResponse>

    /**
     * Paging keys here are page and per_page, while getChampionShip names its size key page_size.
     */
    @GET(AppConstants.GET_ALL_DETERMINE)
    fun getAllDetermine(
        @Query("page") page: Int,
        @Query("per_page") count: Int
    ): Observable<AllDetermineResponse>

    @GET(AppConstants.GET_DETERMINE_BY_ID)
    fun getDetermineDetail(
        @Query("estimation_id") estimationId: Int,
        @Query("user_id") userId: Int
    ): Observable<DetermineDetailResponse>

    @POST(AppConstants.GET_DETERMINE_DATE_URL)
    fun getDetermineByDate(@Query("date") date: String): Observable<DetermineListResponse>

    /**
     * Each argument becomes its own multipart section. The caller must build user_id and user_name
     * as RequestBody, and a null profilePhoto is left out of the request entirely.
     */
    @Multipart
    @POST(AppConstants.PROFILE_EDIT)
    fun profileEdit(
        @Header("Authorization") token: String,
        @Part("user_id") id: RequestBody,
        @Part("user_name") userName: RequestBody,
        @Part profilePhoto: MultipartBody.Part?
    ): Observable<ProfileResponse>

    @GET(AppConstants.USER_GENERATOR)
    fun userGenerator(@Header("Authorization") token: String): Observable<UserGeneratorResponse>


    /**
     * PROFILE_URL must contain a {userId} placeholder, which Retrofit fills with the number.
     * Without it, Retrofit rejects the method when it first parses it.
     */
    @GET(AppConstants.PROFILE_URL)
    fun profile(
        @Header("Authorization") token: String,
        @Path("userId") userId: Int
    ): Observable<ProfileResponse>


    @POST(AppConstants.FORGOT_PASSWORD)
    fun forgotPassword(@Body raw: ForgotPasswordRequest): Observable<ForgotPasswordResponse>


    @GET(AppConstants.ACCOUNT_PROFILE_URL)
    fun getProfile(): Observable<AccountProfileResponse>

    /**
     * All play values go in the query string. over and under are Strings, so the caller decides
     * their text format. playOdd and playOverUnder send subsets of these values to other paths but
     * parse into the same PlayTipResponse.
     */
    @POST(AppConstants.PLAY_TIP)
    fun playTip(@Header("Authorization") token: String,@Query("user_id") userId: Int, @Query("estimation_id") estimationId: Int,@Query("play_team_id") playTeamId: Int,@Query("over") over: String,@Query("under") under: String): Observable<PlayTipResponse>

    @POST(AppConstants.PLAY_ODD)
    fun playOdd(@Header("Authorization") token: String,@Query("user_id") userId: Int, @Query("estimation_id") estimationId: Int,@Query("play_team_id") playTeamId: Int): Observable<PlayTipResponse>

    @POST(AppConstants.PLAY_OVER_UNDER)
    fun playOverUnder(@Header("Authorization") token: String,@Query("user_id") userId: Int, @Query("estimation_id") estimationId: Int,@Query("over") over: String,@Query("under") under: String): Observable<PlayTipResponse>

    @GET(AppConstants.TIP_HISTORY)
    fun tipHistory(@Header("Authorization") token: String,@Query("user_id") userId: Int): Observable<TipHistoryResponse>


    /**
     * The four ad lookups differ only in path, and each parses into AdsResponse.
     */
    @GET(AppConstants.CHANGES_ADS)
    fun getChangesAds(): Observable<AdsResponse>


    @GET(AppConstants.PERCENTAGES_ADS)
    fun getPercentageAds(): Observable<AdsResponse>


    @GET(AppConstants.ESTIMATE_ADS)
    fun getEstimateAds(): Observable<AdsResponse>


    @GET(AppConstants.ESTIMATE_DETAILS_ADS)
    fun getEstimateDetailAds(): Observable<AdsResponse>

    @GET(AppConstants.CHAMPIONSHIP_URL)
    fun getChampionShip(
        @Header("Authorization") token: String,
        @Query("page") page: Int,
        @Query("page_size") perPage: Int
    ): Observable<ChampionShipResponse>

    @GET(AppConstants.PAYMENT_LIST)
    fun getPayments(): Observable<PaymentResponse>

    /**
     * Both getPaymentQR and getPaymentURL post identical fields to MAKE_PAYMENT. They differ only
     * in parsing the reply as PaymentQRResponse or PaymentPWAResponse, so the caller chooses by
     * the reply shape it expects. The paymentId argument is sent under the planId key.
     */
    @FormUrlEncoded
    @POST(AppConstants.MAKE_PAYMENT)
    fun getPaymentQR(
        @Field("providerName") providerName: String,
        @Field("methodName") methodName: String,
        @Field("totalAmount") totalAmount: Int,
        @Field("orderId") orderId: String,
        @Field("customerPhone") customerPhone: String,
        @Field("customerName") customerName: String,
        @Field("planId") paymentId: Int
    ): Observable<PaymentQRResponse>

    @FormUrlEncoded
    @POST(AppConstants.MAKE_PAYMENT)
    fun getPaymentURL(
        @Field("providerName") providerName: String,
        @Field("methodName") methodName: String,
        @Field("totalAmount") totalAmount: Int,
        @Field("orderId") orderId: String,
        @Field("customerPhone") customerPhone: String,
        @Field("customerName") customerName: String,
        @Field("planId") paymentId: Int
    ): Observable<PaymentPWAResponse>


    @GET(AppConstants.SUBSCRIPTION_LIST)
    fun getSubscriptions(): Observable<SubscriptionResponse>

    @GET(AppConstants.SETTING)
    fun getSetting(): Observable<SettingResponse>


    /**
     * Takes a DirectSignUpRequest body yet parses the reply into the same SignUpResponse type as
     * signUp.
     */
    @POST(AppConstants.DIRECT_SIGN_UP)
    fun directSignUp(
        @Body raw: DirectSignUpRequest
    ): Observable<SignUpResponse>


}
