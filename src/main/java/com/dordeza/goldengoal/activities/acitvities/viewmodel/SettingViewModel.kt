/*
 * Requests the app settings from the GoldenModel singleton, giving it mResponseLD and the
 * inherited mErrorLD.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SettingResponse

class SettingViewModel : BaseViewModel() {

    val mResponseLD = MutableLiveData<SettingResponse>()

    init {
        super.initViewModel()
    }

    /**
     * Each call starts a fresh request whose disposable is added to the composite, so repeated
     * calls add more entries.
     */
    fun getSetting() {
        mCompositeDisposable.add(
            GoldenModel.getInstance().getSetting(mResponseLD, mErrorLD)
        )

    }
}
