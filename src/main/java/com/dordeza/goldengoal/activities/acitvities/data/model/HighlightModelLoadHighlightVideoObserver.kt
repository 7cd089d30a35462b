/*
 * Routes a highlight video request into two LiveData objects: each emitted list replaces the video
 * value, and a failure puts the throwable's message in the error value.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.vo.HighlightVideoVo

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class HighlightModelLoadHighlightVideoObserver(
    private val mHighlightVideoLD: MutableLiveData<List<HighlightVideoVo>>,
    private val mErrorLD: MutableLiveData<String>
): Observer<List<HighlightVideoVo>> {
    /**
     * Completion does nothing, so the last list stays posted.
     */
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: List<HighlightVideoVo>) {
        mHighlightVideoLD.value = t
    }

    override fun onError(e: Throwable) {
        mErrorLD.value = e.message
    }

}
