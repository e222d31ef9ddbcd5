/*
 * Stand-in for the store app's in-app billing service (package com.android.vending), which cannot
 * run here. It keeps purchases in memory and answers unpaid: every buy is refused with response 1
 * (user canceled) unless a test's own call to setPaid(true) says otherwise. Paid, the buy intent
 * wraps the result that the store's purchase screen would return. It cannot sign for the app's
 * key, so every purchase it gives has an empty signature.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInBillingService extends Service {
    private static final String TAG = "StandInBillingService";
    // Purchase JSON of each owned item, by purchase token.
    private final Map<String, String> owned = new LinkedHashMap<String, String>();
    private boolean paid;
    private int orders;

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            Log.d(TAG, "isBillingSupported " + apiVersion + " " + type);
            return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
        }

        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
            Log.d(TAG, "getBuyIntent " + sku + (paid ? "" : ": unpaid"));
            Bundle bundle = new Bundle();
            if (!paid) {
                bundle.putInt("RESPONSE_CODE", 1);
                return bundle;
            }
            // Every paid call opens a new order, even for a SKU that is owned and not yet
            // consumed; the real store refuses that with response 7.
            orders++;
            String token = "token." + orders + "." + sku;
            String purchaseData;
            try {
                purchaseData = new JSONObject().put("orderId", "order." + orders).put("packageName", packageName)
                        .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                        .put("developerPayload", developerPayload).put("purchaseToken", token).toString();
            } catch (JSONException e) {
                throw new RemoteException(e.getMessage());
            }
            owned.put(token, purchaseData);
            Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
                    .putExtra("INAPP_PURCHASE_DATA", purchaseData).putExtra("INAPP_DATA_SIGNATURE", "");
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(StandInBillingService.this, orders, result, PendingIntent.FLAG_IMMUTABLE));
            return bundle;
        }

        // The continuation token is ignored and none is returned, so IabHelper's paging loop runs
        // once; the real store may split a long list and return INAPP_CONTINUATION_TOKEN.
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Log.d(TAG, "getPurchases " + type);
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned.values()));
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(Collections.nCopies(owned.size(), "")));
            return bundle;
        }

        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            Log.d(TAG, "consumePurchase " + purchaseToken);
            return owned.remove(purchaseToken) != null ? 0 : 8;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
