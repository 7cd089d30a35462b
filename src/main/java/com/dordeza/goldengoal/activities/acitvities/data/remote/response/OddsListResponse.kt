/*
 * Wraps a success flag and message around a list of Odds values.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

import com.dordeza.goldengoal.activities.acitvities.data.vo.Odds

data class OddsListResponse(
    val success     : Boolean,
    val data        : List<Odds>,
    val message     : String
)
