/*
 * Carries a success flag and message with a single PlayTipVo, not a list.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

import com.dordeza.goldengoal.activities.acitvities.data.vo.PlayTipVo

data class PlayTipResponse (
        val success: Boolean,
        val data: PlayTipVo,
        val message: String
)
