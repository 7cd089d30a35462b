/*
 * Carries ads data with a success flag and message, and is a subtype of BaseResponse.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

import com.dordeza.goldengoal.activities.acitvities.data.vo.ChangesADSVo

data class AdsResponse(
    val success: Boolean,
    val data: ChangesADSVo,
    val message: String
) : BaseResponse()
