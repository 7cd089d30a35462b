/*
 * Click callback carrying just a login flag instead of any item data.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

interface PercentageDelegate {

    fun onItemClick(isLogin: Boolean)
}
