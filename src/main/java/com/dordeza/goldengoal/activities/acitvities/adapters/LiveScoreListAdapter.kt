/*
 * Declares a class whose constructor takes a Context and a GoalScoredDelegate.
 */
package com.dordeza.goldengoal.activities.acitvities.adapters

import android.content.Context

import com.dordeza.goldengoal.activities.acitvities.delegates.GoalScoredDelegate

class LiveScoreListAdapter(context: Context,goalScoredDelegate: GoalScoredDelegate)
