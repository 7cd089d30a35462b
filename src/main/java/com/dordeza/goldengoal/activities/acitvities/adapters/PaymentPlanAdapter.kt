/*
 * Shows subscription plans as cards and lets the user pick exactly one of them. The adapter holds
 * the index of the chosen card, and each holder reads that index while binding to decide whether
 * its card looks selected. A click on a card or on its choose button calls setSingleSelection,
 * which stores the new index and asks RecyclerView to rebind the old and the new rows. The
 * delegate hears about the choice only when the selected row is rebound, not from the click
 * handler itself.
 */
package com.dordeza.goldengoal.activities.acitvities.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SubscriptionData
import com.dordeza.goldengoal.activities.acitvities.delegates.PaymentPlanDelegate
import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder
import com.google.android.material.card.MaterialCardView

/**
 * The delegate is passed on to every holder this adapter creates, so all cards report to the same
 * listener.
 */
class PaymentPlanAdapter (
        val context: Context,
        val delegate: PaymentPlanDelegate
) : BaseRecyclerAdapter<PaymentPlanAdapter.PaymentPlanViewHolder, SubscriptionData>(context) {

    /**
     * NO_POSITION means no plan chosen yet, so nothing matches it during bind.
     */
    private var selectedItemPos = RecyclerView.NO_POSITION

    /**
     * Each card is inflated from the plan layout without attaching it to the parent, since
     * RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNewsViewHolder<SubscriptionData> {
        val view = mLayoutInflater.inflate(R.layout.viewholder_payment_plan, parent, false)
        return PaymentPlanViewHolder(view, delegate)
    }

    /**
     * Rebinds the previously chosen row so it loses its highlight, then the new row so it gains
     * it. For example, with row 1 chosen and a tap on row 3, row 1 is redrawn unselected, the
     * index becomes 3, and row 3 is redrawn selected and sent to the delegate.
     */
    private fun setSingleSelection(adapterPosition: Int) {
        // A holder that is no longer tied to an adapter position reports NO_POSITION, so its click
        // changes nothing.
        if (adapterPosition == RecyclerView.NO_POSITION) return
        notifyItemChanged(selectedItemPos)
        selectedItemPos = adapterPosition
        notifyItemChanged(adapterPosition)
    }

    /**
     * Being an inner class, the holder reads the adapter's selected index directly during binding.
     */
    inner class PaymentPlanViewHolder(itemView: View, private val delegate: PaymentPlanDelegate) :
            BaseNewsViewHolder<SubscriptionData>(itemView) {

        /**
         * The holder itself is the click listener, so tapping anywhere on the card and tapping the
         * choose button both lead to the same selection step.
         */
        init {
            itemView.setOnClickListener(this)
            itemView.findViewById<Button>(R.id.btnChoose).setOnClickListener(this)
        }

        /**
         * The title, amount and up to four feature rows are filled in first, and the selection
         * look is applied last.
         */
        override fun setData(data: SubscriptionData) {
            mData = data
            itemView.findViewById<TextView>(R.id.tvPlanType).text = mData?.title
            itemView.findViewById<TextView>(R.id.tvPlanAmount).text = mData?.total_amount
            // Only indices 0 to 3 have a row in the layout. Entries past the fourth are ignored.
            // Rows the plan doesn't fill are emptied, so a reused card keeps no earlier plan's.
            listOf(R.id.tvFirstPlanDescription, R.id.tvSecondPlanDescription, R.id.tvThirdPlanDescription, R.id.tvFourthPlanDescription)
                .forEach { itemView.findViewById<TextView>(it).text = "" }
            listOf(R.id.ivFirstPlanDescription, R.id.ivSecondPlanDescription, R.id.ivThirdPlanDescription, R.id.ivFourthPlanDescription)
                .forEach { itemView.findViewById<ImageView>(it).setImageDrawable(null) }
            // A null desc list leaves all four rows blank, because they were cleared just above.
            mData?.desc?.forEachIndexed { index, descData ->
                when(index){
                    0 -> {
                        itemView.findViewById<TextView>(R.id.tvFirstPlanDescription).text = descData.value
                        // Only the exact string "true" marks a feature as included, giving black
                        // text and a check icon. Any other status, including "false" or null,
                        // gives gray text and a cross.
                        if (descData.status == "true"){
                            itemView.findViewById<TextView>(R.id.tvFirstPlanDescription)
                                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
                            itemView.findViewById<ImageView>(R.id.ivFirstPlanDescription)
                                    .setImageResource(R.drawable.baseline_check_24)
                        }else{
                            itemView.findViewById<TextView>(R.id.tvFirstPlanDescription)
                                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.gray))
                            itemView.findViewById<ImageView>(R.id.ivFirstPlanDescription)
                                    .setImageResource(R.drawable.cross)
                        }
                    }
                    1 -> {
                        itemView.findViewById<TextView>(R.id.tvSecondPlanDescription).text = descData.value
                        if (descData.status == "true"){
                            itemView.findViewById<TextView>(R.id.tvSecondPlanDescription)
                                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
                            itemView.findViewById<ImageView>(R.id.ivSecondPlanDescription)
                                    .setImageResource(R.drawable.baseline_check_24)
                        }else{
                            itemView.findViewById<TextView>(R.id.tvSecondPlanDescription)
                                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.gray))
                            itemView.findViewById<ImageView>(R.id.ivSecondPlanDescription)
                                    .setImageResource(R.drawable.cross)
                        }
                    }
                    2 -> {
                        itemView.findViewById<TextView>(R.id.tvThirdPlanDescription).text = descData.value
                        if (descData.status == "true"){
                            itemView.findViewById<TextView>(R.id.tvThirdPlanDescription)
                                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
                            itemView.findViewById<ImageView>(R.id.ivThirdPlanDescription)
                                    .setImageResource(R.drawable.baseline_check_24)
                        }else{
                            itemView.findViewById<TextView>(R.id.tvThirdPlanDescription)
                                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.gray))
                            itemView.findViewById<ImageView>(R.id.ivThirdPlanDescription)
                                    .setImageResource(R.drawable.cross)
                        }
                    }
                    3 -> {
                        itemView.findViewById<TextView>(R.id.tvFourthPlanDescription).text = descData.value
                        if (descData.status == "true"){
                            itemView.findViewById<TextView>(R.id.tvFourthPlanDescription)
                                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
                            itemView.findViewById<ImageView>(R.id.ivFourthPlanDescription)
                                    .setImageResource(R.drawable.baseline_check_24)
                        }else{
                            itemView.findViewById<TextView>(R.id.tvFourthPlanDescription)
                                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.gray))
                            itemView.findViewById<ImageView>(R.id.ivFourthPlanDescription)
                                    .setImageResource(R.drawable.cross)
                        }
                    }
                }
            }

            // The card whose position matches the stored index is drawn as chosen, and its plan is
            // passed to the delegate on every such bind.
            if (selectedItemPos == adapterPosition) {
                delegate.onItemClick(mData!!)
                itemView.findViewById<ImageView>(R.id.ivSelectedPlan).visibility = View.VISIBLE
                // The stroke width is set in pixels, so a border three pixels wide outlines the
                // chosen card.
                itemView.findViewById<MaterialCardView>(R.id.mcvPaymentPlan).strokeWidth = 3
                itemView.findViewById<MaterialCardView>(R.id.mcvPaymentPlan).strokeColor = itemView.resources.getColor(R.color.colorPrimary)
            } else {
                itemView.findViewById<ImageView>(R.id.ivSelectedPlan).visibility = View.GONE
                // A zero width hides the border. The stroke color is left as it was, since it has
                // no effect while the width is zero.
                itemView.findViewById<MaterialCardView>(R.id.mcvPaymentPlan).strokeWidth = 0
            }
        }

        /**
         * Clicks are turned into a selection change, and the rebind that follows is what notifies
         * the delegate.
         */
        override fun onClick(v: View) {
            setSingleSelection(adapterPosition)
        }
    }
}
