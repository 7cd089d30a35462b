/*
 * A title, thumbnail and video list, each defaulting to empty, with Gson field names fixed by
 * SerializedName.
 */
package com.dordeza.goldengoal.activities.acitvities.data.vo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Java serialization of an instance also serializes every VideoVo in videos.
 */
data class HighlightVideoVo(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("thumbnail")
    var thumbnail: String = "",
    @SerializedName("videos")
    var videos : List<VideoVo> = ArrayList()
):Serializable
