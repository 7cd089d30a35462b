/*
 * Wraps a list of HighlightVideoVo items as one event payload, held in a reassignable property.
 */
package com.dordeza.goldengoal.activities.acitvities.event

import com.dordeza.goldengoal.activities.acitvities.data.vo.HighlightVideoVo

class SuccessHighlightVideoEvent (var highlightVideoVoList: List<HighlightVideoVo>)
