/*
 * Runs a native cocos2d-x game inside an Android activity and connects it to in-app billing and to
 * banner and interstitial ads. onCreate sets up the billing helper and queries the inventory. It
 * then creates a main-thread Handler, stores the activity in static fields, passes the device ID
 * to native code, and builds both ad views. Native code calls the static On* methods: OnRequest
 * posts a shop code to the Handler, and onLaunchPurchase maps that code to a product ID and starts
 * the purchase flow. The store's answer comes back through onActivityResult into mHelper, then
 * into mPurchaseFinishedListener, which consumes the item and reports the code back through the
 * native Purchases call. The static methods read fields that are only set in onCreate, so they
 * need onCreate to have run first.
 */
package com.norsalio.heroxzombies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norsalio.Billing.util.IabHelper;
import com.norsalio.Billing.util.IabResult;
import com.norsalio.Billing.util.Inventory;
import com.norsalio.Billing.util.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import unnamed.banner_2;

/**
 * The activity is kept in static fields so that the static methods called from native code can
 * reach views and the Handler without holding an instance. Each new instance replaces the stored
 * references in onCreate.
 */
public class naomic extends Cocos2dxActivity {
    static {
        // Runs when the class is loaded, before onCreate. Any later call to GetLanguage, Purchases
        // or GetUUID needs this library to be loaded first, because that is where those native
        // methods are resolved.
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * Given to mAdView in onCreate as the banner's ad unit.
     */
    private static final String c_strAdMobBannerID = "YOUR_ADMOB_BANNER_UNIT_ID";
    private static final String c_strAdMobVideoID = "YOUR_ADMOB_VIDEO_UNIT_ID";
    /**
     * Given to mInterstitialAd in onCreate as its ad unit.
     */
    private static final String c_strAdMobInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    private static final String c_strUnityVideoID = "YOUR_UNITY_GAME_ID";

    private static final int HANDLER_SHOW_DIALOG = -1;
    /**
     * Codes 0 to 17 travel both ways: native code passes one to OnRequest, and the purchase
     * listener passes the same code back through Purchases. The codes are sequential and differ
     * from the product suffixes. For example, HANDLER_ITEM101 is 12, so OnRequest(12) buys ITEM101
     * and a successful purchase reports Purchases(12).
     */
    private static final int HANDLER_ITEM01 = 0;
    private static final int HANDLER_ITEM02 = 1;
    private static final int HANDLER_ITEM03 = 2;
    private static final int HANDLER_ITEM04 = 3;
    private static final int HANDLER_ITEM05 = 4;
    private static final int HANDLER_ITEM06 = 5;
    private static final int HANDLER_ITEM11 = 6;
    private static final int HANDLER_ITEM12 = 7;
    private static final int HANDLER_ITEM13 = 8;
    private static final int HANDLER_ITEM14 = 9;
    private static final int HANDLER_ITEM15 = 10;
    private static final int HANDLER_ITEM16 = 11;
    private static final int HANDLER_ITEM101 = 12;
    private static final int HANDLER_ITEM102 = 13;
    private static final int HANDLER_ITEM103 = 14;
    private static final int HANDLER_ITEM104 = 15;
    private static final int HANDLER_ITEM105 = 16;
    private static final int HANDLER_ITEM20 = 17;
    /**
     * Store product IDs. The purchase listener only reports a purchase when purchase.getSku()
     * equals one of these strings exactly, so each string must match the product defined in the
     * store.
     */
    static final String ITEM01 = "com.norsalio.heroxzombies.item01";
    static final String ITEM02 = "com.norsalio.heroxzombies.item02";
    static final String ITEM03 = "com.norsalio.heroxzombies.item03";
    static final String ITEM04 = "com.norsalio.heroxzombies.item04";
    static final String ITEM05 = "com.norsalio.heroxzombies.item05";
    static final String ITEM06 = "com.norsalio.heroxzombies.item06";
    static final String ITEM11 = "com.norsalio.heroxzombies.item11";
    static final String ITEM12 = "com.norsalio.heroxzombies.item12";
    static final String ITEM13 = "com.norsalio.heroxzombies.item13";
    static final String ITEM14 = "com.norsalio.heroxzombies.item14";
    static final String ITEM15 = "com.norsalio.heroxzombies.item15";
    static final String ITEM16 = "com.norsalio.heroxzombies.item16";
    static final String ITEM101 = "com.norsalio.heroxzombies.item101";
    static final String ITEM102 = "com.norsalio.heroxzombies.item102";
    static final String ITEM103 = "com.norsalio.heroxzombies.item103";
    static final String ITEM104 = "com.norsalio.heroxzombies.item104";
    static final String ITEM105 = "com.norsalio.heroxzombies.item105";
    static final String ITEM20 = "com.norsalio.heroxzombies.item20";
    //게임 스토어에서 알아온 결제 검사용키.
    static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Created in onCreate and set to null in onDestroy. The setup callback tests it for null, so a
     * callback that arrives after destruction stops early.
     */
    IabHelper mHelper;
    /**
     * Read only by OnMarket to start the viewing activity.
     */
    private static Activity webActivity = null;
    /**
     * Used by the static ad methods to post view changes with runOnUiThread, because ad views may
     * only be touched on the UI thread.
     */
    private static Cocos2dxActivity activity;
    /**
     * Static so that native calls can show or hide the banner. The null checks in OnShowBanner and
     * OnHideBanner cover calls made before onCreate builds it.
     */
    private static AdView mAdView;
    protected RelativeLayout mLayout;
    /**
     * The closed-ad listener reloads it after every close, so it holds at most one pending or
     * loaded ad at a time.
     */
    private static InterstitialAd mInterstitialAd;
    /**
     * Created in onCreate on the main thread, so handleMessage runs on that thread even when
     * OnRequest is called from the game's thread.
     */
    private static Handler handler;

    /**
     * Runs once setup has succeeded. For each of the 18 product IDs, it logs a line when the
     * inventory holds no purchase for that ID. It changes no fields and sends nothing to native
     * code.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // When the query fails, nothing is logged and the inventory is not read.
            if (!result.isFailure()) {
                if (inventory.getPurchase(ITEM01) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\ufffd\ufffd\u044d\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd.");
                if (inventory.getPurchase(ITEM02) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
                if (inventory.getPurchase(ITEM03) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
                if (inventory.getPurchase(ITEM04) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
                if (inventory.getPurchase(ITEM05) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
                if (inventory.getPurchase(ITEM06) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
                if (inventory.getPurchase(ITEM11) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
                if (inventory.getPurchase(ITEM12) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
                if (inventory.getPurchase(ITEM13) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
                if (inventory.getPurchase(ITEM14) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
                if (inventory.getPurchase(ITEM15) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
                if (inventory.getPurchase(ITEM16) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
                if (inventory.getPurchase(ITEM101) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
                if (inventory.getPurchase(ITEM102) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
                if (inventory.getPurchase(ITEM103) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
                if (inventory.getPurchase(ITEM104) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
                if (inventory.getPurchase(ITEM105) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
                if (inventory.getPurchase(ITEM20) == null)
                    System.out.println("\uf9de\ubc44\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619\uf9de\u044d\uc619\u5360\uc38c\ufffd\ubc44\uc619\uf9e2\ufffd\uf9de\uae37\ufffd\ufffd\u59e8\ufffd\uf9de\ufffd\u5360\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd");
            }
        }
    };
    // 결제 완료시 콜백메소드
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Runs after mHelper has processed the store result in onActivityResult. A failed or
        // cancelled purchase returns here with nothing reported to native code. On success, the
        // SKU is tested against every product ID in separate if statements. Because the IDs are
        // distinct, at most one block runs.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (!result.isFailure()) {
                System.out.println("Purchase successful.");
                // Example: a purchase whose SKU is ITEM03 fails this test and the next one, then
                // matches at the third, which starts consumption and calls Purchases(2).
                if (purchase.getSku().equals(ITEM01)) {
                    System.out.println("SKU_PREMIUM \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    // Consuming the purchase lets the same product be bought again. Purchases is
                    // called right after consumeAsync returns and does not wait for
                    // mConsumeFinishedListener.
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM01);

                }
                if (purchase.getSku().equals(ITEM02)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM02);

                }
                if (purchase.getSku().equals(ITEM03)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM03);

                }
                if (purchase.getSku().equals(ITEM04)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM04);

                }
                if (purchase.getSku().equals(ITEM05)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM05);

                }
                if (purchase.getSku().equals(ITEM06)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM06);

                }

                if (purchase.getSku().equals(ITEM11)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM11);

                }
                if (purchase.getSku().equals(ITEM12)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM12);

                }
                if (purchase.getSku().equals(ITEM13)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM13);

                }
                if (purchase.getSku().equals(ITEM14)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM14);

                }
                if (purchase.getSku().equals(ITEM15)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM15);

                }
                if (purchase.getSku().equals(ITEM16)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM16);

                }

                if (purchase.getSku().equals(ITEM101)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM101);

                }
                if (purchase.getSku().equals(ITEM102)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM102);

                }
                if (purchase.getSku().equals(ITEM103)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM103);

                }
                if (purchase.getSku().equals(ITEM104)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM104);

                }
                if (purchase.getSku().equals(ITEM105)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM105);

                }

                if (purchase.getSku().equals(ITEM20)) {
                    System.out.println("SKU_GAS \u5360\uc36c\ufffd\ufffd\u5360\uc38c\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc379\ufffd\uacd7\ufffd\u2464\ufffd\ufffd\u5360\ufffd \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\ufffd");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    Purchases(HANDLER_ITEM20);

                }
            }
        }
    };
    /**
     * Receives the result of each consumeAsync call made above. On success it logs the purchase's
     * order, package, time, state, payload and signature. A failed consume produces no output.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
                System.out.println("\u5360\uc3d9\uc619\ufffd\ufffd\u03b2\ufffd\u317f\uc619\u5360\uc3d9\uc619\u5360\uc384\ub9b0\u5360\uc38c\uaebd\uf9de\ufffd \u5937\ufffd\u5360\uc36c\ufffd\ufffd\u5360\uc3d9\uc619 \uf9de\u044a\uaf08\u5360\uc36c\ufffd\ufffd\u5360\uc3d9\uc619\u5937\u2479\ufffd\ufffd\u5360\uc3d9\uc619\u5360\uc3d9\uc619~");

                // These fields come from the Purchase object the helper built from the store
                // response, so they describe the item that was just consumed.
                System.out.println("OrderID : " + purchase.getOrderId());
                System.out.println("PackageName : " + purchase.getPackageName());
                System.out.println("PurchaseTime :" + purchase.getPurchaseTime());
                System.out.println("PurchaseState : " + purchase.getPurchaseState());
                System.out.println("developerPayload : " + purchase.getDeveloperPayload());
                System.out.println("Siginature : " + purchase.getSignature());
            }
        }
    };

    /**
     * Returns Settings.Secure.ANDROID_ID only when the telephony service can be obtained, and
     * returns an empty string otherwise. mContext is used only to look up that service; the ID is
     * read through this activity's own content resolver.
     */
    private String GetDevicesUUID(Context mContext) {

        final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        // The ternary means a device with no telephony service sends the native side an empty ID
        // instead of ANDROID_ID.
        return tm == null ? "" : Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The request code that onLaunchPurchase passes to launchPurchaseFlow. onActivityResult relies
     * on mHelper recognizing this code when it decides whether to handle a result itself.
     */
    static final int RC_REQUEST = 10001;

    public static native void GetLanguage(final String lang);

    /**
     * Implemented in the native library. It receives the handler code (0 to 17), not the product
     * ID.
     */
    public static native void Purchases(final int itemNum);

    /**
     * Called once from onCreate with the value from GetDevicesUUID.
     */
    public static native void GetUUID(final String uuid);

    /**
     * Hides the banner with INVISIBLE, which keeps its place in mLayout, so OnShowBanner can
     * simply make it visible again.
     */
    public static void OnHideBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdView != null) {
                    mAdView.setVisibility(View.INVISIBLE);
                    System.out.println("OnHideBanner.");
                }
            }
        });
    }

    /**
     * Called from native code. The ad is shown only if a load has finished; otherwise the call
     * does nothing and nothing is queued.
     */
    public static void OnInterstitial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    System.out.println("OnInterstitial.");
                }
            }
        });
    }

    /**
     * Opens the given URL with ACTION_VIEW, letting the system choose an app that handles it.
     * Unlike the ad methods, this runs on the caller's thread and does not use runOnUiThread.
     */
    public static void OnMarket(final String StoreUrl) {
        System.out.println("OnMarket.");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(StoreUrl));
        webActivity.startActivity(intent);
    }

    /**
     * Does not buy anything directly. It packs the shop code into a Message so that
     * onLaunchPurchase runs on the main thread. A code with no matching case in onLaunchPurchase
     * is dropped there.
     */
    public static void OnRequest(int nShopNum) {
        System.out.println("OnRequest call " + nShopNum);
        Message msg = new Message();
        msg.what = nShopNum;
        handler.sendMessage(msg);
    }

    /**
     * Counterpart to OnHideBanner. It is posted to the UI thread for the same reason and skips the
     * work while mAdView is null.
     */
    public static void OnShowBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdView != null) {
                    mAdView.setVisibility(View.VISIBLE);
                    System.out.println("OnShowBanner.");
                }
            }
        });
    }

    public static void OnVideo() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Builds a fresh request that names a test device and starts an asynchronous load. It is
     * called once from onCreate and again from onAdClosed, because an interstitial that has been
     * shown cannot be shown again without a new load.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Every activity result passes through mHelper first. handleActivityResult returns true when
     * the result belongs to its pending purchase, and the purchase listener then runs. Any other
     * result is passed on to the parent activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            System.out.println("onActivityResult handled by IABUtil.");
        }
    }

    /**
     * The steps run in this order: billing setup, then the Handler, then the static fields, then
     * the device ID, then the ad views. super.onCreate runs before any view work, so the game view
     * already exists when mLayout is added on top of it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        banner_2.showBanner(this);
        super.onCreate(savedInstanceState);

        // Locks the screen to landscape and lets the sensor pick which side is up.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // The key is passed to IabHelper along with the activity.
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        // Turns on debug logging inside the helper.
        mHelper.enableDebugLogging(true);
        System.out.println("Starting setup.");
        // Setup is asynchronous. Until its callback reports success, no inventory query runs, and
        // a purchase started before then depends on what the helper does when it is not ready.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                System.out.println("Setup finished.");
                if (!result.isSuccess()) {
                    System.out.println("Problem setting up in-app billing: ");
                    return;
                }
// Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;
// IAB is fully set up. Now, let's get an inventory of stuff we own.
                System.out.println("Setup successful. Querying inventory.");
                // The inventory result goes to mGotInventoryListener, which only logs.
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
        // Every message is forwarded as msg.what to onLaunchPurchase. No other fields of the
        // message are read.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                onLaunchPurchase(msg.what);
            }
        };
        // The static references are assigned here, so any static On* method called before this
        // line would find activity, webActivity or handler still unset.
        webActivity = this;
        activity = this;
        // The base context is used only to look up the telephony service inside GetDevicesUUID.
        String DevicesUUID = GetDevicesUUID(getBaseContext());
        System.out.println("UniqueDeviceIDActivity: " + DevicesUUID);

        // Sends the ID to native code right away, before any ad or billing callback has run.
        GetUUID(DevicesUUID);
        // addContentView adds this layout over the game's surface instead of replacing it, so the
        // banner draws on top of the game.
        mLayout = new RelativeLayout(activity);
        activity.addContentView(mLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Create the adView
        mAdView = new AdView(activity);

        // SMART_BANNER sizes the banner to the screen width, and the ad unit ID is set before the
        // first load.
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(c_strAdMobBannerID);

        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        // Loading happens asynchronously. The banner stays visible by default until OnHideBanner
        // is called.
        mAdView.loadAd(adRequest);

        // The banner is placed in the overlay layout with no positioning rules, so it takes
        // RelativeLayout's default position.
        mLayout.addView(mAdView);

        // The interstitial is created once here and reused for the life of the activity.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(c_strAdMobInterstitialID);
        // After every close, onAdClosed starts a new load, so OnInterstitial finds an ad again
        // once that load finishes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        // This first load makes an ad available for the first OnInterstitial call.
        requestNewInterstitial();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // Asks for a 5-6-5 RGB colour buffer with no alpha bits, together with the depth and
        // stencil sizes described in the comment below.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // 16-bit depth and 8-bit stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    /**
     * Releases the banner, then disposes of the billing helper and sets it to null. Setting it to
     * null makes a setup callback that arrives late return before it queries the inventory.
     */
    public void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        System.out.println("Destroying helper.");
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    /**
     * Maps a handler code to its product ID and starts the store purchase flow with this activity
     * and RC_REQUEST. The result returns through onActivityResult to mPurchaseFinishedListener. A
     * code outside 0 to 17, such as HANDLER_SHOW_DIALOG (-1), matches no case and does nothing.
     * Example: a message with code 17 reaches HANDLER_ITEM20 and launches ITEM20.
     */
    public void onLaunchPurchase(int nITemNum) {
        System.out.println("onLaunchPurchase.");
        switch (nITemNum) {
            case HANDLER_ITEM01:
                // Each case passes the same listener and request code, so the only thing that
                // differs between cases is the product ID.
                mHelper.launchPurchaseFlow(this, ITEM01, RC_REQUEST, mPurchaseFinishedListener, "");
                break;

            case HANDLER_ITEM02:
                mHelper.launchPurchaseFlow(this, ITEM02, RC_REQUEST, mPurchaseFinishedListener, "");
                break;

            case HANDLER_ITEM03:
                mHelper.launchPurchaseFlow(this, ITEM03, RC_REQUEST, mPurchaseFinishedListener, "");
                break;

            case HANDLER_ITEM04:
                mHelper.launchPurchaseFlow(this, ITEM04, RC_REQUEST, mPurchaseFinishedListener, "");
                break;

            case HANDLER_ITEM05:
                mHelper.launchPurchaseFlow(this, ITEM05, RC_REQUEST, mPurchaseFinishedListener, "");
                break;

            case HANDLER_ITEM06:
                mHelper.launchPurchaseFlow(this, ITEM06, RC_REQUEST, mPurchaseFinishedListener, "");
                break;

            case HANDLER_ITEM11:
                mHelper.launchPurchaseFlow(this, ITEM11, RC_REQUEST, mPurchaseFinishedListener, "");
                break;
            case HANDLER_ITEM12:
                mHelper.launchPurchaseFlow(this, ITEM12, RC_REQUEST, mPurchaseFinishedListener, "");
                break;

            case HANDLER_ITEM13:
                mHelper.launchPurchaseFlow(this, ITEM13, RC_REQUEST, mPurchaseFinishedListener, "");
                break;

            case HANDLER_ITEM14:
                mHelper.launchPurchaseFlow(this, ITEM14, RC_REQUEST, mPurchaseFinishedListener, "");
                break;

            case HANDLER_ITEM15:
                mHelper.launchPurchaseFlow(this, ITEM15, RC_REQUEST, mPurchaseFinishedListener, "");
                break;

            case HANDLER_ITEM16:
                mHelper.launchPurchaseFlow(this, ITEM16, RC_REQUEST, mPurchaseFinishedListener, "");
                break;
            case HANDLER_ITEM101:
                mHelper.launchPurchaseFlow(this, ITEM101, RC_REQUEST, mPurchaseFinishedListener, "");
                break;

            case HANDLER_ITEM102:
                mHelper.launchPurchaseFlow(this, ITEM102, RC_REQUEST, mPurchaseFinishedListener, "");
                break;

            case HANDLER_ITEM103:
                mHelper.launchPurchaseFlow(this, ITEM103, RC_REQUEST, mPurchaseFinishedListener, "");
                break;

            case HANDLER_ITEM104:
                mHelper.launchPurchaseFlow(this, ITEM104, RC_REQUEST, mPurchaseFinishedListener, "");
                break;

            case HANDLER_ITEM105:
                mHelper.launchPurchaseFlow(this, ITEM105, RC_REQUEST, mPurchaseFinishedListener, "");
                break;

            case HANDLER_ITEM20:
                mHelper.launchPurchaseFlow(this, ITEM20, RC_REQUEST, mPurchaseFinishedListener, "");
                break;


        }
    }

    /**
     * Only forwards to the parent activity's pause handling; this class adds no work of its own.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only forwards to the parent activity's resume handling.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
