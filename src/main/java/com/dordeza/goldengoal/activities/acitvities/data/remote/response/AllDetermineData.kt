/*
 * Holds the list of Determine items that AllDetermineResponse carries in its data field.
 */
package com.dordeza.goldengoal.activities.acitvities.data.remote.response

import com.dordeza.goldengoal.activities.acitvities.data.vo.Determine

data class AllDetermineData(val data : List<Determine>)
