/*
 * Pairs a success flag and message with a list of PercentVo entries.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

import com.dordeza.goldengoal.activities.acitvities.data.vo.PercentVo

data class PercentResponse(
    val success: Boolean,
    val data: List<PercentVo>,
    val message: String
)
