/*
 * Lists payment methods, each with a name, a logo and a radio-style marker, and keeps one of them
 * selected. The adapter stores the selected index, and each holder compares it with its own
 * position while binding. Changing the selection rebinds the old and the new rows, and the new row
 * passes its payment data to the delegate as it is drawn.
 */
package com.dordeza.goldengoal.activities.acitvities.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PaymentData
import com.dordeza.goldengoal.activities.acitvities.delegates.PaymentTypeDelegate
import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder

class PaymentTypeAdapter(
        val context: Context,
        val delegate: PaymentTypeDelegate
) : BaseRecyclerAdapter<PaymentTypeAdapter.PaymentTypeViewHolder, PaymentData>(context) {

    /**
     * This field is public, so other code can set it, but a new value only shows once the affected
     * rows are rebound.
     */
    var selectedItemPos = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNewsViewHolder<PaymentData> {
        val view = mLayoutInflater.inflate(R.layout.view_holder_payment_type, parent, false)
        return PaymentTypeViewHolder(view, delegate)
    }

    /**
     * This only hands binding on to the base adapter.
     */
    override fun onBindViewHolder(holder: BaseNewsViewHolder<PaymentData>, position: Int) {
        super.onBindViewHolder(holder, position)
    }

    private fun setSingleSelection(adapterPosition: Int) {
        if (adapterPosition == RecyclerView.NO_POSITION) return
        notifyItemChanged(selectedItemPos)
        selectedItemPos = adapterPosition
        notifyItemChanged(adapterPosition)
    }

    inner class PaymentTypeViewHolder(itemView: View, private val delegate: PaymentTypeDelegate) : BaseNewsViewHolder<PaymentData>(itemView) {

        override fun setData(data: PaymentData) {
            mData = data
            // The match is case-sensitive, so provider "Wallet" with method "QR" is shown as
            // "Wallet QR", while method "qr" shows just "Wallet".
            if (mData!!.method == "QR"){
                itemView.findViewById<TextView>(R.id.tvName).text = mData!!.provider + " QR"
            }else{
                itemView.findViewById<TextView>(R.id.tvName).text = mData!!.provider
            }

            // The icon path from the data is added to the end of this fixed base address to build
            // the logo URL, and a placeholder image is shown while Glide loads it.
            val baseURL = "https://app.example"
            Glide.with(itemView.findViewById<ImageView>(R.id.ivLogo))
                    .load(baseURL + data.icon)
                    .placeholder(R.drawable.placeholder)
                    .into(itemView.findViewById<ImageView>(R.id.ivLogo))

            // The selected row shows the filled radio image and reports its payment data to the
            // delegate, and every other row shows the empty one.
            if (selectedItemPos == adapterPosition) {
                delegate.onItemClick(mData!!)
                itemView.findViewById<ImageView>(R.id.ivSelected).setImageDrawable(itemView.resources.getDrawable(R.drawable.radio_button_selected))
            } else {
                itemView.findViewById<ImageView>(R.id.ivSelected).setImageDrawable(itemView.resources.getDrawable(R.drawable.radio_button))
            }
        }

        /**
         * Any click on this holder moves the selection to its current position.
         */
        override fun onClick(v: View) {
            setSingleSelection(adapterPosition)
        }

    }
}
