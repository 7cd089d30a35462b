/*
 * Holds the most recently sent Match for observers. It extends plain ViewModel, so it has no error
 * LiveData or disposables.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dordeza.goldengoal.activities.acitvities.data.vo.Match

class ShareViewModel:ViewModel() {
    private val mutableData = MutableLiveData<Match>()
    /**
     * Read-only view, so only sendData can change the value.
     */
    val data: LiveData<Match> get() = mutableData

    fun sendData(item: Match){
        // Assigning value must happen on the main thread; each call replaces the previous Match.
        mutableData.value = item
    }
}
