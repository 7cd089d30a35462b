/*
 * Network-layer contract with one operation that starts a highlight video list load and returns
 * nothing.
 */
package com.dordeza.goldengoal.activities.acitvities.network

interface DataAgent {
    fun loadHighlightVideoList()
}
