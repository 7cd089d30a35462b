/*
 * Callback for a tapped championship entry, passing its ChampionShipVo.Data record to the
 * implementer.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

import com.dordeza.goldengoal.activities.acitvities.data.vo.ChampionShipVo

interface ChampionShipDelegate {

    fun onItemClick(data : ChampionShipVo.Data)

}
