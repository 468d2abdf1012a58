/*
 * Tests ArabicShaper's reshapeText, reshapeMixedText and loadShapedStringArray, with shaping
 * switched on and off, and the step arithmetic in AppSettings. Expected strings are given as
 * code-point escapes so the chosen presentation forms are checked exactly. The shaper flag, Farsi
 * support, sdkVersion and the current step are all static, so each test ends by resetting them.
 */
package apt.eve.sms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apt.eve.model.ArabicShaper;

/** J12 and J13: the public shaping calls and the text steps. */
@RunWith(RobolectricTestRunner.class)
public class ShapingTest {

	@After
	public void restore() {
		ArabicShaper.enabled = true;
		AppSettings.setFarsiSupported(true);
		// Tests may overwrite sdkVersion, so it is reset to the real build value.
		AppSettings.sdkVersion = android.os.Build.VERSION.SDK_INT;
		AppSettings.setStep(5);
	}

	@Test
	public void reshapeTextPicksFormsMergesLamAlefAndSkipsADiacritic() {
		// BEH TEH BEH: initial, medial, final
		assertEquals("\uFE91\uFE98\uFE90", ArabicShaper.reshapeText("\u0628\u062A\u0628"));
		// BEH TCHEH HEH: TCHEH takes its medial form
		assertEquals("\uFE91\uFB7D\uFEEA", ArabicShaper.reshapeText("\u0628\u0686\u0647"));
		// ALEF does not join forward, so the BEH after it stands alone
		assertEquals("\uFE8D\uFE8F", ArabicShaper.reshapeText("\u0627\u0628"));
		// LAM ALEF alone, and after BEH
		assertEquals("\uFEFB", ArabicShaper.reshapeText("\u0644\u0627"));
		// Two code points become one ligature, so three input characters give two output
		// characters.
		assertEquals("\uFE91\uFEFC", ArabicShaper.reshapeText("\u0628\u0644\u0627"));
		// BEH FATHA TEH: the mark is passed over and kept
		assertEquals("\uFE91\u064E\uFE96", ArabicShaper.reshapeText("\u0628\u064E\u062A"));
		// a Latin run after Arabic is moved before it
		assertEquals("ab\uFE91\uFE96 ", ArabicShaper.reshapeText("\u0628\u062A ab"));
		// While enabled, null input yields an empty string.
		assertEquals("", ArabicShaper.reshapeText(null));

		// Disabled, the input comes back unchanged, and null stays null.
		ArabicShaper.enabled = false;
		assertEquals("\u0628\u062A", ArabicShaper.reshapeText("\u0628\u062A"));
		assertNull(ArabicShaper.reshapeText(null));
	}

	@Test
	public void reshapeMixedTextShapesOnlyTheArabicRuns() {
		// Unlike reshapeText, the mixed call leaves the Latin run where it was.
		assertEquals("Hi \uFE91\uFE96", ArabicShaper.reshapeMixedText("Hi \u0628\u062A"));
		// Each Arabic run is shaped on its own, including the final ligature, while the Latin word
		// and spaces stay put.
		assertEquals("\uFE91\uFE96 ok \uFEFB", ArabicShaper.reshapeMixedText("\u0628\u062A ok \u0644\u0627"));
		assertEquals("", ArabicShaper.reshapeMixedText(null));
	}

	@Test
	public void loadShapedStringArrayShapesOnlyWithoutFarsiSupport() {
		String[] stored = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.languageList);
		// With Farsi supported, the resource array comes back unchanged.
		assertArrayEquals(stored, ArabicShaper.loadShapedStringArray(R.array.languageList, RuntimeEnvironment.getApplication()));

		AppSettings.setFarsiSupported(false);
		String[] shaped = { ArabicShaper.reshapeText(stored[0]), ArabicShaper.reshapeText(stored[1]) };
		// Ensures the shaped entries really differ, so the next comparison is meaningful.
		assertFalse(stored[0].equals(shaped[0]));
		assertArrayEquals(shaped, ArabicShaper.loadShapedStringArray(R.array.languageList, RuntimeEnvironment.getApplication()));
		AppSettings.sdkVersion = 8;
		// Setting sdkVersion to 8 still gives the same shaped array.
		assertArrayEquals(shaped, ArabicShaper.loadShapedStringArray(R.array.languageList, RuntimeEnvironment.getApplication()));
	}

	@Test
	public void stepsMoveByTheirDeltasAndStopAtTheEnds() {
		AppSettings.setStep(5);
		// Traced by the asserts: step 5 has delay 0, advancing returns 2 and moves to step 6, two
		// retreats return -2 each, and step 4 has delay -2.
		assertEquals(0, AppSettings.currentDelay());
		assertEquals(2, AppSettings.advance());
		assertEquals(6, AppSettings.getStep());
		assertEquals(-2, AppSettings.retreat());
		assertEquals(-2, AppSettings.retreat());
		assertEquals(-2, AppSettings.currentDelay());

		AppSettings.setStep(12);
		// At step 12 a next step exists and advancing returns 4; after that hasNext is false and
		// advance returns 0 with delay 26.
		assertTrue(AppSettings.hasNext());
		assertEquals(4, AppSettings.advance());
		assertFalse(AppSettings.hasNext());
		assertEquals(0, AppSettings.advance());
		assertEquals(26, AppSettings.currentDelay());

		AppSettings.setStep(0);
		// Step 0 is the lower end: retreat returns 0 and the delay stays -16.
		assertFalse(AppSettings.hasPrevious());
		assertEquals(0, AppSettings.retreat());
		assertEquals(-16, AppSettings.currentDelay());
	}
}
