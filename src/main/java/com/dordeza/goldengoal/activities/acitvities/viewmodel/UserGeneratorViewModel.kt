/*
 * Sends a single userGenerator call with a token to the GoldenModel singleton, giving it
 * mResponseLD and the inherited mErrorLD.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.UserGeneratorResponse

class UserGeneratorViewModel : BaseViewModel() {

    val mResponseLD = MutableLiveData<UserGeneratorResponse>()

    init {
        super.initViewModel()
    }

    /**
     * The token is the only input and is forwarded unchanged.
     */
    fun userGenerator(token: String) {
        mCompositeDisposable.add(
            GoldenModel.getInstance().userGenerator(token, mResponseLD, mErrorLD)
        )
    }

}
