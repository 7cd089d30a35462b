/*
 * Binds a league header row for the price change list, following the same pattern as the
 * percentage header. It casts the item to Determine, loads the league icon and sets the league
 * name. An arrow toggle expands either the rvSubPriceChange list or the premium prompt, depending
 * on the paid and subscribed flags. It collapses both when either is showing. Both listeners are
 * set again on every bind and capture that bind's item.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.utils.AppConstants
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.BaseResponse
import com.dordeza.goldengoal.activities.acitvities.data.vo.Determine
import com.dordeza.goldengoal.activities.acitvities.delegates.PriceChangeDelegate

class PriceChangeViewHolder(itemView: View, val delegate: PriceChangeDelegate) : BaseNewsViewHolder<BaseResponse>(itemView) {
    override fun setData(data: BaseResponse) {
        // The cast throws for any other BaseResponse and lets data be read as a Determine below.
        mData = data as Determine
        Glide.with(itemView.context)
                .load(AppConstants.BASE_IMAGE_URL + data.league_icon)
                .placeholder(R.drawable.golden_logo)
                .into(itemView.findViewById<ImageView>(R.id.iv_logo))
        itemView.findViewById<TextView>(R.id.tv_league).text = data.league_name
        // is_paid 0 is free, and is_paid 1 with a non-zero subscribed value is unlocked. For
        // example, is_paid 1 with subscribed 0 shows the premium prompt rather than the list.
        val isFree = data.is_paid == 0
        val isPremiumUser = data.is_paid == 1 && data.subscribed != 0
        itemView.findViewById<ImageView>(R.id.ivCollapseExpand).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Expand only when both the sub list and the premium prompt are hidden
                if(itemView.findViewById<RecyclerView>(R.id.rvSubPriceChange).visibility != View.VISIBLE &&
                        itemView.findViewById<View>(R.id.incPremium).visibility != View.VISIBLE) {
                    itemView.findViewById<ImageView>(R.id.ivCollapseExpand).setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
                    if(isFree || isPremiumUser){
                        itemView.findViewById<RecyclerView>(R.id.rvSubPriceChange).visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<View>(R.id.incPremium).visibility = View.VISIBLE
                    }

                } else {
                    // Both panels are hidden so that the next tap takes the expand branch.
                    itemView.findViewById<RecyclerView>(R.id.rvSubPriceChange).visibility = View.GONE
                    itemView.findViewById<View>(R.id.incPremium).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.ivCollapseExpand).setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
                }
            }
        })
        itemView.findViewById<View>(R.id.incPremium).findViewById<Button>(R.id.btnUnlock)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The delegate receives true only when is_login equals 1.
                        delegate.onItemClick(data.is_login == 1)
                    }

                })
    }

    override fun onClick(view: View?) {
    }
}
