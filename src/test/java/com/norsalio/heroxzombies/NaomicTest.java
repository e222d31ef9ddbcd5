package com.norsalio.heroxzombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.StandInBillingService;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class NaomicTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private StandInBillingService store;
    private ActivityController<naomic> controller;
    private naomic activity;

    @Before
    public void launch() {
        // Autoflush PrintStream, so everything printed is in out at once; restoreStdout puts the
        // real stream back after each test.
        System.setOut(new PrintStream(out, true));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-42");
        store = Launch.installStore();
        controller = Robolectric.buildActivity(naomic.class).setup();
        activity = controller.get();
    }

    @After
    public void restoreStdout() {
        System.setOut(stdout);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long storeCalls(String message) {
        return ShadowLog.getLogsForTag("StandInBillingService").stream().filter(l -> l.msg.startsWith(message)).count();
    }

    private AdView banner() {
        // Expects the game surface as the first child of the content view and, as the second
        // child, a group whose first child is the AdView.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        return (AdView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void startSetsUpGameBannerAndBilling() {
        assertTrue(out.toString().contains("GetUUID device-42\n"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, banner().getVisibility());
        // A single getPurchases call shows that billing setup reached its one inventory query
        // during launch.
        assertEquals(1, storeCalls("getPurchases inapp"));
    }

    @Test
    public void bannerHidesAndShows() {
        naomic.OnHideBanner();
        assertEquals(View.INVISIBLE, banner().getVisibility());
        naomic.OnShowBanner();
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void interstitialIsShownAndReloadedAfterClose() {
        naomic.OnInterstitial();
        naomic.OnInterstitial();
        // The -1 limit keeps trailing empty pieces, so the piece count minus one equals the number
        // of occurrences: two prints give 3 pieces and 2.
        assertEquals(2, out.toString().split("OnInterstitial\\.", -1).length - 1);
    }

    @Test
    public void marketOpensTheStorePage() {
        naomic.OnMarket("market://details?id=x.y");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=x.y", started.getDataString());
    }

    @Test
    public void unpaidBuyGrantsNothingAndUnknownCodesAskForNothing() {
        // Code 6 asks for item11, and the unpaid store refuses it.
        naomic.OnRequest(6);
        idle();
        assertEquals(1, storeCalls("getBuyIntent com.norsalio.heroxzombies.item11: unpaid"));
        // Code 18 asks the store for nothing: the getBuyIntent total stays at the single call made
        // for code 6.
        naomic.OnRequest(18);
        idle();
        assertEquals(1, storeCalls("getBuyIntent"));
        assertFalse(out.toString().contains("Purchases"));
    }

    @Test
    public void paidBuyWithoutTheAppKeySignatureIsRefused() {
        store.setPaid(true);
        naomic.OnRequest(6);
        idle();
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(naomic.RC_REQUEST, request.requestCode);
        Intent answer = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        assertTrue(answer.getStringExtra("INAPP_PURCHASE_DATA").contains("com.norsalio.heroxzombies.item11"));

        // An unrelated request code (1) must leave the result unhandled.
        activity.onActivityResult(1, Activity.RESULT_OK, answer);
        assertFalse(out.toString().contains("handled by IABUtil"));
        activity.onActivityResult(naomic.RC_REQUEST, Activity.RESULT_OK, answer);
        idle();
        assertTrue(out.toString().contains("handled by IABUtil"));
        assertFalse(out.toString().contains("Purchases"));
        assertEquals(0, storeCalls("consumePurchase"));
    }

    @Test
    public void closeUnbindsBilling() {
        controller.pause().stop().destroy();
        // Destroying the activity unbinds exactly one connection, the one billing bound.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }
}
