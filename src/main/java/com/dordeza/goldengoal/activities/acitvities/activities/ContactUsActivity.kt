package com.dordeza.goldengoal.activities.acitvities.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient

import com.dordeza.goldengoal.R

import kotlinx.android.synthetic.main.activity_contact_us.*

/**
 * Shows the contact page at the given URL.
 */
class ContactUsActivity : BaseActivity() {

    companion object {
        private const val KEY_URL = "url"

        fun newIntent(context: Context, url: String): Intent {
            return Intent(context, ContactUsActivity::class.java).putExtra(KEY_URL, url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        title = "Contact Us"
        // Links open inside this WebView rather than in a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra(KEY_URL)!!)
    }
}
