/*
 * Forwards a single fbRegister call to the GoldenModel singleton with mResponseLD and the
 * inherited mErrorLD, and keeps the returned disposable in the inherited composite.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.LoginResponse

class RegisterViewModel : BaseViewModel() {

    val mResponseLD = MutableLiveData<LoginResponse>()

    init {
        super.initViewModel()
    }
    /**
     * All four strings are passed on exactly as received, with no local checks.
     */
    fun fbRegister(userName: String, password: String, profilePhoto: String, fbId: String) {
        mCompositeDisposable.add(
            GoldenModel.getInstance().fbRegister(userName, password, profilePhoto, fbId, mResponseLD, mErrorLD)
        )
    }
}
