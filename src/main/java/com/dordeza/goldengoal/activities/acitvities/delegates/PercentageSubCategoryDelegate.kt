/*
 * Click callback handing the selected Match to the implementing screen.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

import com.dordeza.goldengoal.activities.acitvities.data.vo.Match

interface PercentageSubCategoryDelegate {

    fun onItemClick(data: Match)
}
