/*
 * Lets the user pick a subscription plan and a payment method, then starts a payment for them.
 * onCreate inflates the layout, builds the two view models and lists, requests plans and payment
 * methods, and then subscribes to the LiveData. The two onItemClick callbacks store the chosen
 * plan's amount and id, and the chosen provider and method, in fields. onClick checks those
 * fields, builds a PaymentRequest and sends it to either the URL call or the QR call. The answers
 * open SubscriptionWebViewActivity or QRViewActivity, or show a dialog.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.adapters.PaymentPlanAdapter
import com.dordeza.goldengoal.activities.acitvities.adapters.PaymentTypeAdapter
import com.dordeza.goldengoal.activities.acitvities.data.remote.request.PaymentRequest
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.PaymentData
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SubscriptionData
import com.dordeza.goldengoal.activities.acitvities.delegates.PaymentPlanDelegate
import com.dordeza.goldengoal.activities.acitvities.delegates.PaymentTypeDelegate
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.PaymentViewModel
import com.dordeza.goldengoal.activities.acitvities.viewmodel.SubscriptionsViewModel
import kotlinx.android.synthetic.main.activity_subscription.*

import java.util.UUID

class SubscriptionActivity : BaseActivity(), View.OnClickListener, PaymentPlanDelegate,PaymentTypeDelegate {

    companion object{
        /**
         * Builds a plain explicit intent for this screen; it carries no extras.
         */
        fun newIntent(context: Context):Intent{
            return Intent(context, SubscriptionActivity::class.java)
        }
    }

    private lateinit var mSubscriptionViewModel: SubscriptionsViewModel
    private lateinit var mPaymentViewModel: PaymentViewModel
    /**
     * Stays null until a plan is tapped, and onClick reads null as no plan chosen.
     */
    private  var totalAmount: Int? = null
    /**
     * Set in the same callback as totalAmount, and only sent once totalAmount is non-null, so the
     * request carries the tapped plan's id.
     */
    private var planId:Int = 0
    private var paymentPlanList = mutableListOf<SubscriptionData>()
    private var paymentTypeList = mutableListOf<PaymentData>()
    /**
     * Empty means no payment method has been picked yet, and onClick blocks the request in that
     * case; method is set together with it.
     */
    private var providerName : String = ""
    private var method : String = ""
    private lateinit var mPaymentPlanAdapter: PaymentPlanAdapter
    private lateinit var mPaymentTypeAdapter: PaymentTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come before setUpUI, whose synthetic view references need the
        // inflated layout. setUpUI must also run before observe, which reads the lateinit view
        // models that setUpUI assigns.
        setContentView(R.layout.activity_subscription)
        setUpUI()
        observe()
    }

    private fun observe() {
        // A failed answer leaves the current plan list as it is and shows the server's message
        // instead.
        mSubscriptionViewModel.mSubscriptionResponseLD.observe(this, Observer {
            hideLoading()
            if (it.success){
                // An answer replaces the plans, so a redelivered one after a rotation adds none.
                paymentPlanList.clear()
                paymentPlanList.addAll(it.data)
                mPaymentPlanAdapter.setNewData(paymentPlanList)
            }else{
                val title = getString(R.string.failed_to_load_subscription)
                showCustomDialog(context = this,title,it.message)
            }
        })

        // Fills the payment-method list the same way the plan observer fills the plans, replacing
        // old entries on each successful answer.
        mSubscriptionViewModel.mPaymentResponseLD.observe(this, Observer {
            if (it.success){
                paymentTypeList.clear()
                paymentTypeList.addAll(it.data)
                mPaymentTypeAdapter.setNewData(paymentTypeList)
            }else{
                val title = getString(R.string.failed_to_load_subscription)
                showCustomDialog(context = this,title,it.message)
            }
        })

        // Reports an error from either subscription-side request under the subscription-loading
        // title.
        mSubscriptionViewModel.mErrorLD.observe(this, Observer {
            hideLoading()
            val title = getString(R.string.failed_to_load_subscription)
            showCustomDialog(context = this,title,it)
        })

        // A non-empty URL opens the web view; an empty one is treated as a failed request.
        mPaymentViewModel.mResponseURLLD.observe(this, Observer {
            hideLoading()
            if (it.url.isNotEmpty()){
                startActivity(SubscriptionWebViewActivity.newIntent(this, it.url))
            }else{
                val title = getString(R.string.failed_to_request_subscription)
                showCustomDialog(context = this,title,"Failed To Request Subscriptions")
            }
        })
        mPaymentViewModel.mResponseQRLD.observe(this, Observer {
            hideLoading()

            // Checked first, so any answer with a QR code opens QRViewActivity with its sign,
            // whatever the provider; an AYA Pay answer carrying a QR code still goes to the QR
            // screen.
            if(!it.response.qrCode.isNullOrEmpty()) {
                val intent = QRViewActivity.newIntent(
                    context = this,data =  it.response.qrCode!!
                , sign = it.response.sign  )
                startActivity(intent)
            }
            else if ( it.code == "000" && providerName == "AYA Pay"){
                val title = getString(R.string.request_aya_payment_success)
                showCustomDialog(context = this,title,"AYA Pay တွင် အကြောင်းကြားစာ ပေးပို့ထားပြီးဖြစ်ပါသည်။ ကျေးဇူးပြု၍ AYA app ကိုဖွင့်ပီး ငွေပေးချေပါ။")
            }

            else{
                val title = getString(R.string.failed_to_request_subscription)
                showCustomDialog(context = this,title,"Failed To Request Subscriptions")
            }
        })
        mPaymentViewModel.mErrorLD.observe(this, Observer {
            hideLoading()
            val title = getString(R.string.failed_to_request_subscription)
            showCustomDialog(context = this,title,it)
        })

    }

    private fun setUpUI() {
        // ViewModelProviders.of(this) returns the same view models across configuration changes,
        // so their LiveData redelivers the last value after a rotation.
        mSubscriptionViewModel = ViewModelProviders.of(this)[SubscriptionsViewModel::class.java]
        mPaymentViewModel = ViewModelProviders.of(this)[PaymentViewModel::class.java]

        mPaymentPlanAdapter = PaymentPlanAdapter(context = this,delegate = this)
        rvPlan.adapter = mPaymentPlanAdapter
        // Plans scroll horizontally, while payment methods below scroll vertically.
        rvPlan.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        btnSubscribe.setOnClickListener(this)

        mPaymentTypeAdapter = PaymentTypeAdapter(context = this, delegate = this)
        rvPaymentType.adapter = mPaymentTypeAdapter
        rvPaymentType.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Both requests start before observe registers, and LiveData still hands the latest value
        // to observers when they attach.
        getSubscriptions()
        getPayments()


    }

    private fun getSubscriptions(){
        mSubscriptionViewModel.getSubscriptions()
    }
    private fun getPayments(){
        mSubscriptionViewModel.getPayments()
    }

    /**
     * The Up arrow acts as back; returning false leaves other items to default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home->{
                onBackPressed()
                return true
            }else ->{
                return false
            }
        }
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.btnSubscribe->{
                // Phone number and name are read from ConfigUtils on each tap rather than cached.
                val phoneNumber = ConfigUtils.getInstance().loadPhoneNumber()
                val name = ConfigUtils.getInstance().loadUserName()

                // The payment method is checked before the plan, so with neither chosen only the
                // method dialog appears.
                if (providerName.isEmpty()){
                    showCustomDialog(context = this, title = "Please select Payment Methods", "KBZ Pay , KBZ Pay QR, Wave, ... etc")
                }
                else if (totalAmount == null){
                    showCustomDialog(context = this, title = "Please select Payment Plan", "Free,Standard,Advance, LifeTime")
                }
                else {
                    val mPaymentRequest = PaymentRequest(
                        providerName = providerName,
                        methodName = method,
                        totalAmount = totalAmount!!,
                        orderId = UUID.randomUUID().toString(),
                        customerPhone = phoneNumber,
                        customerName = name,
                        paymentId = planId
                    )
                    // The matching hideLoading calls are in the mPaymentViewModel URL, QR and
                    // error observers.
                    showLoading()
                    // QR methods use the QR endpoint, except "CB Pay", which gets a URL. Non-QR
                    // "AYA Pay" also goes to the QR endpoint. Every other provider gets a URL that
                    // is opened in SubscriptionWebViewActivity.
                    if(method == "QR"){
                        when(providerName){
                            "CB Pay" ->{
                                mPaymentViewModel.getPaymentURL(mPaymentRequest)
                            }
                            else ->{
                                mPaymentViewModel.getPaymentQR(mPaymentRequest)
                            }
                        }
                    }else if(providerName == "AYA Pay")
                    {
                        mPaymentViewModel.getPaymentQR(mPaymentRequest)
                    }
                    else{
                        mPaymentViewModel.getPaymentURL(mPaymentRequest)
                    }
                }

            }
        }
    }

    override fun onItemClick(s: SubscriptionData) {
        // Falls back to 5900 when total_amount is not an integer string: "3000" gives 3000, while
        // "abc" gives 5900.
        this.totalAmount = s.total_amount.toIntOrNull() ?: 5900
        this.planId = s.id

    }

    override fun onItemClick(data: PaymentData) {
        // Stored verbatim and compared against literal names in onClick and the QR observer, so
        // they must match those spellings exactly.
        this.providerName = data.provider
        this.method = data.method

    }
}
