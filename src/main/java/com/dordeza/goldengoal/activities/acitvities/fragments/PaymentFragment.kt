/*
 * Lists a fixed set of payment entries in a RecyclerView and forwards call taps to the host
 * activity. setupUI creates an empty list and the PaymentAdapter, fills both through loadData,
 * then attaches the adapter with a vertical layout manager. The adapter reports taps back through
 * the PaymentDelegate methods; onCallClick passes the number on to PhoneDelegate.callPhone.
 */
package com.dordeza.goldengoal.activities.acitvities.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.adapters.PaymentAdapter
import com.dordeza.goldengoal.activities.acitvities.data.vo.PaymentVo
import com.dordeza.goldengoal.activities.acitvities.delegates.PaymentDelegate
import com.dordeza.goldengoal.activities.acitvities.delegates.PhoneDelegate
import kotlinx.android.synthetic.main.fragment_payment.view.*

class PaymentFragment : BaseFragment(), PaymentDelegate {

    // The host activity places the calls, so the system can build the fragment again after a
    // rotation or a restore.
    val delegate: PhoneDelegate get() = activity as PhoneDelegate

    private lateinit var mView: View

    private lateinit var mList: MutableList<PaymentVo>
    private lateinit var mAdapter: PaymentAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.fragment_payment, container, false)
        setupUI()
        return mView
    }

    override fun setupUI() {
        // A fresh list on each setupUI keeps a view rebuilt from the back stack from showing the
        // three entries twice.
        mList = mutableListOf()

        // The adapter must exist before loadData runs, because loadData ends by handing the list
        // to it.
        mAdapter = PaymentAdapter(context!!, this)
        loadData()
        mView.rvPayment.adapter = mAdapter
        mView.rvPayment.layoutManager = LinearLayoutManager(mView.rvPayment.context, RecyclerView.VERTICAL, false)
    }

    override fun onItemClick(data: PaymentVo) {

    }

    // The fragment does not place the call itself; it passes the number to its host, the
    // PhoneDelegate.
    override fun onCallClick(phoneNo: String) {
        delegate.callPhone(phoneNo)
    }

    fun loadData() {
        // Each entry is built from string and drawable resources plus a literal phone number.
        // getString needs the fragment to be attached, which holds while onCreateView runs.
        mList.add(PaymentVo(getString(R.string.payment_name), R.drawable.arsenal, getString(R.string.payment_desc),"09000000001", false, R.drawable.ic_baseline_keyboard_arrow_down_24))
        mList.add(PaymentVo(getString(R.string.payment_name), R.drawable.chelsea, getString(R.string.payment_desc),"09000000002", false, R.drawable.ic_baseline_keyboard_arrow_down_24))
        mList.add(PaymentVo(getString(R.string.payment_name), R.drawable.ball1, getString(R.string.payment_desc),"09000000001", false, R.drawable.ic_baseline_keyboard_arrow_down_24))

        mAdapter.setNewData(mList)
    }


}
