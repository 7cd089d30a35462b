/*
 * Carries a success flag, a message and a non-null ChampionShipVo payload, with no BaseResponse
 * supertype.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

import com.dordeza.goldengoal.activities.acitvities.data.vo.ChampionShipVo

data class ChampionShipResponse(val success: Boolean, val data: ChampionShipVo, val message: String)
