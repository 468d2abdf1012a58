/*
 * Exercises the settings and about screens. The language list preference toggles AppSettings and
 * with it whether ArabicShaper.toDisplayText reshapes text. A value stored before launch must
 * already shape the first tab title once the splash hands over to ActivityMain. The about screen
 * is checked for its texts, links and header and footer images, and for a tap on the phone number
 * starting a dial intent. The settings are static state, so each test ends by restoring Farsi
 * support.
 */
package apt.eve.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apt.eve.model.ArabicShaper;

/** J10 and J11: the settings screen from the main menu, and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@After
	public void restore() {
		// Static setting outlives the test, so the next test would inherit the unsupported choice
		// without this.
		AppSettings.setFarsiSupported(true);
	}

	static void choose(ListPreference preference, String value) {
		preference.setValue(value);
		// Idling the main looper runs anything the change posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void languageChoiceSwitchesShapingAndAboutEntryOpensAboutScreen() {
		Tasks tasks = new Tasks();
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		tasks.runAll();
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityPreferences.class.getName(), intent.getComponent().getClassName());
		ActivityPreferences settings = Robolectric.buildActivity(ActivityPreferences.class, intent).setup().get();
		ListPreference language = (ListPreference) settings.findPreference("pref_languageList");

		// With Farsi unsupported, display text must be the reshaped form and differ from the
		// input.
		choose(language, "farsiNotSupported");
		assertFalse(AppSettings.isEnabled());
		assertEquals(ArabicShaper.reshapeMixedText("باران"), ArabicShaper.toDisplayText("باران"));
		assertNotEquals("باران", ArabicShaper.toDisplayText("باران"));

		// Switching back leaves display text untouched.
		choose(language, "farsiSupported");
		assertTrue(AppSettings.isEnabled());
		assertEquals("باران", ArabicShaper.toDisplayText("باران"));

		// Item position 1 in the preference list is the about entry.
		settings.getListView().performItemClick(null, 1, 1);
		assertEquals(ActivityAboutUs.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	static String firstTabTitleAfterStart() {
		// Built only for its constructor, which clears the catalog and takes over the executor;
		// its tasks are never run here.
		new Tasks();
		ActivitySplashScreen splash = Robolectric.setupActivity(ActivitySplashScreen.class);
		// Advancing the clock by the splash delay lets the splash start ActivityMain.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ActivitySplashScreen.splashDelay));
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		return main.getSupportActionBar().getTabAt(0).getText().toString();
	}

	@Test
	public void storedLanguageChoiceAppliesAtStart() {
		String title = RuntimeEnvironment.getApplication().getString(R.string.tab_index);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// commit writes synchronously, so the stored choice is in place before the app starts.
		preferences.edit().putString("pref_languageList", "farsiNotSupported").commit();
		String shaped = firstTabTitleAfterStart();
		assertEquals(ArabicShaper.reshapeMixedText(title), shaped);
		assertNotEquals(title, shaped);

		// With the key cleared, the default applies and the title comes back unshaped.
		preferences.edit().clear().commit();
		assertEquals(title, firstTabTitleAfterStart());
	}

	@Test
	public void aboutScreenShowsLinksAndDialsThePhone() {
		ActivityAboutUs about = Robolectric.setupActivity(ActivityAboutUs.class);
		assertEquals("کتاب‌خوان", ((TextView) about.findViewById(R.id.tv_about_us_software_title)).getText().toString());
		assertEquals("ناشر کتاب", ((TextView) about.findViewById(R.id.tv_about_us_outsourcer)).getText().toString());
		assertEquals("http://www.example.com", ((TextView) about.findViewById(R.id.tv_about_us_company_name)).getUrls()[0].getURL());
		assertEquals("mailto:info@example.com", ((TextView) about.findViewById(R.id.tv_about_us_company_email)).getUrls()[0].getURL());
		// getCreatedFromResId proves which drawable resource the background bitmap came from.
		assertEquals(R.drawable.header_1, shadowOf(((BitmapDrawable) about.findViewById(R.id.linearLayoutHeader).getBackground()).getBitmap()).getCreatedFromResId());
		assertEquals(R.drawable.footer_1, shadowOf(((BitmapDrawable) about.findViewById(R.id.linearLayoutFooter).getBackground()).getBitmap()).getCreatedFromResId());

		TextView phone = (TextView) about.findViewById(R.id.tv_about_us_company_phone);
		// The phone line is shown with Persian digits.
		assertEquals("تلفن: ۰۲۱-۱۲۳۴۵۶۷۸", phone.getText().toString());
		phone.performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial URI carries the same number in ASCII digits, with the dash dropped.
		assertEquals(Uri.parse("tel:02112345678"), dial.getData());
	}
}
