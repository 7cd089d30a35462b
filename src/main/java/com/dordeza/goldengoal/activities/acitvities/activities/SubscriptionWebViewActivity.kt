package com.dordeza.goldengoal.activities.acitvities.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.dordeza.goldengoal.R

import java.net.URISyntaxException

import kotlinx.android.synthetic.main.activity_subscription_webview.*

class SubscriptionWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_webview)
        setUpUI()
        observe()

    }

    private fun setUpUI(){
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        supportActionBar?.title=""
        if (intent.hasExtra(KEY_WEB_URL)) {
            // webUrl lives in the companion object, so every instance of this activity shares it
            // and it keeps the last address opened.
            webUrl = intent.getStringExtra(KEY_WEB_URL)!!
            webView.getSettings().setJavaScriptEnabled(true)
            webView.webViewClient = WebViewClient()
            webView.getSettings().setSupportZoom(true)
            webView.settings.builtInZoomControls=true
            webView.settings.setDisplayZoomControls(false);

            // Page scripts reach the methods marked @JavascriptInterface as Android.methodName().
            webView.addJavascriptInterface(WebAppInterface(this@SubscriptionWebViewActivity),"Android")
            webView.loadUrl(webUrl)
            // This client replaces the plain WebViewClient assigned above; returning false from
            // shouldOverrideUrlLoading lets the WebView load the URL itself.
            webView.setWebViewClient(object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return handleIntentURL(url)
                }
            })

        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            else -> false
        }
    }

    override fun onBackPressed() {
        // The back press and the toolbar's up button step back through the web history first; the
        // activity closes only from the first page.
        if(webView.canGoBack()){
            webView.goBack()
        }else{
        super.onBackPressed()}
    }

    private fun observe(){

    }
    private fun openPlayStoreOrBrowser(packageName: String) {
        try {
            // Open Play Store app
            val playStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            startActivity(playStoreIntent)
        } catch (e: ActivityNotFoundException) {
            // Fallback to open Play Store in browser
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            startActivity(browserIntent)
        }
    }

    private fun handleIntentURL(url: String): Boolean {
        if (url.startsWith("intent://")) {
            try {
                // Parse the intent URI
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing component and selector leaves only the action, data and categories to
                // pick the target app, so the URL cannot name a specific activity.
                intent.component = null
                intent.selector = null
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app takes the link: its app's store page opens instead.
                    intent.`package`?.let { openPlayStoreOrBrowser(it) }
                }
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
            return true
        }
        return false
    }

    class WebAppInterface
    /** Instantiate the interface and set the activity  */
    (private val activity: AppCompatActivity) {

        // Both callbacks open MainActivity from the activity passed in; JavaScript calls them on a
        // WebView background thread, not the main thread.
        @JavascriptInterface
        fun dingerPaymentSuccess() {
            var mainIntent = Intent(activity, MainActivity::class.java)
            activity.startActivity(mainIntent)

        }
        @JavascriptInterface
        fun dingerPaymentFail() {
            var mainIntent = Intent(activity, MainActivity::class.java)
            activity.startActivity(mainIntent)

        }
    }

    companion object {
        const val KEY_WEB_URL = "URL"

        var webUrl = ""

        fun newIntent(context: Context, webUrl: String): Intent {
            return Intent(context, SubscriptionWebViewActivity::class.java).apply {
                putExtra(KEY_WEB_URL, webUrl) }
        }
    }


}
