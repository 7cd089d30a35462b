/*
 * Lists Match items for the nested list inside each Determine row, using one view type. Every row
 * inflates view_holder_today_details and gets a DetermineCategoryViewHolder wired to the shared
 * sub-category delegate. Binding is left to BaseRecyclerAdapter, which DetermineAdapter feeds
 * through setNewData.
 */
package com.dordeza.goldengoal.activities.acitvities.adapters

import android.content.Context
import android.view.ViewGroup

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match
import com.dordeza.goldengoal.activities.acitvities.delegates.DetermineSubCategoryDelegate
import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder
import com.dordeza.goldengoal.activities.acitvities.viewholders.DetermineCategoryViewHolder

class DetermineCategoryAdapter(context: Context,val delegate: DetermineSubCategoryDelegate) :
    BaseRecyclerAdapter<DetermineCategoryViewHolder, Match>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNewsViewHolder<Match> {
        val view = mLayoutInflater.inflate(R.layout.view_holder_today_details, parent, false)
        return DetermineCategoryViewHolder(view, delegate)
    }



}
