/*
 * Binds a league header row for the percentage list: it casts the item to Determine, loads the
 * league icon with Glide and shows the league name. It also wires two click listeners on each
 * bind, so they always use the flags of the item bound last. The arrow toggle reads the current
 * visibility of the sub list and the premium prompt to decide whether to expand or collapse. On
 * expand, the paid and subscribed flags decide which of the two panels appears. The unlock button
 * in the prompt reports the login state to the delegate.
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
import com.dordeza.goldengoal.activities.acitvities.delegates.PercentageDelegate

class PercentageViewHolder(itemView: View, val delegate: PercentageDelegate) : BaseNewsViewHolder<BaseResponse>(itemView) {
    override fun setData(data: BaseResponse) {
        // The cast throws if the adapter hands over any other BaseResponse, and it lets the
        // Determine fields below be read from data.
        mData = data as Determine
        Glide.with(itemView.context)
                .load(AppConstants.BASE_IMAGE_URL + data.league_icon)
                .placeholder(R.drawable.golden_logo)
                .into(itemView.findViewById<ImageView>(R.id.iv_logo))
        itemView.findViewById<TextView>(R.id.tv_league).text = data.league_name
        // Only is_paid 0 is free, and only is_paid 1 with a non-zero subscribed value unlocks. So
        // is_paid 1 with subscribed 0, or any other is_paid value, falls through to the premium
        // prompt.
        val isFree = data.is_paid == 0
        val isPremiumUser = data.is_paid == 1 && data.subscribed != 0
        itemView.findViewById<View>(R.id.incPremium).findViewById<Button>(R.id.btnUnlock)
                .setOnClickListener {
                    // This is true only when is_login is exactly 1, so 0 or any other value
                    // reports a logged-out user.
                    delegate.onItemClick(data.is_login == 1)
                }
        itemView.findViewById<ImageView>(R.id.ivCollapseExpand)
                .setOnClickListener {
                    // Expand only when both the sub list and the premium prompt are hidden
                    if (itemView.findViewById<RecyclerView>(R.id.rvSubPercentage).visibility != View.VISIBLE &&
                            itemView.findViewById<View>(R.id.incPremium).visibility != View.VISIBLE) {
                        itemView.findViewById<ImageView>(R.id.ivCollapseExpand).setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
                        if (isFree || isPremiumUser) {
                            itemView.findViewById<RecyclerView>(R.id.rvSubPercentage).visibility = View.VISIBLE
                        } else {
                            itemView.findViewById<View>(R.id.incPremium).visibility = View.VISIBLE
                        }
                    } else {
                        // Collapsing hides both panels whichever one was open, so the next tap
                        // passes the both-hidden check again.
                        itemView.findViewById<RecyclerView>(R.id.rvSubPercentage).visibility = View.GONE
                        itemView.findViewById<View>(R.id.incPremium).visibility = View.GONE
                        itemView.findViewById<ImageView>(R.id.ivCollapseExpand).setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
                    }
                }
    }

    override fun onClick(view: View?) {
    }
}
