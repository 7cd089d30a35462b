/*
 * Shows one ad image, loaded by Glide from the AdsResponse's original path with a placeholder
 * while it loads. A click sends false to the PriceChangeDelegate and passes no ad data.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AdsResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.BaseResponse
import com.dordeza.goldengoal.activities.acitvities.delegates.PriceChangeDelegate

class ChangesAdsViewHolder(itemView: View, val delegate: PriceChangeDelegate) : BaseNewsViewHolder<BaseResponse>(itemView) {

    override fun setData(data: BaseResponse) {
        // Binding any BaseResponse other than AdsResponse throws ClassCastException here.
        mData = data as AdsResponse
        Glide.with(itemView.context)
                .load("https://sportsnews.example/storage" + data.data.original)
                .placeholder(R.drawable.placeholder)
                .into(itemView.findViewById<ImageView>(R.id.ivChangesADS))
    }

    override fun onClick(v: View?) {
        delegate.onItemClick(false)
    }
}
