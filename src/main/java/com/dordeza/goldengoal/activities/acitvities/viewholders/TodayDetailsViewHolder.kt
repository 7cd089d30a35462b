/*
 * Declares a class built from a row view that keeps its GoalScoredDelegate as a reassignable
 * property.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View

import com.dordeza.goldengoal.activities.acitvities.delegates.GoalScoredDelegate

class TodayDetailsViewHolder(itemView: View, var goalScoredDelegate: GoalScoredDelegate)
