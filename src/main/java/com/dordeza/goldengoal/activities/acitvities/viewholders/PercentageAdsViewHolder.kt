/*
 * Shows one advertisement image in a list row, loading it with Glide from a fixed base address
 * joined to the response's original path; a tap calls the delegate with false.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.AdsResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.BaseResponse
import com.dordeza.goldengoal.activities.acitvities.delegates.PercentageDelegate

class PercentageAdsViewHolder(itemView: View,val delegate: PercentageDelegate) : BaseNewsViewHolder<BaseResponse>(itemView) {

    override fun setData(data: BaseResponse) {
        // The cast throws ClassCastException for any BaseResponse that is not an AdsResponse, so
        // only ad items can be bound to this holder.
        mData = data as AdsResponse

        Glide.with(itemView.context).load("https://media.example/storage" + data.data.original)
            .placeholder(R.drawable.placeholder)
            .into(itemView.findViewById<ImageView>(R.id.ivPercentageADS))
    }

    override fun onClick(v: View) {
        delegate.onItemClick(false)
    }
}
