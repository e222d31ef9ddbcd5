/*
 * Stand-in for the outside banner code (unnamed.banner_2) that the activity calls first in
 * onCreate. Its source is not available; this only logs the call.
 */
package unnamed;

import android.app.Activity;

public class banner_2 {
    public static void showBanner(Activity activity) {
        System.out.println("banner_2.showBanner " + activity.getClass().getSimpleName());
    }
}
