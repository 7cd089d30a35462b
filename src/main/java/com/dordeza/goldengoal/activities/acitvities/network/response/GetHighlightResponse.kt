/*
 * Response holder whose single nullable list, null until filled, carries highlight videos from the
 * API.
 */
package com.dordeza.goldengoal.activities.acitvities.network.response

import com.dordeza.goldengoal.activities.acitvities.data.vo.HighlightVideoVo

class GetHighlightResponse {
    var highlightVideoVoList: List<HighlightVideoVo>? = null
}
