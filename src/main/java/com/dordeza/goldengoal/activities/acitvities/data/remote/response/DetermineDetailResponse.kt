/*
 * Wraps one Match together with a success flag and a message string.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

import com.dordeza.goldengoal.activities.acitvities.data.vo.Match

data class DetermineDetailResponse(
    val `success`: Boolean,
    val `data`: Match,
    val `message`: String
)
