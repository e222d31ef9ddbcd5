package com.norsalio.heroxzombies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.android.vending.billing.StandInBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/**
 * The start. Plays the device's and the native game's part around naomic: logs to stdout, gives
 * the device an ANDROID_ID, installs the stand-in store as the billing service, launches naomic,
 * then makes the calls given in -Dcalls (separated by ';'), e.g. "OnShowBanner;OnRequest 6",
 * each followed by an idle main looper and a line for any activity the app started.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    public static StandInBillingService installStore() {
        StandInBillingService store = Robolectric.setupService(StandInBillingService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", StandInBillingService.class.getName()), store.onBind(null));
        return store;
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID keeps the app's output the same from run to run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e7b21d4a6");
        installStore();
        ActivityController<naomic> controller = Robolectric.buildActivity(naomic.class).setup();
        // With no -Dcalls the split gives one empty entry; it matches no method, so the loop still
        // idles once and prints any activities started at launch.
        for (String call : System.getProperty("calls", "").split(";")) {
            // Splits at the first space only, so "OnRequest 6" gives name "OnRequest" and argument
            // "6". A method that takes a parameter needs that argument, or parts[1] is out of
            // range.
            String[] parts = call.trim().split(" ", 2);
            for (Method method : naomic.class.getMethods()) {
                if (!method.getName().equals(parts[0])) continue;
                Class<?>[] types = method.getParameterTypes();
                // Every method with that name is invoked, because the loop does not stop at the
                // first match; an argument given to a method without parameters is ignored.
                if (types.length == 0) method.invoke(null);
                else method.invoke(null, types[0] == int.class ? (Object) Integer.parseInt(parts[1]) : parts[1]);
            }
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("Started activity: " + started.getAction() + " " + started.getDataString());
            }
        }
        // Runs the activity's teardown, which unbinds billing as NaomicTest.closeUnbindsBilling
        // checks.
        controller.pause().stop().destroy();
    }
}
