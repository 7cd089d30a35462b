/*
 * Mutable, serializable video entry holding a title and an embed string.
 */
package com.dordeza.goldengoal.activities.acitvities.data.vo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VideoVo:Serializable {
    /**
     * Gson fills these from the JSON keys "title" and "embed"; when a key is absent, the empty
     * default stays.
     */
    @SerializedName("title")
    var title: String =""
    @SerializedName("embed")
    var embed: String = ""
}
