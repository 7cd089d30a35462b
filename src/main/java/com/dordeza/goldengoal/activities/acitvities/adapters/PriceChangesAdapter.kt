/*
 * Renders a list mixing Determine and AdsResponse items, mapping each to a layout resource ID in
 * getItemViewType that onCreateViewHolder then switches on to build the holder. Each Determine row
 * gets a nested PriceChangeSubAdapter over its match list when bound. Both outer holder types
 * share delegate, while nested rows get subDelegate. mData must be set before use, since it is
 * read with a non-null assertion.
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
import com.dordeza.goldengoal.activities.acitvities.delegates.PriceChangeDelegate
import com.dordeza.goldengoal.activities.acitvities.delegates.PriceChangeSubCategoryDelegate
import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder
import com.dordeza.goldengoal.activities.acitvities.viewholders.ChangesAdsViewHolder
import com.dordeza.goldengoal.activities.acitvities.viewholders.PriceChangeViewHolder

class PriceChangesAdapter(

    ctx: Context,
    val delegate: PriceChangeDelegate,
    val subDelegate: PriceChangeSubCategoryDelegate

) : BaseRecyclerAdapter<PriceChangeViewHolder, BaseResponse>(ctx) {

    /**
     * A property copy of ctx so onBindViewHolder can pass it to each nested adapter.
     */
    var context = ctx

    /**
     * Branches must match the IDs getItemViewType returns; any other ID throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNewsViewHolder<BaseResponse> {
        return when(viewType) {

            R.layout.view_holder_changes_ads -> {
                ChangesAdsViewHolder(mLayoutInflater.inflate(R.layout.view_holder_changes_ads, parent, false), delegate)
            }
            R.layout.view_holder_price_change -> {
                PriceChangeViewHolder(mLayoutInflater.inflate(R.layout.view_holder_price_change, parent, false), delegate)
            }
            else -> {
                throw IllegalArgumentException("Invalid view type provided")
            }
        }
    }

    override fun onBindViewHolder(holder: BaseNewsViewHolder<BaseResponse>, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is PriceChangeViewHolder) {
            val mAdapter = PriceChangeSubAdapter(context, subDelegate)
            // The cast holds because PriceChangeViewHolder is only made for the layout given to
            // Determine items.
            val data = mData!![position] as Determine
            holder.itemView.findViewById<RecyclerView>(R.id.rvSubPriceChange).apply {
                adapter = mAdapter
                // Here this.context is the RecyclerView's own context, not the adapter's field.
                layoutManager = LinearLayoutManager(this.context)
            }
            mAdapter.setNewData(data.match)
        }
        else if (holder is ChangesAdsViewHolder) {

        }
    }

    /**
     * For [AdsResponse, Determine], position 0 gives view_holder_changes_ads and position 1 gives
     * view_holder_price_change; any other item type throws IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        return when(mData!![position]) {
            is Determine -> {
                R.layout.view_holder_price_change
            }
            is AdsResponse -> {
                R.layout.view_holder_changes_ads
            }
            else -> {
                throw IllegalArgumentException("no data found")
            }
        }
    }
}
