/*
 * Requests an account profile from the GoldenModel singleton and exposes it as LiveData, with the
 * error channel and disposal coming from BaseViewModel.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AccountProfileResponse

class AccountProfileViewModel : BaseViewModel() {
    val mResponseLD : MutableLiveData<AccountProfileResponse>

    init {
        // Must run first: it creates the lateinit disposable container that getProfile adds to.
        super.initViewModel()
        mResponseLD = MutableLiveData()
    }

    fun getProfile(){
        mCompositeDisposable.add(
            GoldenModel.getInstance().getProfile(mResponseLD,mErrorLD))
    }
}
