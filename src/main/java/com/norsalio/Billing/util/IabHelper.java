/*
 * Talks to the store's billing service through a bound IInAppBillingService. startSetup binds and
 * reports whether billing is supported. launchPurchaseFlow then starts a buy intent whose answer
 * comes back through handleActivityResult, while queryInventoryAsync and consumeAsync call the
 * service directly and post their listener calls to the main looper. mService is set only once the
 * connection is up, so every other call needs setup to have finished first. One pending purchase
 * at a time is tracked by mRequestCode and mPurchaseListener until its result arrives, and dispose
 * forgets the service and any pending purchase.
 */
package com.norsalio.Billing.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Client of the store's in-app billing service, version 3. Every purchase is verified against the
 * app's public key before it is handed on; one that does not verify is refused.
 */
public class IabHelper {
    /**
     * Codes 0 and 3 are the store's own; the negative codes are IabHelper's, so they stay apart
     * from the store's response codes while sharing IabResult with them.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

    /**
     * Keys of the Bundles and result Intents the service returns; "inapp" is the only item type
     * this helper ever asks for.
     */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    public static final String ITEM_TYPE_INAPP = "inapp";
    private static final int API_VERSION = 3;

    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * Handler on the main looper: queryInventoryAsync and consumeAsync always hand their listener
     * calls to it, so those listeners run on the main thread after the method has returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog = false;
    /**
     * Null until onServiceConnected runs, and again after a disconnect or dispose;
     * launchPurchaseFlow, queryInventoryAsync and consumeAsync call it directly, so they need
     * setup to have connected first.
     */
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    /**
     * Request code and listener of the one purchase awaiting its activity result; a new
     * launchPurchaseFlow replaces both, and handleActivityResult clears the listener before
     * reporting.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * @param base64PublicKey the app's public key from the store: a Base64 X.509 RSA key.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context is kept rather than the caller's, so the binding is not tied to
        // the lifetime of the activity passed in.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Binds to the store's billing service. The listener hears whether billing version 3 is
     * supported once the service is connected, or a failure at once when it cannot be bound.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                // The connection stays registered, so when the system brings the service back,
                // onServiceConnected runs again and the setup listener is called a second time.
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                logDebug("Billing service connected.");
                mService = IInAppBillingService.Stub.asInterface(service);
                IabResult result;
                try {
                    // The store's answer becomes the result code as it is, so any nonzero answer,
                    // for example 3, reaches the listener as a failure.
                    int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                            ? "Setup successful." : "Error checking for billing v3 support.");
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
                }
                logDebug(result.toString());
                // Called from the connection callback on the main thread, not from inside
                // startSetup.
                listener.onIabSetupFinished(result);
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // False means nothing could be bound: the listener hears response 3 before startSetup
        // returns, and onServiceConnected never runs.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /** Unbinds from the billing service. */
    public void dispose() {
        logDebug("Disposing.");
        // Skipped when startSetup never ran, because then there is no connection to unbind.
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
        }
        mServiceConn = null;
        mService = null;
        // With the listener gone, a later handleActivityResult returns false.
        mPurchaseListener = null;
    }

    /**
     * Asks the store for a buy intent for the SKU and starts it for result with requestCode. A
     * refusal reaches the listener at once; otherwise the listener waits for handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        logDebug("Constructing buy intent for " + sku);
        try {
            // extraData travels with the purchase as its developer payload and comes back in
            // Purchase.getDeveloperPayload.
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            // A refusal such as response 1 is passed on unchanged, and no flow is started and
            // nothing is left pending.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                logDebug("Unable to buy item, Error response: " + response);
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Stored before the flow starts, because the result can be matched to the purchase
            // only through them once it comes back.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // The buy screen's answer arrives in the activity's onActivityResult, which must pass
            // it to handleActivityResult.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (SendIntentException e) {
            // The flow never started, so nothing is left pending and the listener hears about the
            // failure at once.
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * Hands the result of the purchase flow to its listener. Returns false, and does nothing, for
     * any request code but that of the purchase waiting for its result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A code that does not match, or nothing pending, returns false so that the caller can
        // handle the result itself.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before the listener runs, so a repeated delivery returns false and the listener
        // is free to launch another purchase.
        mPurchaseListener = null;

        IabResult result;
        Purchase purchase = null;
        // A missing RESPONSE_CODE counts as OK, while a null Intent counts as -1002. So RESULT_OK
        // with no data falls to the last branch and reports "Unknown purchase response: -1002".
        int response = data == null ? IABHELPER_BAD_RESPONSE : data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
            String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
            // Checked before any parsing: missing or empty data or signature fails here too, so
            // such a result never yields a Purchase.
            if (!verifyPurchase(purchaseData, dataSignature)) {
                logDebug("Purchase signature verification FAILED.");
                result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed.");
            } else {
                try {
                    purchase = new Purchase(purchaseData, dataSignature);
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // RESULT_CANCELED wins over whatever RESPONSE_CODE the data holds.
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
        } else {
            // For example, RESULT_OK with response 1 lands here: the store's code appears only in
            // the message, and the result code is -1006.
            result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response: " + response);
        }
        logDebug("Purchase finished: " + result);
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * Reads the owned purchases, each verified, into an Inventory. The listener gets it after this
     * call has returned.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        logDebug("Querying owned items.");
        final Inventory inv = new Inventory();
        // Stays a success unless a page reports an error or an exception is caught.
        IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        try {
            String continueToken = null;
            // Pages through owned items: each call passes the previous page's continuation token,
            // starting from null, until the store returns none or an empty one.
            do {
                Bundle ownedItems = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
                int response = ownedItems.getInt(RESPONSE_CODE);
                // The loop stops here, but inv keeps the purchases from earlier pages and is still
                // delivered with the error.
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    result = new IabResult(response, "Error refreshing inventory (querying owned items).");
                    break;
                }
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
                ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
                // Both lists are read by the same index, so the i-th signature is checked against
                // the i-th purchase data.
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    if (verifyPurchase(purchaseDataList.get(i), signatureList.get(i))) {
                        // Inventory files purchases by SKU, so a later purchase of the same SKU
                        // replaces an earlier one.
                        inv.addPurchase(new Purchase(purchaseDataList.get(i), signatureList.get(i)));
                    } else {
                        logDebug("Owned purchase signature verification FAILED; left out.");
                    }
                }
                continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
            } while (!TextUtils.isEmpty(continueToken));
        } catch (RemoteException e) {
            result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            // A single unparsable purchase ends the whole query, and purchases added before it
            // stay in inv.
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        final IabResult finalResult = result;
        logDebug(finalResult.toString());
        // The service calls above ran on the caller's thread; only the listener call is deferred
        // to the main looper.
        mHandler.post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(finalResult, inv);
            }
        });
    }

    /**
     * Consumes the purchase by its token. The listener gets the purchase and the result after this
     * call has returned.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        logDebug("Consuming sku: " + purchase.getSku());
        IabResult result;
        try {
            // Consumes by purchase token, not by SKU; the store's code is passed on, so for
            // example 8 for a token that is not owned reaches the listener as a failure.
            int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
            result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                    ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
        } catch (RemoteException e) {
            result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming sku " + purchase.getSku());
        }
        final IabResult finalResult = result;
        logDebug(finalResult.toString());
        mHandler.post(new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, finalResult);
            }
        });
    }

    /** True only when signature is a valid SHA1withRSA signature of signedData by the app's key. */
    private boolean verifyPurchase(String signedData, String signature) {
        // Empty or null data or signature is refused before any key work.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) return false;
        try {
            // The key is rebuilt from mSignatureBase64 on every call, so a key that does not
            // decode or parse fails every purchase through the catch below.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // Uses the platform's default charset; these bytes must match the bytes that were
            // signed.
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // Any failure, including bad Base64 in either string, counts as not verified.
            logDebug("Signature verification error: " + e);
            return false;
        }
    }

    private void logDebug(String msg) {
        if (mDebugLog) Log.d("IabHelper", msg);
    }
}
