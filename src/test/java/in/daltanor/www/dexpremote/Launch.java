/*
 * Drives remfrag1 under Robolectric and prints, for each tapped id, the next started activity and
 * any new toast.
 */
package in.daltanor.www.dexpremote;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The app's start on its host: opens remfrag1, then taps each id named in -Dtap, in order. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		// Sends Log output to the console so the app's own logging lines up with the tap reports.
		ShadowLog.stream = System.out;
		remfrag1 activity = Robolectric.buildActivity(remfrag1.class).setup().get();
		// The menu is built once so that ids with no view in the layout can still be found as menu
		// items.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (String name : System.getProperty("tap", "").split(",")) {
			// Skips empty entries: an unset property splits into one empty name, and doubled
			// commas give more.
			if (name.isEmpty()) {
				continue;
			}
			int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
			// Taken before the tap so that only a toast raised by this tap is printed.
			int toasts = ShadowToast.shownToastCount();
			View button = activity.findViewById(id);
			System.out.println("tap " + name);
			// A view in the layout is clicked; otherwise the id is treated as an options menu
			// item.
			if (button != null) {
				button.performClick();
			} else {
				activity.onOptionsItemSelected(menu.findItem(id));
			}
			// getNextStartedActivity takes the oldest queued start off the queue and gives null
			// when nothing is queued.
			System.out.println("  started: " + shadowOf(activity).getNextStartedActivity());
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
