/*
 * Lists Match items in one row layout, view_holder_golden_percentage_sub, giving every holder the
 * same PercentageSubCategoryDelegate and ignoring viewType. PercentageAdapter builds one of these
 * per Determine row and passes that row's match list to setNewData.
 */
package com.dordeza.goldengoal.activities.acitvities.adapters

import android.content.Context
import android.view.ViewGroup

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match
import com.dordeza.goldengoal.activities.acitvities.delegates.PercentageSubCategoryDelegate
import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder
import com.dordeza.goldengoal.activities.acitvities.viewholders.PercentageSubViewHolder

class PercentageSubAdapter(ctx: Context, val delegate: PercentageSubCategoryDelegate) : BaseRecyclerAdapter<PercentageSubViewHolder, Match>(ctx) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNewsViewHolder<Match> {
        return PercentageSubViewHolder(mLayoutInflater.inflate(R.layout.view_holder_golden_percentage_sub, parent, false), delegate)
    }
}
