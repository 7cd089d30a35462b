/*
 * Creates the holder for each percent row from its layout and gives every holder the same
 * delegate; binding the data is left to the base adapter and PercentViewHolder.
 */
package com.dordeza.goldengoal.activities.acitvities.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.PercentVo
import com.dordeza.goldengoal.activities.acitvities.delegates.PercentDelegate
import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder
import com.dordeza.goldengoal.activities.acitvities.viewholders.PercentViewHolder

class PercentAdapter(
    val context: Context,
    val delegate: PercentDelegate
) : BaseRecyclerAdapter<PercentViewHolder, PercentVo>(context) {

    /**
     * The row layout is inflated without being attached to the parent, since RecyclerView adds the
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNewsViewHolder<PercentVo> {
        val view = mLayoutInflater.inflate(R.layout.view_holder_percent, parent, false)
        return PercentViewHolder(view, delegate)
    }
}
