/*
 * Lists PaymentVo items whose detail section, clExpend, opens and closes when the payment name is
 * tapped. Each item's isExpend flag holds that state. The click handler flips the flag and asks
 * for a rebind, and onBindViewHolder then applies the new state.
 */
package com.dordeza.goldengoal.activities.acitvities.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.data.vo.PaymentVo
import com.dordeza.goldengoal.activities.acitvities.delegates.PaymentDelegate
import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder
import com.dordeza.goldengoal.activities.acitvities.viewholders.PaymentViewHolder

class PaymentAdapter(val context: Context, val delegate: PaymentDelegate) :
    BaseRecyclerAdapter<PaymentViewHolder,PaymentVo>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNewsViewHolder<PaymentVo> {
        val view = mLayoutInflater.inflate(R.layout.view_holder_payment, parent, false)
        return PaymentViewHolder(view,delegate)
    }

    override fun onBindViewHolder(holder: BaseNewsViewHolder<PaymentVo>, position: Int) {
        super.onBindViewHolder(holder, position)
        // Both branches set the visibility because a recycled row may still carry the state of the
        // item it showed before.
        if (mData!![position].isExpend) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.clExpend).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.clExpend).visibility = View.GONE

        }

        // For example, if item 2 is collapsed, a tap sets its isExpend to true and
        // notifyItemChanged(2) rebinds it, which makes clExpend visible.
        holder.itemView.findViewById<TextView>(R.id.tvPaymentName).setOnClickListener {
            mData!![position].isExpend = !mData!![position].isExpend
            notifyItemChanged(position)
        }


    }
}
