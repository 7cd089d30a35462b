/*
 * Binds one league section: the league icon and name, plus either the category list or a premium
 * lock overlay chosen from the paid and subscribed flags. The overlay's unlock button tells
 * DetermineDelegate whether the user is logged in.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.BaseResponse
import com.dordeza.goldengoal.activities.acitvities.data.vo.Determine
import com.dordeza.goldengoal.activities.acitvities.delegates.DetermineDelegate

class DetermineViewHolder : BaseNewsViewHolder<BaseResponse> {

    val delegate: DetermineDelegate


    constructor(itemView: View, delegate: DetermineDelegate) : super(itemView) {
        this.delegate = delegate
        itemView.setOnClickListener(this)
    }

    override fun setData(data: BaseResponse) {
        mData = data as Determine
        // A league is open when is_paid is 0, or when is_paid is 1 and subscribed is nonzero.
        // is_paid 1 with subscribed 0, or any other is_paid value, shows the lock.
        val isFree = data.is_paid == 0
        val isPremiumUser = data.is_paid == 1 && data.subscribed != 0
        if (isFree || isPremiumUser) {
            itemView.findViewById<View>(R.id.incPremium).visibility = View.GONE
            itemView.findViewById<RecyclerView>(R.id.rvCategory).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.incPremium).visibility = View.VISIBLE
            itemView.findViewById<RecyclerView>(R.id.rvCategory).visibility = View.GONE
        }

        Glide.with(itemView.context)
                .load("https://sportsnews.example/storage" + data.league_icon)
                .placeholder(R.drawable.placeholder)
                .into(itemView.findViewById<ImageView>(R.id.iv_logo))
        (itemView.findViewById<TextView>(R.id.tv_league)).text = data.league_name
        // The listener is replaced on every bind, so it always reads is_login from the item bound
        // now rather than from a recycled one.
        itemView.findViewById<View>(R.id.incPremium).findViewById<Button>(R.id.btnUnlock)
                .setOnClickListener {

                    this.delegate.onItemClick(data.is_login == 1)
                }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }
}
