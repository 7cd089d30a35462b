/*
 * Two callbacks: one passes a tapped PercentVo, the other an integer user id for deletion.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

import com.dordeza.goldengoal.activities.acitvities.data.vo.PercentVo

interface PercentDelegate {

    fun onItemClick(data : PercentVo)
    fun onClickDelete(userId: Int)
}
