/*
 * Tap callback that hands the chosen HighlightVideoVo to its implementer.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

import com.dordeza.goldengoal.activities.acitvities.data.vo.HighlightVideoVo

interface VideoDelegate {

    fun onTapVideo(highlightVideoVo: HighlightVideoVo)
}
