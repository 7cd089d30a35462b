/*
 * Click callback that passes the tapped Match on to its implementer.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

import com.dordeza.goldengoal.activities.acitvities.data.vo.Match

interface PriceChangeSubCategoryDelegate {

    fun onItemClick(data: Match)
}
