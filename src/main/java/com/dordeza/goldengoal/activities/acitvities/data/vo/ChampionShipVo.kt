/*
 * One page of user entries, together with the current and last page numbers.
 */
package com.dordeza.goldengoal.activities.acitvities.data.vo

data class ChampionShipVo(
    val current_page: Int,
    val data: List<Data>,
    val last_page: Int
){
    /**
     * Only rank is nullable, so an entry may have no rank.
     */
    data class Data(
        val id: Int,
        val username: String,
        val profile_photo: String,
        val rank: String?
    )
}
