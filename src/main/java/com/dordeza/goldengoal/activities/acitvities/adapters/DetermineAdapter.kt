/*
 * Shows a mixed list of BaseResponse items in a RecyclerView. Determine items become rows that
 * hold their own nested list of matches, and AdsResponse items become ad rows. getItemViewType
 * maps each item's class to a layout id, onCreateViewHolder inflates by that same id, and
 * onBindViewHolder fills a nested DetermineCategoryAdapter for match rows after the base adapter's
 * own binding.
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
import com.dordeza.goldengoal.activities.acitvities.delegates.AdsDelegate
import com.dordeza.goldengoal.activities.acitvities.delegates.DetermineDelegate
import com.dordeza.goldengoal.activities.acitvities.delegates.DetermineSubCategoryDelegate
import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder
import com.dordeza.goldengoal.activities.acitvities.viewholders.DetermineAdsViewHolder
import com.dordeza.goldengoal.activities.acitvities.viewholders.DetermineViewHolder

class DetermineAdapter(
    var context: Context,
    val delegate: DetermineDelegate,
    val subDelegate: DetermineSubCategoryDelegate,
    val adsDelegate: AdsDelegate? = null
) : BaseRecyclerAdapter <DetermineViewHolder, BaseResponse>(context) {
    /**
     * The view type is the layout resource id chosen by getItemViewType, so both methods must list
     * the same ids; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNewsViewHolder<BaseResponse> {
        return when (viewType) {
            R.layout.today_list_activity -> {
                val view = mLayoutInflater.inflate(R.layout.today_list_activity, parent, false)
                DetermineViewHolder(view, delegate)

            }
            R.layout.view_holder_determine_ads -> {
                val view = mLayoutInflater.inflate(R.layout.view_holder_determine_ads, parent, false)
                DetermineAdsViewHolder(view, adsDelegate)
            }
            else -> {
                throw IllegalArgumentException("Invalid view type provided")
            }


        }
    }
    override fun onBindViewHolder(holder: BaseNewsViewHolder<BaseResponse>, position: Int) {
        super.onBindViewHolder(holder, position)
        when(holder) {
            is DetermineViewHolder -> {
                // A new nested adapter and layout manager are attached on every bind, so a
                // recycled row does not keep the matches of the item it showed before.
                val mAdapter = DetermineCategoryAdapter(context,subDelegate)
                val rvCategory = holder.itemView.findViewById<RecyclerView>(R.id.rvCategory)
                rvCategory.adapter = mAdapter
                rvCategory.layoutManager = LinearLayoutManager(rvCategory.context)
                val data = mData!![position] as Determine
                // The Determine's match list becomes the nested list's data; for example, a
                // Determine with three matches shows three rows inside this row.
                mAdapter.setNewData(data.match)

            }
            is DetermineAdsViewHolder ->{

            }
        }

    }

    /**
     * For example, data [Determine, AdsResponse] gives types [today_list_activity,
     * view_holder_determine_ads]. An item of any other class throws, and so does a call made
     * before mData is set.
     */
    override fun getItemViewType(position: Int): Int {
        val data = mData!![position]
        return when(data) {
            is Determine -> {
                R.layout.today_list_activity
            }
            is AdsResponse -> {
               R.layout.view_holder_determine_ads
            }
            else -> {
                throw IllegalArgumentException("no data found")
            }
        }

    }






}
