/*
 * Lists Match items in one row layout, view_holder_price_change_sub, giving every holder the same
 * PriceChangeSubCategoryDelegate and ignoring viewType. PriceChangesAdapter builds one of these
 * per Determine row and passes that row's match list to setNewData.
 */
package com.dordeza.goldengoal.activities.acitvities.adapters

import android.content.Context
import android.view.ViewGroup

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.Match
import com.dordeza.goldengoal.activities.acitvities.delegates.PriceChangeSubCategoryDelegate
import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder
import com.dordeza.goldengoal.activities.acitvities.viewholders.PriceChangeSubViewHolder

class PriceChangeSubAdapter(ctx: Context, val delegate: PriceChangeSubCategoryDelegate) : BaseRecyclerAdapter<PriceChangeSubViewHolder, Match>(ctx) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNewsViewHolder<Match> {
        return PriceChangeSubViewHolder(mLayoutInflater.inflate(R.layout.view_holder_price_change_sub, parent, false), delegate)
    }
}
