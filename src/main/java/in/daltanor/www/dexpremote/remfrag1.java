/*
 * Runs one screen of an infrared remote. onCreate parses a set of encoded hex strings into
 * IrSignal objects with parseIrSignal and binds each one to a button through a
 * SignalClickListener. On a tap, the listener optionally vibrates, logs the signal and sends it
 * with ConsumerIrManager. The options menu toggles the vibration flag that every listener reads,
 * opens other activities or share, mail and rating intents, and on older platforms broadcasts a
 * shortcut request back to this activity. onPause records this class name in shared preferences,
 * and onDestroy releases the banner ad view created in onCreate.
 */
package in.daltanor.www.dexpremote;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.ConsumerIrManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.text.codec.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class remfrag1 extends AppCompatActivity {
	static {
		StringDecoder.decode(114);
		StringDecoder.decode(115);
		StringDecoder.decode(116);
		StringDecoder.decode(117);
		StringDecoder.decode(118);
		StringDecoder.decode(119);
		StringDecoder.decode(120);
		StringDecoder.decode(121);
		StringDecoder.decode(122);
		StringDecoder.decode(123);
		StringDecoder.decode(124);
		StringDecoder.decode(125);
		StringDecoder.decode(126);
		StringDecoder.decode(127);
		StringDecoder.decode(128);
		StringDecoder.decode(129);
		StringDecoder.decode(130);
		StringDecoder.decode(131);
		StringDecoder.decode(132);
		StringDecoder.decode(133);
		StringDecoder.decode(134);
		StringDecoder.decode(135);
		StringDecoder.decode(136);
		StringDecoder.decode(137);
		StringDecoder.decode(138);
		StringDecoder.decode(139);
		StringDecoder.decode(140);
		StringDecoder.decode(141);
		StringDecoder.decode(142);
		StringDecoder.decode(143);
		StringDecoder.decode(144);
		StringDecoder.decode(145);
		StringDecoder.decode(146);
		StringDecoder.decode(147);
		StringDecoder.decode(148);
		StringDecoder.decode(149);
		StringDecoder.decode(150);
		StringDecoder.decode(151);
		StringDecoder.decode(152);
		StringDecoder.decode(153);
		StringDecoder.decode(154);
		StringDecoder.decode(155);
		StringDecoder.decode(156);
		StringDecoder.decode(157);
		StringDecoder.decode(158);
		StringDecoder.decode(159);
		StringDecoder.decode(160);
		StringDecoder.decode(161);
		StringDecoder.decode(162);
	}
	/**
	 * Assigned in onCreate and read by every SignalClickListener only when a button is clicked, so
	 * it must be set before the user can tap anything.
	 */
	public ConsumerIrManager irManager;
	/**
	 * Flipped only by the setting menu item. It starts false on every new instance and onPause
	 * does not save it, so vibration is off again after the activity is recreated.
	 */
	public boolean vibrationEnabled = false;
	/**
	 * Used by every SignalClickListener either to buzz for 50 ms or to cancel any running
	 * vibration.
	 */
	public android.os.Vibrator vibrator;
	/**
	 * Kept as a field so onDestroy can release the same AdView that onCreate attached and loaded.
	 */
	public AdView adView;

	@Override
	@SuppressLint("WrongViewCast")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those lookups return null
		// and the setOnClickListener calls fail.
		setContentView(R.layout.activity_remfrag1);
		// getSupportActionBar returns null when the theme has no action bar, which would make this
		// call throw.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The returned service is cast straight to Vibrator; a different service type here would
		// throw ClassCastException.
		vibrator = (android.os.Vibrator) getSystemService(StringDecoder.decode(29));

		////////////////  AD  ///////////////
		adView = new AdView(this, StringDecoder.decode(30), AdSize.BANNER_HEIGHT_50);
		// The banner is added to this container before loadAd, so the ad renders in place once it
		// arrives.
		LinearLayout adContainer = findViewById(R.id.banner_container);
		adContainer.addView(adView);

		adView.loadAd();
		///////////////////////////////////

		irManager = (ConsumerIrManager) getSystemService(StringDecoder.decode(31));
		// One variable is reused for every button, but each assignment creates a fresh listener,
		// so no two buttons share a signal.
		View.OnClickListener listener;
		// Each signal is parsed once here rather than on every click. A string that parseIrSignal
		// cannot parse throws during onCreate and stops the binding of all later buttons.
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(32)));findViewById(R.id.b0).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(33)));findViewById(R.id.b1).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(34)));findViewById(R.id.b2).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(35)));findViewById(R.id.b3).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(36)));findViewById(R.id.b4).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(37)));findViewById(R.id.b5).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(38)));findViewById(R.id.b6).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(39)));findViewById(R.id.b7).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(40)));findViewById(R.id.b8).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(41)));findViewById(R.id.b9).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(42)));findViewById(R.id.bfav).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(43)));findViewById(R.id.bvol_up).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(44)));findViewById(R.id.bmenu).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(45)));findViewById(R.id.bopen).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(46)));findViewById(R.id.bmute).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(47)));findViewById(R.id.bch_up).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(48)));findViewById(R.id.bexit).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(49)));findViewById(R.id.bvol_down).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(50)));findViewById(R.id.bplay).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(51)));findViewById(R.id.bfast_fw).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(52)));findViewById(R.id.brewind).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(53)));findViewById(R.id.bsubtitle).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(54)));findViewById(R.id.bch_down).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(55)));findViewById(R.id.bslow).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(56)));findViewById(R.id.bup_arrow).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(57)));findViewById(R.id.bdown_arrow).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(58)));findViewById(R.id.bleft_arrow).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(59)));findViewById(R.id.bright_arrow).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(60)));findViewById(R.id.binfo).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(61)));findViewById(R.id.bsetup_menu).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(62)));findViewById(R.id.bok).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(63)));findViewById(R.id.bstop).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(64)));findViewById(R.id.bcolorred).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(65)));findViewById(R.id.bpower).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(66)));findViewById(R.id.bcolorgreen).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(67)));findViewById(R.id.bpause).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(68)));findViewById(R.id.b10).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(69)));findViewById(R.id.bprevious).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(70)));findViewById(R.id.bnext).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(71)));findViewById(R.id.bnumeric).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(72)));findViewById(R.id.bzoom).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(73)));findViewById(R.id.bred).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(74)));findViewById(R.id.bgreen).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(75)));findViewById(R.id.byellow).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(76)));findViewById(R.id.bblue).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(77)));findViewById(R.id.barrow).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(78)));findViewById(R.id.bback).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(79)));findViewById(R.id.boff).setOnClickListener(listener);
		listener = new SignalClickListener(parseIrSignal(StringDecoder.decode(80)));findViewById(R.id.bbrand).setOnClickListener(listener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated menu visible; onOptionsItemSelected handles its items.
		getMenuInflater().inflate(R.menu.actionbar_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
			case R.id.setting:
				// The check mark and vibrationEnabled are always set together, so the menu shows
				// the current vibration state until the activity is recreated.
				if (item.isChecked()) {
					item.setChecked(false);
					vibrationEnabled = false;
				} else {
					item.setChecked(true);
					vibrationEnabled = true;
				}
				return true;
			case R.id.android_auto:
				// On API 26 and above this branch only shows a toast and sends no broadcast.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
					Toast.makeText(this, StringDecoder.decode(85), Toast.LENGTH_SHORT).show();
					return true;
				} else {
					// The shortcut's Intent targets this activity, so using the shortcut reopens
					// this remote screen.
					Intent shortcutIntent = new Intent(getApplicationContext(), remfrag1.class);
					shortcutIntent.setAction(StringDecoder.decode(86));
					Intent addIntent = new Intent();
					addIntent.putExtra(StringDecoder.decode(87), shortcutIntent);
					addIntent.putExtra(StringDecoder.decode(88), StringDecoder.decode(89));
					addIntent.putExtra(StringDecoder.decode(90), Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.droid));
					addIntent.setAction(StringDecoder.decode(91));
					// The extra is put on the broadcast, not on shortcutIntent, so it travels with
					// the request rather than with the launched activity.
					addIntent.putExtra(StringDecoder.decode(92), false);
					getApplicationContext().sendBroadcast(addIntent);
					return true;
				}
			case R.id.logout:
				// finish closes only this activity; activities started earlier remain on the back
				// stack.
				finish();
				return true;
			case R.id.add_user:
				intent = new Intent(this, AddUser.class);
				startActivity(intent);
				return true;
			case R.id.buyremote:
				intent = new Intent(this, buyremote.class);
				startActivity(intent);
				return true;
			case R.id.changeRemote:
				intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				return true;
			case R.id.rateus:
				try {
					// If no app can handle the first rate intent, startActivity throws
					// ActivityNotFoundException and the catch below retries with the second action
					// and URI prefix, still followed by the package name.
					Intent rate = new Intent(StringDecoder.decode(81), Uri.parse(StringDecoder.decode(82) + getPackageName()));
					startActivity(rate);
				} catch (android.content.ActivityNotFoundException ignore) {
					intent = new Intent(StringDecoder.decode(83), Uri.parse(StringDecoder.decode(84) + getPackageName()));
					// This fallback is not guarded, so a missing handler for the second intent
					// propagates the exception.
					startActivity(intent);
				}
				return true;
			case R.id.noc:
				intent = new Intent(this, ftabox.class);
				startActivity(intent);
				return true;
			case R.id.Help:
				intent = new Intent(StringDecoder.decode(101));
				// The share text ends with this app's own package name, joined to the prefix
				// string built below.
				String packName = getApplicationContext().getPackageName();
				try {
					packName = StringDecoder.decode(103) + packName;
				} catch (android.content.ActivityNotFoundException ignore) {
					packName = StringDecoder.decode(104) + packName;
				}
				intent.setType(StringDecoder.decode(105));
				String shareBody = StringDecoder.decode(106) + packName;
				String shareSub = StringDecoder.decode(107);
				intent.putExtra(StringDecoder.decode(108), shareSub);
				intent.putExtra(StringDecoder.decode(109), shareBody);
				// The chooser lets the user pick any app that accepts the share intent's type,
				// subject and body extras.
				startActivity(Intent.createChooser(intent, StringDecoder.decode(110)));
				return true;
			case R.id.sendemail:
				intent = new Intent(StringDecoder.decode(93));
				intent.setData(Uri.parse(StringDecoder.decode(94)));
				// The recipient extra is a String array, even though it holds one address, as the
				// mail intent expects.
				String[] to = {StringDecoder.decode(95)};
				intent.putExtra(StringDecoder.decode(96), to);
				intent.putExtra(StringDecoder.decode(97), StringDecoder.decode(98));
				intent.setType(StringDecoder.decode(99));
				startActivity(Intent.createChooser(intent, StringDecoder.decode(100)));
				return true;
			default:
				// Unhandled ids, including the home/up arrow enabled in onCreate, go to the
				// superclass.
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// commit writes synchronously before onPause returns, so the saved class name is on disk
		// before the activity leaves the foreground.
		SharedPreferences pre = getSharedPreferences(StringDecoder.decode(112), MODE_PRIVATE);
		SharedPreferences.Editor edit = pre.edit();
		// The fully qualified class name is stored, so it always reflects this class even if the
		// package changes.
		edit.putString(StringDecoder.decode(113), remfrag1.class.getName());
		edit.commit();
	}

	@Override
	public void onDestroy() {
		// The ad view is destroyed before super.onDestroy, while the activity and its views are
		// still valid.
		adView.destroy();
		super.onDestroy();
	}

	// Word 0 is skipped, word 1 is the hex frequency code, words 2 and 3 are skipped;
	// the remaining hex words are durations counted in carrier periods.
	public final IrSignal parseIrSignal(String sig) {
		// Splitting on the decoded separator gives the words, and copying them into an ArrayList
		// allows remove(0); Arrays.asList alone would reject it. Fewer than four words makes one
		// of the remove(0) calls throw IndexOutOfBoundsException.
		List<String> words = new ArrayList<>(Arrays.asList(sig.split(StringDecoder.decode(111))));
		words.remove(0);
		// Every word is read as hex, so a non-hex word throws NumberFormatException.
		int freq = Integer.parseInt(words.remove(0), 16);
		words.remove(0);
		words.remove(0);
		// Example: a code of 006D is 109; 109 * 0.241246 = 26.295814, and 1000000 / 26.295814
		// truncates to 38028 Hz. A code of 0 divides by 0.0, giving Infinity, which the cast turns
		// into Integer.MAX_VALUE.
		int carrierFrequency = (int) (1000000 / (freq * 0.241246));
		// Integer division truncates: 1000000 / 38028 = 26 microseconds per carrier cycle. A
		// carrier above 1000000 Hz, such as from codes 1 to 4, makes the period 0. A very large
		// code makes the carrier 0, and this line then throws ArithmeticException.
		int period = 1000000 / carrierFrequency;
		int[] pattern = new int[words.size()];
		for (int j = 0; j < words.size(); ++j) {
			int n = Integer.parseInt(words.get(j), 16);
			// Each duration word is a count of carrier cycles turned into microseconds. With a
			// period of 26, the word 0010 (16) becomes 416. The values alternate on and off, as
			// ConsumerIrManager.transmit expects.
			pattern[j] = n * period;
		}
		return new IrSignal(carrierFrequency, pattern);
	}

	/**
	 * An inner class, so each instance keeps a reference to the activity. Its pattern array is
	 * stored as given, and the final field does not stop its elements from changing.
	 */
	public class IrSignal {
		public final int carrierFrequency;
		public final int[] pattern;
		private IrSignal(int frequency, int[] pattern) {
			this.carrierFrequency = frequency;
			this.pattern = pattern;
		}
	}

	/**
	 * Each button gets its own instance. vibrationEnabled, vibrator and irManager are read from
	 * the enclosing activity at click time, so menu changes affect listeners that already exist.
	 */
	public class SignalClickListener implements View.OnClickListener {
		public final IrSignal signal;
		public SignalClickListener(IrSignal signal) {
			this.signal = signal;
		}
		@Override
		public void onClick(View view) {
			// When vibration is off, cancel is called instead, which also stops any vibration
			// still running.
			if (vibrationEnabled) {
				vibrator.vibrate(50L);
			} else {
				vibrator.cancel();
			}
			// The frequency and the full pattern are logged on every tap before sending.
			Log.d(StringDecoder.decode(25), StringDecoder.decode(26) + signal.carrierFrequency);
			Log.d(StringDecoder.decode(27), StringDecoder.decode(28) + Arrays.toString(signal.pattern));
			// transmit takes the carrier in Hz and the alternating on/off durations in
			// microseconds, exactly as parseIrSignal produced them.
			irManager.transmit(signal.carrierFrequency, signal.pattern);
		}
	}
}
