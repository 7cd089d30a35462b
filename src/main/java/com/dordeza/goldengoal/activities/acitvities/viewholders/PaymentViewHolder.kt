/*
 * Binds a payment method into a list row with its name, description and a logo that Glide loads
 * next to the name. The call button and row taps both go to the delegate and read the item stored
 * by the latest setData call. Rows are recycled, so each bind clears the previous logo load before
 * it starts a new one.
 */
package com.dordeza.goldengoal.activities.acitvities.viewholders

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.PaymentVo
import com.dordeza.goldengoal.activities.acitvities.delegates.PaymentDelegate

class PaymentViewHolder(
    itemView: View,
    private val delegate: PaymentDelegate
) : BaseNewsViewHolder<PaymentVo>(itemView) {

    // The logo load of the last bind, cleared on the next one so it can't land on another item.
    private var mLogoTarget: CustomTarget<Drawable>? = null

    /**
     * The listener is attached once per holder but reads mData when pressed, so it passes the
     * phone number of whichever item was bound last.
     */
    init {
        itemView.findViewById<Button>(R.id.btnCall).setOnClickListener {
            delegate.onCallClick(mData.phoneNo)
        }
    }

    override fun setData(data: PaymentVo) {
        mData = data
        itemView.findViewById<TextView>(R.id.tvPaymentName).text = data.name
        itemView.findViewById<TextView>(R.id.tvDescription).text = data.desc
        // The arrow drawable goes to both target callbacks, so it stays on the right whether the
        // logo arrives or is cleared.
        val endImage =
            itemView.context.resources.getDrawable(R.drawable.ic_baseline_keyboard_arrow_down_24)

        // The logo goes on the left of the name, the arrow stays on the right
        Glide.with(itemView.context).clear(mLogoTarget)
        // CustomTarget(70, 70) has Glide load the logo at 70 by 70 pixels, and fitCenter scales it
        // inside those bounds while keeping its aspect ratio; the target is stored for the next
        // clear.
        mLogoTarget = Glide.with(itemView.context)
            .load(data.logo)
            .apply(RequestOptions().fitCenter())
            .into(object : CustomTarget<Drawable>(70, 70) {
                // When the load is cleared, the placeholder, which may be null, replaces the left
                // drawable, so an old logo is dropped while the arrow stays.
                override fun onLoadCleared(placeholder: Drawable?) {
                    itemView.findViewById<TextView>(R.id.tvPaymentName).setCompoundDrawablesWithIntrinsicBounds(
                        placeholder,
                        null,
                        endImage,
                        null
                    )
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    itemView.findViewById<TextView>(R.id.tvPaymentName).setCompoundDrawablesWithIntrinsicBounds(
                        resource,
                        null,
                        endImage,
                        null
                    )
                }
            })
    }

    override fun onClick(v: View) {
        delegate.onItemClick(mData)
    }
}
