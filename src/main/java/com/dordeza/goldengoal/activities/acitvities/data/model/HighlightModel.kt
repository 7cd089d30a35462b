/*
 * Keeps one shared model that fetches highlight videos and caches them by title.
 * loadHighlightVideo runs the list request on the IO scheduler and delivers results on the main
 * thread to an observer that fills the caller's LiveData. Callers then pass the list to
 * setDataIntoRepo before looking entries up with getVideoById.
 */
package com.dordeza.goldengoal.activities.acitvities.data.model

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.vo.HighlightVideoVo
import com.dordeza.goldengoal.activities.acitvities.network.DataAgent
import com.dordeza.goldengoal.activities.acitvities.network.DataAgentImpl
import com.dordeza.goldengoal.activities.acitvities.utils.AppConstants

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

class HighlightModel: BaseModel() {
    companion object {
        private var instance: HighlightModel? = null
        private var dataAgent: DataAgent? = null
        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getInstance(): HighlightModel {
            if(instance == null) {
                instance = HighlightModel()
            }
            return instance!!
        }
    }

    init {
        dataAgent = DataAgentImpl.getInstance()
    }

    fun loadHighlightVideo(mHighlightVideoLD : MutableLiveData<List<HighlightVideoVo>>, mErrorLD : MutableLiveData<String>) {
        mTheApi.loadVideoList(AppConstants.API_HOST, AppConstants.API_KEY)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HighlightModelLoadHighlightVideoObserver(mHighlightVideoLD,mErrorLD))
    }

    private val mMap: HashMap<String, HighlightVideoVo> = HashMap<String, HighlightVideoVo>()

    /**
     * The map is keyed by video title, so the argument must be a title already stored by
     * setDataIntoRepo; an unknown key makes the !! throw NullPointerException.
     */
    fun getVideoById(id: String): HighlightVideoVo {
        return mMap[id]!!
    }

    fun setDataIntoRepo(videoList: List<HighlightVideoVo>) {
        for (videoVo in videoList) {
            // A repeated title overwrites the earlier entry, so the last video in the list wins.
            mMap[videoVo.title] = videoVo
        }
    }

}
