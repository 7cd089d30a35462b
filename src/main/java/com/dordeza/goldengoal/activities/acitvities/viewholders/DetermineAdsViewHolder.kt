/*
 * Shows one ad image from an AdsResponse, loaded by Glide into the medium ad slot. Clicks forward
 * the bound ad to an optional AdsDelegate.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AdsResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.BaseResponse
import com.dordeza.goldengoal.activities.acitvities.delegates.AdsDelegate

class DetermineAdsViewHolder : BaseNewsViewHolder<BaseResponse> {

    val delegate: AdsDelegate?

    constructor(itemView: View, delegate: AdsDelegate?) : super(itemView) {
        this.delegate = delegate
    }

    override fun setData(data: BaseResponse) {
        // Any BaseResponse other than AdsResponse fails this cast, so only ads may be bound to
        // this holder.
        mData = data as AdsResponse
        Glide.with(itemView.context)
                .load("https://sportsnews.example/storage" + data.data.original)
                .placeholder(R.drawable.placeholder)
                .into(itemView.findViewById<ImageView>(R.id.ivDetermineMediumADS))
    }

    override fun onClick(v: View?) {
        // A null delegate makes clicks do nothing, and a click before setData throws because mData
        // is lateinit.
        delegate?.onItemClick(mData as AdsResponse)
    }
}
