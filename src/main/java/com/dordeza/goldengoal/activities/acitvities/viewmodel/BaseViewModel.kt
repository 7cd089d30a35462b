/*
 * Shared base for these view models: it holds one error LiveData and one CompositeDisposable that
 * subclasses pass along with their requests, and disposes the container when the ViewModel is
 * cleared.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {

    lateinit var mErrorLD: MutableLiveData<String>
    lateinit var mCompositeDisposable: CompositeDisposable

    /**
     * Subclasses must call this from init; otherwise reading either lateinit field, even in
     * onCleared, throws UninitializedPropertyAccessException.
     */
    open fun initViewModel() {
        mErrorLD = MutableLiveData()
        mCompositeDisposable = CompositeDisposable()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels every tracked request, and RxJava disposes anything added afterwards
        // immediately.
        if (!mCompositeDisposable.isDisposed) {
            mCompositeDisposable.dispose()
        }
    }

}
