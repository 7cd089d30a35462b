/*
 * Fetches payments and subscriptions through the GoldenModel singleton as two independent calls,
 * each with its own result LiveData. Both share the inherited mErrorLD, so an error observer
 * cannot tell which call failed. The two calls can be made in any order.
 */
package com.dordeza.goldengoal.activities.acitvities.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dordeza.goldengoal.activities.acitvities.data.model.GoldenModel
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PaymentResponse
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SubscriptionResponse

class SubscriptionsViewModel : BaseViewModel() {

    val mSubscriptionResponseLD = MutableLiveData<SubscriptionResponse>()
    val mPaymentResponseLD = MutableLiveData<PaymentResponse>()

    init {
        super.initViewModel()
    }

    /**
     * The payment result lands in mPaymentResponseLD, and the returned disposable joins the
     * composite.
     */
    fun getPayments() {
        mCompositeDisposable.add(
            GoldenModel.getInstance().getPayments(mPaymentResponseLD, mErrorLD)
        )
    }

    fun getSubscriptions() {
        mCompositeDisposable.add(
            GoldenModel.getInstance().getSubscriptions(mSubscriptionResponseLD, mErrorLD)
        )
    }
}
