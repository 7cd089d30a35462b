/*
 * Click callback that reports only a login flag, with no item data attached.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

interface DetermineDelegate {

    fun onItemClick(isLogin: Boolean)
}
