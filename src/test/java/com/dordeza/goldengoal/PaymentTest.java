package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import com.dordeza.goldengoal.activities.acitvities.activities.AccountProfileActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.MainActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.QRViewActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.SubscriptionActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.SubscriptionWebViewActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Subscribe and pay. Plans: 0 Standard 5900 ... Methods: 0 KBZ Pay PWA, 1 KBZ Pay QR, 3 CB Pay QR,
 * 4 AYA Pay PUSH (stubs/backend/data/plans.json).
 */
public class PaymentTest extends AppTest {

    /** The signed-in user's account screen, "subscription" tapped, with plans and methods loaded. */
    static SubscriptionActivity openSubscription() {
        signIn();
        AccountProfileActivity account = start(AccountProfileActivity.class, null);
        account.findViewById(R.id.clSubscription).performClick();
        SubscriptionActivity shop = follow(SubscriptionActivity.class);
        View screen = shop.getWindow().getDecorView();
        waitFor(() -> count(screen, R.id.rvPlan) == 4 && count(screen, R.id.rvPaymentType) == 7);
        return shop;
    }

    /** Taps a row; the adapter tells the screen of the pick when it binds the row again. */
    static void pick(SubscriptionActivity a, int list, int position) {
        row(laidOut(a.findViewById(list)), position).performClick();
        laidOut(a.findViewById(list));
    }

    /** Taps pay and waits for the screen its reply opens. */
    static Intent pay(SubscriptionActivity a, Class<?> opens) {
        a.findViewById(R.id.btnSubscribe).performClick();
        return next(opens);
    }

    static void payShowsDialog(SubscriptionActivity a, String title) {
        a.findViewById(R.id.btnSubscribe).performClick();
        waitForDialog(title);
    }

    @Test
    public void payByUrlOpensTheCheckoutPage() {
        SubscriptionActivity shop = openSubscription();
        pick(shop, R.id.rvPlan, 0);
        pick(shop, R.id.rvPaymentType, 0);
        Intent web = pay(shop, SubscriptionWebViewActivity.class);
        assertTrue(web.getStringExtra(SubscriptionWebViewActivity.KEY_WEB_URL).startsWith("https://app.example/pay/"));
    }

    @Test
    public void paymentRoutingAndItsChecks() {
        SubscriptionActivity shop = openSubscription();
        payShowsDialog(shop, "Please select Payment Methods");
        pick(shop, R.id.rvPaymentType, 1);
        payShowsDialog(shop, "Please select Payment Plan");
        pick(shop, R.id.rvPlan, 0);
        assertTrue(pay(shop, QRViewActivity.class).getStringExtra("data").startsWith("KBZPAY|"));
        pick(shop, R.id.rvPaymentType, 4);
        payShowsDialog(shop, shop.getString(R.string.request_aya_payment_success));
        // CB Pay's QR method is paid on a web page.
        pick(shop, R.id.rvPaymentType, 3);
        pay(shop, SubscriptionWebViewActivity.class);
    }

    static SubscriptionWebViewActivity openCheckout() {
        String url = "https://app.example/pay/order-1";
        SubscriptionWebViewActivity web = start(SubscriptionWebViewActivity.class,
                SubscriptionWebViewActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), url));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        return web;
    }

    @Test
    public void checkoutPageCallbacksReturnToMain() {
        SubscriptionWebViewActivity web = openCheckout();
        // Robolectric's WebView runs no JavaScript: call the object the page reaches as "Android".
        SubscriptionWebViewActivity.WebAppInterface android = (SubscriptionWebViewActivity.WebAppInterface)
                shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("Android");
        android.dingerPaymentSuccess();
        started(MainActivity.class);
        android.dingerPaymentFail();
        started(MainActivity.class);
    }

    @Test
    public void intentLinksOnlyReachBrowsableApps() {
        SubscriptionWebViewActivity web = openCheckout();
        WebView view = web.findViewById(R.id.webView);
        String link = "intent://pay?id=1#Intent;scheme=wallet;component=com.other/.Secret;end";
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
        Intent out = shadowOf(web).getNextStartedActivity();
        assertEquals("wallet", out.getScheme());
        assertTrue(out.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(out.getComponent());
    }
}
