/*
 * Drives the subscription screen under Robolectric: openSubscription reaches it from the signed-in
 * account screen and waits until both lists are filled, pick selects a plan or a payment method by
 * row position, and pay or payShowsDialog taps pay and checks the screen or dialog that follows.
 * With no plan or method picked, pay ends in a prompt dialog instead of a new screen. The checkout
 * tests start the web payment screen on its own and call its JavaScript bridge and its
 * WebViewClient directly.
 */
package com.dordeza.goldengoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.dordeza.goldengoal.activities.acitvities.activities.AccountProfileActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.MainActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.QRViewActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.SubscriptionActivity;
import com.dordeza.goldengoal.activities.acitvities.activities.SubscriptionWebViewActivity;
import com.dordeza.goldengoal.activities.acitvities.adapters.PaymentPlanAdapter;
import com.dordeza.goldengoal.activities.acitvities.data.remote.response.SubscriptionData;
import com.dordeza.goldengoal.activities.acitvities.viewholders.BaseNewsViewHolder;
import com.dordeza.goldengoal.activities.acitvities.viewmodel.SubscriptionsViewModel;
import com.google.gson.Gson;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        // Four plan rows and seven method rows mean both fetches have returned; picking earlier
        // could find a list still empty.
        waitFor(() -> count(screen, R.id.rvPlan) == 4 && count(screen, R.id.rvPaymentType) == 7);
        return shop;
    }

    /** A rotated shop lists each plan and method once, also after its fetch comes back again. */
    @Test
    public void rotatedShopListsPlansAndMethodsOnce() {
        signIn();
        AccountProfileActivity account = start(AccountProfileActivity.class, null);
        account.findViewById(R.id.clSubscription).performClick();
        // Built with a controller instead of follow so the test can recreate it; next supplies the
        // intent the click started.
        ActivityController<SubscriptionActivity> shop =
                Robolectric.buildActivity(SubscriptionActivity.class, next(SubscriptionActivity.class)).setup();
        waitFor(() -> count(shop.get().getWindow().getDecorView(), R.id.rvPaymentType) == 7);
        SubscriptionsViewModel model = new ViewModelProvider(shop.get()).get(SubscriptionsViewModel.class);
        // Both answers are kept by reference so the wait below can tell a newly fetched value from
        // the one kept across recreate.
        Object plans = model.getMSubscriptionResponseLD().getValue(), methods = model.getMPaymentResponseLD().getValue();
        shop.recreate(); // the kept answers come at once, the new ones when the fetch returns
        // Counting only after the new fetch lands is what catches rows added twice, once from the
        // kept answer and again from the new one; 4 plans would then show as 8.
        waitFor(() -> model.getMSubscriptionResponseLD().getValue() != plans && model.getMPaymentResponseLD().getValue() != methods);
        View screen = shop.get().getWindow().getDecorView();
        assertEquals(4, count(screen, R.id.rvPlan));
        assertEquals(7, count(screen, R.id.rvPaymentType));

        // A reused plan card bound to a plan with fewer lines shows none of the last plan's.
        RecyclerView list = laidOut(shop.get().findViewById(R.id.rvPlan));
        PaymentPlanAdapter adapter = (PaymentPlanAdapter) list.getAdapter();
        // Creating and binding one holder by hand lets the same card be bound twice, as
        // RecyclerView does on reuse.
        BaseNewsViewHolder<SubscriptionData> card = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(card, 0);
        // Plan 0 fills the third description line, which the one-line plan bound next has to
        // clear.
        assertEquals("Percentages", text(card.itemView, R.id.tvThirdPlanDescription));
        adapter.setNewData(List.of(new Gson().fromJson("{\"id\": 9, \"title\": \"Trial\", \"total_amount\": \"0\","
                + " \"desc\": [{\"status\": \"true\", \"value\": \"Daily estimations\"}]}", SubscriptionData.class)));
        adapter.onBindViewHolder(card, 0);
        assertEquals("Daily estimations", text(card.itemView, R.id.tvFirstPlanDescription));
        // The empty text and the null drawable show the second bind reset both the line and its
        // icon rather than leaving plan 0's.
        assertEquals("", text(card.itemView, R.id.tvThirdPlanDescription));
        assertNull(((ImageView) card.itemView.findViewById(R.id.ivThirdPlanDescription)).getDrawable());
    }

    /** Taps a row; the adapter tells the screen of the pick when it binds the row again. */
    static void pick(SubscriptionActivity a, int list, int position) {
        row(laidOut(a.findViewById(list)), position).performClick();
        // Laying out again is what rebinds the tapped row; without this second pass pay runs with
        // no pick.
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
        // Plan 0 with method 0 is paid by URL, so the reply opens the web checkout with the
        // order's address in KEY_WEB_URL.
        Intent web = pay(shop, SubscriptionWebViewActivity.class);
        assertTrue(web.getStringExtra(SubscriptionWebViewActivity.KEY_WEB_URL).startsWith("https://app.example/pay/"));
    }

    @Test
    public void paymentRoutingAndItsChecks() {
        SubscriptionActivity shop = openSubscription();
        // The method is checked before the plan: with neither picked, the method prompt shows
        // first.
        payShowsDialog(shop, "Please select Payment Methods");
        pick(shop, R.id.rvPaymentType, 1);
        payShowsDialog(shop, "Please select Payment Plan");
        pick(shop, R.id.rvPlan, 0);
        // The QR reply's text reaches QRViewActivity in the "data" extra; only its prefix is
        // checked.
        assertTrue(pay(shop, QRViewActivity.class).getStringExtra("data").startsWith("KBZPAY|"));
        pick(shop, R.id.rvPaymentType, 4);
        // Method 4 opens no screen; its reply ends in a dialog titled with the app's
        // request-success string.
        payShowsDialog(shop, shop.getString(R.string.request_aya_payment_success));
        // CB Pay's QR method is paid on a web page.
        pick(shop, R.id.rvPaymentType, 3);
        pay(shop, SubscriptionWebViewActivity.class);
    }

    static SubscriptionWebViewActivity openCheckout() {
        String url = "https://app.example/pay/order-1";
        SubscriptionWebViewActivity web = start(SubscriptionWebViewActivity.class,
                SubscriptionWebViewActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), url));
        // The WebView's last loaded URL must be the one from the intent, so the page was loaded
        // from the extra.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        return web;
    }

    @Test
    public void checkoutPageCallbacksReturnToMain() {
        SubscriptionWebViewActivity web = openCheckout();
        // Robolectric's WebView runs no JavaScript: call the object the page reaches as "Android".
        SubscriptionWebViewActivity.WebAppInterface android = (SubscriptionWebViewActivity.WebAppInterface)
                shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("Android");
        // Success and failure alike send the user back to MainActivity.
        android.dingerPaymentSuccess();
        started(MainActivity.class);
        android.dingerPaymentFail();
        started(MainActivity.class);
    }

    @Test
    public void intentLinksOnlyReachBrowsableApps() {
        SubscriptionWebViewActivity web = openCheckout();
        WebView view = web.findViewById(R.id.webView);
        // The link names an explicit component in another package; the asserts check the launched
        // intent keeps its scheme, gains CATEGORY_BROWSABLE and loses the component, so only apps
        // taking browsable links can answer it.
        String link = "intent://pay?id=1#Intent;scheme=wallet;component=com.other/.Secret;end";
        // True means the client handled the link itself instead of loading it in the page.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
        Intent out = shadowOf(web).getNextStartedActivity();
        assertEquals("wallet", out.getScheme());
        assertTrue(out.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(out.getComponent());

        // A link to an app that isn't installed opens that app's store page instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.wallet"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.example.store";
        storeApp.activityInfo.name = "com.example.store.Details";
        shadowOf(web.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        String missing = "intent://pay?id=2#Intent;scheme=wallet;package=com.example.wallet;end";
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, missing));
        // The started intent's data must equal the store details URI built from the link's package
        // part.
        assertEquals(store.getData(), shadowOf(web).getNextStartedActivity().getData());
    }
}
