/*
 * Renders a list mixing Determine items and AdsResponse items, choosing each row's layout from the
 * item's runtime type. getItemViewType returns a layout resource ID, onCreateViewHolder inflates
 * the holder for that same ID, and onBindViewHolder fills each Determine row with a nested
 * PercentageSubAdapter over its match list. mData must be set before any of these run, since each
 * reads it with a non-null assertion.
 */
package com.dordeza.goldengoal.activities.acitvities.adapters

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AdsResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.BaseResponse
import com.dordeza.goldengoal.activities.acitvities.data.vo.Determine
import com.dordeza.goldengoal.activities.acitvities.delegates.PercentageDelegate
import com.dordeza.goldengoal.activities.acitvities.delegates.PercentageSubCategoryDelegate
import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder
import com.dordeza.goldengoal.activities.acitvities.viewholders.PercentageAdsViewHolder
import com.dordeza.goldengoal.activities.acitvities.viewholders.PercentageViewHolder

class PercentageAdapter(

    ctx: Context,
    val delegate: PercentageDelegate,
    val subDelegate: PercentageSubCategoryDelegate

) : BaseRecyclerAdapter<PercentageViewHolder, BaseResponse>(ctx) {

    /**
     * Kept as a property because ctx alone is not one; onBindViewHolder hands it to each nested
     * adapter.
     */
    var context = ctx

    /**
     * viewType is the layout ID chosen by getItemViewType, so each new type there needs a matching
     * branch here or creation throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNewsViewHolder<BaseResponse> {
        return when(viewType) {

            R.layout.view_holder_golden_percentage -> {
                PercentageViewHolder(mLayoutInflater.inflate(R.layout.view_holder_golden_percentage, parent, false), delegate)
            }
            R.layout.view_holder_percentage_ads -> {
                PercentageAdsViewHolder(mLayoutInflater.inflate(R.layout.view_holder_percentage_ads, parent, false), delegate)
            }
            else -> {
                throw IllegalArgumentException("Invalid view type provided")
            }
        }
    }

    override fun onBindViewHolder(holder: BaseNewsViewHolder<BaseResponse>, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is PercentageViewHolder) {
            val mAdapter = PercentageSubAdapter(context, subDelegate)
            // Inside apply, this.context is the RecyclerView's own context, not the adapter's
            // context field.
            holder.itemView.findViewById<RecyclerView>(R.id.rvSubPercentage).apply {
                adapter = mAdapter
                layoutManager = LinearLayoutManager(this.context)
            }
            // The cast holds because PercentageViewHolder is only created for the layout given to
            // Determine items.
            mAdapter.setNewData((mData!![position] as Determine).match)
        }
        else if (holder is PercentageAdsViewHolder) {

        }
    }

    /**
     * For [Determine, AdsResponse, Determine], positions 0 and 2 give
     * view_holder_golden_percentage and position 1 gives view_holder_percentage_ads; any other
     * item type throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when(mData!![position]) {
            is Determine -> {
                R.layout.view_holder_golden_percentage
            }
            is AdsResponse -> {
                R.layout.view_holder_percentage_ads
            }
            else -> {
                throw IllegalArgumentException("no data found")
            }
        }
    }
}
