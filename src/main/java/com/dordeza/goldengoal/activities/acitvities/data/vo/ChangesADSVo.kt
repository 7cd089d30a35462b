/*
 * Holds one record with an id, key, publish and original strings, three sized thumbnail strings,
 * and several type and URL pairs.
 */
package com.dordeza.goldengoal.activities.acitvities.data.vo

/**
 * Most type and URL fields are nullable, but estimate_detail_url is not and must always be
 * supplied.
 */
data class ChangesADSVo(
        val id: Int,
        val key: String,
        val publish: String,
        val original: String,
        val thumb320x50: String,
        val thumb300x250: String,
        val thumb320x480: String,
        val changes_ads_type: String?,
        val changes_url: String?,
        val percentage_ads_type: String?,
        val percentage_url: String?,
        val estimate_ads_type: String?,
    val esitimage_ads_url: String?,
    val estimate_detail_ads_type: String?,
        val estimate_detail_url: String

)
