/*
 * Click callback that carries only a login flag, no item data.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

interface PriceChangeDelegate {

    fun onItemClick(isLogin: Boolean)
}
