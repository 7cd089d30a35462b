/*
 * Keeps the Context passed at construction in the mutable mContext property.
 */
package com.dordeza.goldengoal.activities.acitvities.adapters

import android.content.Context

import com.dordeza.goldengoal.activities.acitvities.delegates.GoalScoredDelegate

class LiveScoreDetailsAdapter (goalScoredDelegate : GoalScoredDelegate,mContext : Context) {

    var mContext : Context = mContext


}
