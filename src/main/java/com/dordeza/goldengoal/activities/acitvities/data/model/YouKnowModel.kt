/*
 * Issues sign-in, sign-up and four ad requests through the inherited mApiService and puts each
 * result into LiveData objects that the caller supplies. Every public method takes the same path.
 * The call runs on the RxJava io scheduler and its result is observed on the Android main thread.
 * Then either the response goes into responseLD or the throwable's localized message goes into
 * errorLd. Each method returns its Disposable, so the caller decides when to cancel the request,
 * for example when the owning screen is destroyed.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.SignInRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.SignUpRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AdsResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SignInResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SignUpResponse
import com.dordeza.goldengoal.activities.acitvities.model.BaseModelYouKnow
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class YouKnowModel : BaseModelYouKnow() {

    companion object {
        /**
         * Null until the first getInstance call creates the object.
         */
        private var sharedInstance: YouKnowModel? = null

        /**
         * Creates the model on the first call, and later calls return that same object.
         */
        fun getInstance(): YouKnowModel {
                if (sharedInstance == null) {
                    sharedInstance =
                        YouKnowModel()
                }
                return sharedInstance!!
            }
    }

    /**
     *  Public API
     */

    fun signIn(request : SignInRequest,
               responseLD: MutableLiveData<SignInResponse>,
               errorLd: MutableLiveData<String>) : Disposable {
        // Setting LiveData.value is only allowed on the main thread, which is why observeOn comes
        // before subscribe. On failure only errorLd changes, so responseLD keeps whatever value it
        // held before.
        return mApiService.signIn(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    responseLD.value = response
                },
                { throwable ->
                    errorLd.value = throwable.localizedMessage
                }
            )
    }

    fun signUp(raw : SignUpRequest,
               responseLD: MutableLiveData<SignUpResponse>,
               errorLd: MutableLiveData<String>) : Disposable {
        // Follows the same scheduling and error path as signIn, but delivers a SignUpResponse.
        return mApiService.signUp(raw)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    responseLD.value = response
                },
                { throwable ->
                    errorLd.value = throwable.localizedMessage
                }
            )
    }


    /**
     * Takes no request body; the service call alone decides what is fetched.
     */
    fun getEstimateADS(responseLD: MutableLiveData<AdsResponse>,
               errorLd: MutableLiveData<String>) : Disposable {
        return mApiService.getEstimateAds()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    responseLD.value = response
                },
                { throwable ->
                    errorLd.value = throwable.localizedMessage
                }
            )
    }


    /**
     * Writes the same AdsResponse type as getEstimateADS. If one LiveData is shared between these
     * methods, whichever response arrives last overwrites the others.
     */
    fun getPercentageADS(responseLD: MutableLiveData<AdsResponse>,
                       errorLd: MutableLiveData<String>) : Disposable {
        return mApiService.getPercentageAds()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    responseLD.value = response
                },
                { throwable ->
                    errorLd.value = throwable.localizedMessage
                }
            )
    }

    /**
     * Same scheduling and error handling as the other ad methods; only the service endpoint
     * differs.
     */
    fun getChangesADS(responseLD: MutableLiveData<AdsResponse>,
                         errorLd: MutableLiveData<String>) : Disposable {
        return mApiService.getChangesAds()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    responseLD.value = response
                },
                { throwable ->
                    errorLd.value = throwable.localizedMessage
                }
            )
    }

    /**
     * Completes the set of four ad fetches, each of which gives the caller its own Disposable to
     * cancel.
     */
    fun getEstimateDetailsADS(responseLD: MutableLiveData<AdsResponse>,
                      errorLd: MutableLiveData<String>) : Disposable {
        return mApiService.getEstimateDetailAds()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    responseLD.value = response
                },
                { throwable ->
                    errorLd.value = throwable.localizedMessage
                }
            )
    }




}
