/*
 * Unit tests of remfrag1 under Robolectric. Each test gets a freshly set-up activity with its
 * options menu inflated into a RoboMenu, drives buttons or menu items, and checks the effects
 * through shadows: recorded IR transmissions, vibrator state, toasts, broadcasts, started intents
 * and stored preferences. The select helper asserts that the activity handled the item, and
 * started pops one queued intent per call.
 */
package in.daltanor.www.dexpremote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.widget.LinearLayout;
import androidx.appcompat.app.ActionBar;
import app.text.codec.StringDecoder;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
	private ActivityController<remfrag1> controller;
	private remfrag1 activity;
	private RoboMenu menu;

	@Before
	public void setUp() {
		// setup() runs create, start and resume, so the views, action bar and menu exist before
		// any test runs.
		controller = Robolectric.buildActivity(remfrag1.class).setup();
		activity = controller.get();
		menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
	}

	/**
	 * Fails the test when onOptionsItemSelected returns false, meaning the activity did not handle
	 * the id.
	 */
	private MenuItem select(int id) {
		MenuItem item = menu.findItem(id);
		assertTrue(activity.onOptionsItemSelected(item));
		return item;
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void screenOpensWithBannerAndUpArrow() {
		LinearLayout banner = activity.findViewById(R.id.banner_container);
		// The banner's first child must be the activity's own adView instance, not merely some
		// view.
		assertSame(activity.adView, banner.getChildAt(0));
		assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
	}

	@Test
	public void eachButtonTransmitsItsOwnCode() {
		activity.findViewById(R.id.b0).performClick();
		activity.findViewById(R.id.bbrand).performClick();
		// ShadowConsumerIrManager records every transmit call in order, so index 0 is b0 and index
		// 1 is bbrand.
		ShadowConsumerIrManager ir = Shadow.extract(activity.irManager);
		assertEquals(40244, (int) ir.frequencies.get(0));
		assertEquals(40244, (int) ir.frequencies.get(1));
		// SIRC, device 1: the lead, then command bits least significant first, then the device bits.
		int one = 1152, zero = 576, gap = 576;
		// Each array is 26 entries: the 2304 lead, twelve gap-and-mark pairs, and a final 24192
		// off time. For b0 the seven command marks are all zero, then the device marks read one,
		// zero, zero, zero, zero, which is 1. For bbrand, reading least significant first, the
		// marks zero, zero, zero, zero, one, one, zero set bits 4 and 5, so 16 + 32 = 48.
		assertArrayEquals(new int[] {2304, gap, zero, gap, zero, gap, zero, gap, zero, gap, zero, gap, zero, gap,
				zero, gap, one, gap, zero, gap, zero, gap, zero, gap, zero, 24192}, ir.patterns.get(0));
		// 48 is binary 0110000.
		assertArrayEquals(new int[] {2304, gap, zero, gap, zero, gap, zero, gap, zero, gap, one, gap, one, gap,
				zero, gap, one, gap, zero, gap, zero, gap, zero, gap, zero, 24192}, ir.patterns.get(1));
	}

	@Test
	public void pauseStoresTheScreen() {
		// onPause must write the activity's class name into a private preferences file, under a
		// file name and key taken from StringDecoder.
		controller.pause();
		assertEquals(remfrag1.class.getName(),
				activity.getSharedPreferences(StringDecoder.decode(112), Context.MODE_PRIVATE)
						.getString(StringDecoder.decode(113), null));
	}

	@Test
	public void parseIrSignalRejectsBadCodes() {
		try {
			// Each malformed code must throw its own exception: too few fields give
			// IndexOutOfBoundsException, the non-hex G gives NumberFormatException, and the
			// 7FFFFFFF field gives ArithmeticException.
			activity.parseIrSignal("0000 0067 0000");
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
		try {
			activity.parseIrSignal("0000 0067 0000 0001 00G0");
			fail();
		} catch (NumberFormatException expected) {
		}
		try {
			activity.parseIrSignal("0000 7FFFFFFF 0000 0001 0060");
			fail();
		} catch (ArithmeticException expected) {
		}
	}

	@Test
	public void settingTogglesVibration() {
		ShadowVibrator vibrator = shadowOf(activity.vibrator);
		// Vibration starts off, so the first click transmits without buzzing; the first select
		// turns it on and the second turns it off.
		activity.findViewById(R.id.b1).performClick();
		assertFalse(vibrator.isVibrating());
		assertTrue(select(R.id.setting).isChecked());
		activity.findViewById(R.id.b1).performClick();
		// After the setting is checked, a click buzzes for 50 ms.
		assertEquals(50, vibrator.getMilliseconds());
		assertFalse(select(R.id.setting).isChecked());
		activity.findViewById(R.id.b1).performClick();
		assertTrue(vibrator.isCancelled());
		// All three clicks transmit, whatever the vibration setting is.
		assertEquals(3, ((ShadowConsumerIrManager) Shadow.extract(activity.irManager)).patterns.size());
	}

	@Test
	public void shortcutIsAToastFromOreoAndABroadcastBefore() {
		select(R.id.android_auto);
		assertEquals(StringDecoder.decode(85), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());

		// Cleared so that the zero count below covers only the pre-Oreo selection.
		ShadowToast.reset();
		int sdk = Build.VERSION.SDK_INT;
		// Forcing API 25 takes the pre-Oreo branch; the finally block restores the real level even
		// if select fails.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
		try {
			select(R.id.android_auto);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		assertEquals(0, ShadowToast.shownToastCount());
		List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
		assertEquals(1, broadcasts.size());
		Intent add = broadcasts.get(0);
		assertEquals(StringDecoder.decode(91), add.getAction());
		Intent shortcut = add.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(Intent.ACTION_MAIN, shortcut.getAction());
		assertEquals(remfrag1.class.getName(), shortcut.getComponent().getClassName());
		assertEquals(StringDecoder.decode(89), add.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = add.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		// The shortcut icon must name the droid drawable by its full resource name.
		assertEquals(activity.getResources().getResourceName(R.drawable.droid), icon.resourceName);
		// Reads with a default of true, so the assertion also fails when the extra is missing.
		assertFalse(add.getBooleanExtra(StringDecoder.decode(92), true));
	}

	@Test
	public void logoutFinishes() {
		select(R.id.logout);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuOpensEachScreen() {
		// With checks on, startActivity throws when no declared activity resolves the intent, so
		// each target must be registered.
		shadowOf(activity.getApplication()).checkActivities(true);
		// items and screens are parallel arrays matched by index.
		int[] items = {R.id.add_user, R.id.buyremote, R.id.changeRemote, R.id.noc};
		Class<?>[] screens = {AddUser.class, buyremote.class, MainActivity.class, ftabox.class};
		for (int i = 0; i < items.length; i++) {
			select(items[i]);
			assertEquals(screens[i].getName(), started().getComponent().getClassName());
		}
	}

	@Test
	public void rateOpensTheStoreOrFallsBackToTheWeb() {
		String pkg = activity.getPackageName();
		select(R.id.rateus);
		Intent rate = started();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse(StringDecoder.decode(82) + pkg), rate.getData());

		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(StringDecoder.decode(84) + pkg));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Once a browser resolves the web address and checks are on, the store intent cannot
		// resolve, so the activity must fall back to the web intent.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(activity.getApplication()).checkActivities(true);
		select(R.id.rateus);
		assertEquals(web.getData(), started().getData());
		// Exactly one start is recorded for the fallback: the web intent.
		assertNull(started());
	}

	@Test
	public void shareSendsTheStoreLink() {
		select(R.id.Help);
		// The send intent is wrapped in a chooser, so the inner intent is read from EXTRA_INTENT.
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(StringDecoder.decode(105), send.getType());
		assertEquals(StringDecoder.decode(107), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// Only the end of the text is fixed: a decoded prefix followed by the package name.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(StringDecoder.decode(103) + activity.getPackageName()));
	}

	@Test
	public void feedbackSendsAnEmail() {
		select(R.id.sendemail);
		// As with sharing, the email intent is read from the chooser's EXTRA_INTENT.
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] {StringDecoder.decode(95)}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(StringDecoder.decode(98), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(StringDecoder.decode(99), send.getType());
	}
}
