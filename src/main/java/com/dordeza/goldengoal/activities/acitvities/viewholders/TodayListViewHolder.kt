/*
 * Declares a class built from one row view, storing no properties.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View

class TodayListViewHolder(itemView: View)
