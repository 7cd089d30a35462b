/*
 * Click callback delivering the chosen Odds object to whoever implements it.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

import com.dordeza.goldengoal.activities.acitvities.data.vo.Odds

interface OddsDelegate {

    fun onItemClick(data: Odds)
}
