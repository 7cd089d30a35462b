/*
 * Mutable holder of seven string fields that all default to empty, so a no-argument construction
 * yields an all-empty record.
 */
package com.dordeza.goldengoal.activities.acitvities.data.vo

class DVo (
    var time : String = "",
    var pweSin : String = "",
    var odds : String = "",
    var choice : String = "",
    var result : String = "",
    var winLose : String = "",
    var description : String = ""
)
