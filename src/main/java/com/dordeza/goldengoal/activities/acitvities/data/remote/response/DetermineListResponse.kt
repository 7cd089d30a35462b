/*
 * Wraps a list of Determine items together with a success flag and a message string.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

import com.dordeza.goldengoal.activities.acitvities.data.vo.Determine

data class DetermineListResponse(
    val `success`: Boolean,
    val `data`: List<Determine>,
    val `message`: String
)
