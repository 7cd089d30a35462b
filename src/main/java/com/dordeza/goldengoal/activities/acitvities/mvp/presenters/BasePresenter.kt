/*
 * ViewModel base holding an error LiveData that subclasses post to; initPresenter is an
 * overridable hook that does nothing here.
 */
package com.dordeza.goldengoal.activities.acitvities.mvp.presenters

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BasePresenter<T> : ViewModel() {

    val mErrorLD: MutableLiveData<String> = MutableLiveData()

    open fun initPresenter(view: T) {
    }

    fun getErrorLD(): MutableLiveData<String> = mErrorLD
}
