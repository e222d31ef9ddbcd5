/*
 * Checks that a purchase is granted only when its data carries a valid signature by the key given
 * to IabHelper. The test makes its own RSA key pair and gives the public half to the helper. It
 * plays the store's signing part by signing each answer with the private half. The listener
 * overwrites result and purchase on every delivery, so each assertion sees the latest outcome.
 */
package com.norsalio.Billing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.norsalio.heroxzombies.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboIntentSender;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private IabResult result;
    private Purchase purchase;

    /** Starts a purchase of "sku" and returns the store's answer, signed with the given key. */
    private Intent buy(IabHelper helper, KeyPair keys) throws Exception {
        // Request code 7 must match the code later passed to handleActivityResult.
        helper.launchPurchaseFlow(activity, "sku", 7, (r, p) -> { result = r; purchase = p; }, "");
        // The intent the helper started for its result is the store's PendingIntent, and its saved
        // Intent is what the buy screen would return.
        Intent answer = shadowOf(((RoboIntentSender) shadowOf(activity).getLastIntentSenderRequest().intentSender)
                .getPendingIntent()).getSavedIntent();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(answer.getStringExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA).getBytes());
        // NO_WRAP gives Base64 without line breaks, which the Base64.DEFAULT decoding in
        // verifyPurchase reads.
        return answer.putExtra(IabHelper.RESPONSE_INAPP_SIGNATURE, Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
    }

    @Test
    public void onlyAPurchaseSignedWithTheAppKeyIsGranted() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Launch.installStore().setPaid(true);
        IabHelper helper = new IabHelper(activity, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        helper.startSetup(r -> { });
        // Runs the pending bind callback so that mService is set before buy asks the store for an
        // intent.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(helper.handleActivityResult(7, Activity.RESULT_OK, buy(helper, keys)));
        assertTrue(result.isSuccess());
        assertEquals("sku", purchase.getSku());

        Intent changed = buy(helper, keys);
        // Changing "sku" to "other" after signing must fail verification and leave purchase null.
        changed.putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA,
                changed.getStringExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA).replace("\"sku\"", "\"other\""));
        helper.handleActivityResult(7, Activity.RESULT_OK, changed);
        assertTrue(result.isFailure());
        assertNull(purchase);

        // A canceled result fails even though its signature is valid.
        helper.handleActivityResult(7, Activity.RESULT_CANCELED, buy(helper, keys));
        assertTrue(result.isFailure());
        assertNull(purchase);
    }
}
