/*
 * A transition set that animates a view's bounds, its transform and its image matrix together, for
 * use in detail screen transitions.
 */
package com.dordeza.goldengoal.activities.acitvities.transation

import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.TransitionSet

class DetailsTransation: TransitionSet() {
    init {
        // ORDERING_TOGETHER starts the three child transitions at the same time instead of one
        // after another.
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
            .addTransition(ChangeTransform())
            .addTransition(ChangeImageTransform())
    }
}
