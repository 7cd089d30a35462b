/*
 * Single parameterless callback, fired when the full-screen control is tapped.
 */
package com.dordeza.goldengoal.activities.acitvities.delegates

interface HighlighVideoDetailItemDelegate {
    fun onTapFullScreen()
}
