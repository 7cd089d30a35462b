/*
 * Exposes three profile operations on the GoldenModel singleton: loading a profile, loading tip
 * history and submitting an edit. Each method hands the model its own result LiveData plus the
 * inherited mErrorLD. It then adds the returned disposable to the inherited mCompositeDisposable.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.ProfileResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.TipHistoryResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

class ProfileViewModel : BaseViewModel() {

    val mResponseLD = MutableLiveData<ProfileResponse>()
    val mResponseTipHistoryLD = MutableLiveData<TipHistoryResponse>()
    /**
     * Kept apart from mResponseLD although both carry ProfileResponse, so an observer can tell an
     * edit result from a plain profile load.
     */
    val mResponseEditLD = MutableLiveData<ProfileResponse>()

    init {
        super.initViewModel()
    }

    fun profile(token: String, userId: Int) {
        mCompositeDisposable.add(
            GoldenModel.getInstance().profile(token, userId, mResponseLD, mErrorLD)
        )
    }

    fun tipHistory(token: String, userId: Int) {
        mCompositeDisposable.add(
            GoldenModel.getInstance().tipHistory(token, userId, mResponseTipHistoryLD, mErrorLD)
        )
    }

    /**
     * Takes the fields already wrapped as multipart bodies, and profilePhoto may be null; both are
     * forwarded to the model unchanged.
     */
    fun editProfile(token: String, userId: RequestBody, userName: RequestBody, profilePhoto: MultipartBody.Part?) {
        mCompositeDisposable.add(
            GoldenModel.getInstance().editProfile(token, userId, userName, profilePhoto, mResponseEditLD, mErrorLD)
        )
    }
}
