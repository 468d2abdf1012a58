/*
 * Turns logical-order Arabic text into shaped, display-ordered text. Each Arabic letter is swapped
 * for the contextual form chosen from its neighbors, each LAM followed by ALEF becomes one
 * ligature, and runs of Latin letters or digits and Arabic letters are put in reverse order.
 * reshapeMixedText cuts a string into runs of chars below U+00FF and runs at or above it, and
 * sends only the second kind through reshapeText, which does the shaping and reordering.
 * toDisplayText and loadShapedStringArray are the entry points gated by AppSettings.isEnabled().
 * The static enabled flag separately turns reshapeText into a pass-through.
 */
package apt.eve.model;

import android.annotation.SuppressLint;
import android.content.Context;

import apt.eve.sms.AppSettings;

import java.util.Arrays;

public final class ArabicShaper {

	/**
	 * When AppSettings.isEnabled() returns true the text comes back untouched. Otherwise it goes
	 * through reshapeMixedText, so a null source becomes an empty string.
	 */
	public static String toDisplayText(String source) {
		return !AppSettings.isEnabled() ? reshapeMixedText(source) : source;
	}

	/**
	 * Public and mutable. Setting it false makes reshapeText return its input as is, null
	 * included, so reshapeMixedText then only splits and rejoins the text, which leaves it
	 * unchanged.
	 */
	public static boolean				enabled				= true;
	/**
	 * reshapeText emits this pair for a LAM with no joining letter before it, followed by ALEF.
	 * LAM gets its joined-to-next form and ALEF its joined-to-previous form, and the pair is
	 * replaced by replaceOne.
	 */
	private static final String			joinFormOne			= Character.toString((char) 0xFEDF) + Character.toString((char) 0xFE8E);	// LAM + ALIF
	/**
	 * The same pair with LAM in its joined-both form, which happens when the LAM itself follows a
	 * letter in joinsWithNext. It is replaced by replaceTwo.
	 */
	private static final String			joinFormTwo			= Character.toString((char) 0xFEE0) + Character.toString((char) 0xFE8E);	// LAM + ALIF
	private static final String			replaceOne			= Character.toString((char) 0xFEFB);										// LAM + ALIF (isolated)
	private static final String			replaceTwo			= Character.toString((char) 0xFEFC);										// LAM + ALIF (final)
	private static final String			prefixSymbolOne		= Character.toString((char) 0xE1) + Character.toString((char) 0xBB);
	private static final String			prefixSymbolTwo		= Character.toString((char) 0x90) + Character.toString((char) 0xBB);
	private static final String			stopMarkerOne		= Character.toString((char) 0xD9);
	private static final String			stopMarkerTwo		= Character.toString((char) 0xD9);
	/**
	 * Each entry gives the letter, then its joined-to-previous, joined-to-next, joined-both and
	 * isolated forms, following ShapeEntry's parameter order. Take letters that never join onward,
	 * such as DAL: their joined-both form repeats the joined-to-previous one and their
	 * joined-to-next form repeats the isolated one. So the letter after them never changes their
	 * shape.
	 */
	static ShapeEntry[]					unicodeShapes		= { new ShapeEntry('\u0630', (char) 0xFEAC, (char) 0xFEAB, (char) 0xFEAC, (char) 0xFEAB),	// DHAL
			new ShapeEntry('\u062F', (char) 0xFEAA, (char) 0xFEA9, (char) 0xFEAA, (char) 0xFEA9), // DAL
			new ShapeEntry('\u062C', (char) 0xFE9E, (char) 0xFE9F, (char) 0xFEA0, (char) 0xFE9D), // JEEM
			new ShapeEntry('\u062D', (char) 0xFEA2, (char) 0xFEA3, (char) 0xFEA4, (char) 0xFEA1), // HAH
			new ShapeEntry('\u062E', (char) 0xFEA6, (char) 0xFEA7, (char) 0xFEA8, (char) 0xFEA5), // KHAH
			new ShapeEntry('\u0647', (char) 0xFEEA, (char) 0xFEEB, (char) 0xFEEC, (char) 0xFEE9), // HEH
			new ShapeEntry('\u0639', (char) 0xFECA, (char) 0xFECB, (char) 0xFECC, (char) 0xFEC9), // AIN
			new ShapeEntry('\u063A', (char) 0xFECE, (char) 0xFECF, (char) 0xFED0, (char) 0xFECD), // GHAIN
			new ShapeEntry('\u0641', (char) 0xFED2, (char) 0xFED3, (char) 0xFED4, (char) 0xFED1), // FEH
			new ShapeEntry('\u0642', (char) 0xFED6, (char) 0xFED7, (char) 0xFED8, (char) 0xFED5), // QAF
			new ShapeEntry('\u062B', (char) 0xFE9A, (char) 0xFE9B, (char) 0xFE9C, (char) 0xFE99), // THEH
			new ShapeEntry('\u0635', (char) 0xFEBA, (char) 0xFEBB, (char) 0xFEBC, (char) 0xFEB9), // SAD
			new ShapeEntry('\u0636', (char) 0xFEBE, (char) 0xFEBF, (char) 0xFEC0, (char) 0xFEBD), // DAD
			new ShapeEntry('\u0637', (char) 0xFEC2, (char) 0xFEC3, (char) 0xFEC4, (char) 0xFEC1), // TAH
			new ShapeEntry('\u0643', (char) 0xFEDA, (char) 0xFEDB, (char) 0xFEDC, (char) 0xFED9), // KAF
			new ShapeEntry('\u0645', (char) 0xFEE2, (char) 0xFEE3, (char) 0xFEE4, (char) 0xFEE1), // MEEM
			new ShapeEntry('\u0646', (char) 0xFEE6, (char) 0xFEE7, (char) 0xFEE8, (char) 0xFEE5), // NOON
			new ShapeEntry('\u062A', (char) 0xFE96, (char) 0xFE97, (char) 0xFE98, (char) 0xFE95), // TEH
			new ShapeEntry('\u0627', (char) 0xFE8E, (char) 0xFE8D, (char) 0xFE8E, (char) 0xFE8D), // ALEF
			new ShapeEntry('\u0644', (char) 0xFEDE, (char) 0xFEDF, (char) 0xFEE0, (char) 0xFEDD), // LAM
			new ShapeEntry('\u0628', (char) 0xFE90, (char) 0xFE91, (char) 0xFE92, (char) 0xFE8F), // BEH
			new ShapeEntry('\u064A', (char) 0xFEF2, (char) 0xFEF3, (char) 0xFEF4, (char) 0xFEF1), // YEH
			new ShapeEntry('\u0633', (char) 0xFEB2, (char) 0xFEB3, (char) 0xFEB4, (char) 0xFEB1), // SEEN
			new ShapeEntry('\u0634', (char) 0xFEB6, (char) 0xFEB7, (char) 0xFEB8, (char) 0xFEB5), // SHEEN
			new ShapeEntry('\u0638', (char) 0xFEC6, (char) 0xFEC7, (char) 0xFEC8, (char) 0xFEC5), // ZAH
			new ShapeEntry('\u0632', (char) 0xFEB0, (char) 0xFEAF, (char) 0xFEB0, (char) 0xFEAF), // ZAIN
			new ShapeEntry('\u0648', (char) 0xFEEE, (char) 0xFEED, (char) 0xFEEE, (char) 0xFEED), // WAW
			new ShapeEntry('\u0629', (char) 0xFE94, (char) 0xFE93, (char) 0xFE94, (char) 0xFE93), // TEH MARBUTA
			new ShapeEntry('\u0649', (char) 0xFEF0, (char) 0xFEEF, (char) 0xFEF0, (char) 0xFEEF), // ALEF MAKSURA
			new ShapeEntry('\u0631', (char) 0xFEAE, (char) 0xFEAD, (char) 0xFEAE, (char) 0xFEAD), // REH
			new ShapeEntry('\u0624', (char) 0xFE86, (char) 0xFE85, (char) 0xFE86, (char) 0xFE85), // WAW WITH HAMZA ABOVE
			new ShapeEntry('\u0621', (char) 0xFE80, (char) 0xFE80, (char) 0xFE80, (char) 0xFE80), // HAMZA
			new ShapeEntry('\u0626', (char) 0xFE8A, (char) 0xFE8B, (char) 0xFE8C, (char) 0xFE89), // YEH WITH HAMZA ABOVE
			new ShapeEntry('\u0623', (char) 0xFE84, (char) 0xFE83, (char) 0xFE84, (char) 0xFE83), // ALEF WITH HAMZA ABOVE
			new ShapeEntry('\u0622', (char) 0xFE82, (char) 0xFE81, (char) 0xFE82, (char) 0xFE81), // ALEF WITH MADDA ABOVE
			new ShapeEntry('\u0625', (char) 0xFE88, (char) 0xFE87, (char) 0xFE88, (char) 0xFE87), // ALEF WITH HAMZA BELOW
			new ShapeEntry('\u067E', (char) 0xFB57, (char) 0xFB58, (char) 0xFB59, (char) 0xFB56), // PEH
			new ShapeEntry('\uFB56', (char) 0xFB57, (char) 0xFB58, (char) 0xFB59, (char) 0xFB56),
			new ShapeEntry('\u0686', (char) 0xFB7B, (char) 0xFB7C, (char) 0xFB7D, (char) 0xFB7A), // TCHEH
			new ShapeEntry('\u0698', (char) 0xFB8B, (char) 0xFB8A, (char) 0xFB8B, (char) 0xFB8A), // JEH
			new ShapeEntry('\u06A9', (char) 0xFB8F, (char) 0xFB90, (char) 0xFB91, (char) 0xFB8E), // KEHEH
			new ShapeEntry('\u06AF', (char) 0xFB93, (char) 0xFB94, (char) 0xFB95, (char) 0xFB92), // GAF
			new ShapeEntry('\u06CC', (char) 0xFBFD, (char) 0xFEF3, (char) 0xFEF4, (char) 0xFBFC), // FARSI YEH
			new ShapeEntry('\u06C0', (char) 0xFBA5, (char) 0xFBA4, (char) 0xFBA5, (char) 0xFBA4) }; // HEH WITH YEH ABOVE
	static ShapeEntry[]					legacyShapes		= { new ShapeEntry('\u0630', (char) 0xB5, (char) 0x82, (char) 0xB5, (char) 0x82), // DHAL
			new ShapeEntry('\u062F', (char) 0xB4, (char) 0x81, (char) 0xB4, (char) 0x81), // DAL
			new ShapeEntry('\u062C', (char) 0x9B, (char) 0xB1, (char) 0xF9, (char) 0xBF), // JEEM
			new ShapeEntry('\u062D', (char) 0x9C, (char) 0xB2, (char) 0xFA, (char) 0xC0), // HAH
			new ShapeEntry('\u062E', (char) 0x9D, (char) 0xB3, (char) 0xFE, (char) 0xC1), // KHAH
			new ShapeEntry('\u0647', (char) 0xAC, (char) 0xE4, (char) 0x93, (char) 0xD5), // HEH
			new ShapeEntry('\u0639', (char) 0xC9, (char) 0xD3, (char) 0x8B, (char) 0xA4), // AIN
			new ShapeEntry('\u063A', (char) 0xCA, (char) 0xDD, (char) 0x8C, (char) 0xA5), // GHAIN
			new ShapeEntry('\u0641', (char) 0xA6, (char) 0xDE, (char) 0x8D, (char) 0xCC), // FEH
			new ShapeEntry('\u0642', (char) 0xA7, (char) 0xDF, (char) 0x8E, (char) 0xCE), // QAF
			new ShapeEntry('\u062B', (char) 0xBD, (char) 0xAF, (char) 0xEA, (char) 0x99), // THEH
			new ShapeEntry('\u0635', (char) 0xC4, (char) 0xC8, (char) 0x87, (char) 0xA0), // SAD
			new ShapeEntry('\u0636', (char) 0xC5, (char) 0xCB, (char) 0x88, (char) 0xA1), // DAD
			new ShapeEntry('\u0637', (char) 0xC6, (char) 0xCD, (char) 0xCD, (char) 0xA2), // TAH
			new ShapeEntry('\u0643', (char) 0xCF, (char) 0xE0, (char) 0x8F, (char) 0xA8), // KAF
			new ShapeEntry('\u0645', (char) 0xD2, (char) 0xE2, (char) 0x91, (char) 0xAA), // MEEM
			new ShapeEntry('\u0646', (char) 0xD4, (char) 0xE3, (char) 0x92, (char) 0xAB), // NOON
			new ShapeEntry('\u062A', (char) 0xBD, (char) 0xAF, (char) 0xEA, (char) 0x99), // TEH
			new ShapeEntry('\u0627', (char) 0xBB, (char) 0x80, (char) 0xBB, (char) 0x80), // ALEF
			new ShapeEntry('\u0644', (char) 0xD1, (char) 0xE1, (char) 0x90, (char) 0xA9), // LAM
			new ShapeEntry('\u0628', (char) 0xBC, (char) 0xAE, (char) 0xE9, (char) 0x98), // BEH
			new ShapeEntry('\u064A', (char) 0xDC, (char) 0xE6, (char) 0x95, (char) 0xDC), // YEH
			new ShapeEntry('\u0633', (char) 0xC2, (char) 0xB8, (char) 0xB8, (char) 0x9E), // SEEN
			new ShapeEntry('\u0634', (char) 0xC3, (char) 0xB9, (char) 0xB9, (char) 0x9F), // SHEEN
			new ShapeEntry('\u0638', (char) 0xC7, (char) 0xCD, (char) 0xCD, (char) 0xC7), // ZAH
			new ShapeEntry('\u0632', (char) 0xB7, (char) 0xB7, (char) 0xB7, (char) 0xB7), // ZAIN
			new ShapeEntry('\u0648', (char) 0x94, (char) 0x94, (char) 0x94, (char) 0x94), // WAW
			new ShapeEntry('\u0629', (char) 0xDA, (char) 0xDA, (char) 0xDA, (char) 0xDA), // TEH MARBUTA
			new ShapeEntry('\u0649', (char) 0xDC, (char) 0xE6, (char) 0x95, (char) 0xDC), // ALEF MAKSURA
			new ShapeEntry('\u0631', (char) 0xB6, (char) 0xB6, (char) 0xB6, (char) 0xB6), // REH
			new ShapeEntry('\u0624', (char) 0xE7, (char) 0xE7, (char) 0xE7, (char) 0xE7), // WAW WITH HAMZA ABOVE
			new ShapeEntry('\u0621', (char) 0xBA, (char) 0xBA, (char) 0xBA, (char) 0xBA), // HAMZA
			new ShapeEntry('\u0626', (char) 0xD7, (char) 0xE8, (char) 0x97, (char) 0xD7), // YEH WITH HAMZA ABOVE
			new ShapeEntry('\u0623', (char) 0x80, (char) 0x80, (char) 0x80, (char) 0x80), // ALEF WITH HAMZA ABOVE
			new ShapeEntry('\u0622', (char) 0x80, (char) 0x80, (char) 0x80, (char) 0x80), // ALEF WITH MADDA ABOVE
			new ShapeEntry('\u0625', (char) 0x80, (char) 0x80, (char) 0x80, (char) 0x80), // ALEF WITH HAMZA BELOW
			new ShapeEntry('\u067E', (char) 0xBC, (char) 0xAE, (char) 0xE9, (char) 0x98), // PEH
			new ShapeEntry('\u0686', (char) 0x9B, (char) 0xB1, (char) 0xF9, (char) 0xBF), new ShapeEntry('\u0698', (char) 0xB7, (char) 0xB7, (char) 0xB7, (char) 0xB7), // JEH
			new ShapeEntry('\u06A9', (char) 0xCF, (char) 0xE0, (char) 0x8F, (char) 0xA8), // KEHEH
			new ShapeEntry('\u06AF', (char) 0xCF, (char) 0xE0, (char) 0x8F, (char) 0xA8), // GAF
			new ShapeEntry('\u06CC', (char) 0xDC, (char) 0xE6, (char) 0x95, (char) 0xDC), // FARSI YEH
			new ShapeEntry('\u06C0', (char) 0xAC, (char) 0xE4, (char) 0x93, (char) 0xD5) }; // HEH WITH YEH ABOVE

	/**
	 * Letters that connect to the letter after them, checked by a linear scan over 29 code points.
	 * reshapeText tests the preceding letter with this to pick a form joined to it. It tests the
	 * following letter with this or isNonJoiningLetter. Anything not listed, including spaces,
	 * Latin letters and U+0621, returns false.
	 */
	private static final boolean joinsWithNext(char letter) {
		boolean is = false;
		final char[] values = { (char) 0x62C, (char) 0x62D, (char) 0x62E, (char) 0x647, (char) 0x639, (char) 0x63A, (char) 0x641, (char) 0x642, (char) 0x62B,
				(char) 0x635, (char) 0x636, (char) 0x637, (char) 0x643, (char) 0x645, (char) 0x646, (char) 0x62A, (char) 0x644, (char) 0x628, (char) 0x64A,
				(char) 0x633, (char) 0x634, (char) 0x638, (char) 0x67E, (char) 0xFB56, (char) 0x686, (char) 0x6A9, (char) 0x6AF, (char) 0x6CC, (char) 0x626 };
		for (int i = 0; i < values.length; ++i) {
			if (letter == values[i]) {
				is = true;
				break;
			}
		}
		return is;
	}

	/**
	 * Loads a string-array resource. When AppSettings.isEnabled() returns true the resource array
	 * is returned directly. Otherwise each entry goes through reshapeText rather than
	 * reshapeMixedText, so each whole entry is shaped and its runs reordered. The NewApi warning
	 * is suppressed because the Arrays.copyOf branch only runs on the newer releases checked
	 * below.
	 */
	@SuppressLint("NewApi")
	public static String[] loadShapedStringArray(int res, Context context) {
		String[] shaped, raw;
		if (AppSettings.isEnabled()) {
			return context.getResources().getStringArray(res);
		} else {
			raw = context.getResources().getStringArray(res);
			shaped = new String[raw.length];
			// Arrays.copyOf only exists from API level 9, so older releases copy by hand.
			if (AppSettings.sdkVersion < 9) {
				for (int i = 0; i < raw.length; ++i) {
					shaped[i] = raw[i];
				}
			} else {
				shaped = Arrays.copyOf(raw, raw.length);
			}
			for (int i = 0; i < shaped.length; ++i) {
				shaped[i] = reshapeText(shaped[i]);
			}
			return shaped;
		}
	}

	/**
	 * A first pass picks a form for each Arabic letter from its neighbors, LAM-ALEF pairs are then
	 * merged, and reorderRtl reorders the runs. Worked example for U+0644 U+0627 (LAM, ALEF): LAM
	 * has no previous letter and ALEF is in isNonJoiningLetter, so LAM gets 0xFEDF. ALEF follows
	 * LAM, which is in joinsWithNext, and nothing comes after it, so ALEF gets 0xFE8E. The pair
	 * matches joinFormOne and becomes 0xFEFB.
	 */
	public static final String reshapeText(String text) {
		if (!enabled) {
			return text;
		}
		String result = "";
		if (text == null) {
			return result;
		}
		int shapeIndex;
		final char[] newChars = new char[text.length()];
		final char[] oldChars = text.toCharArray();
		// -------------------------------------
		// Pick the contextual form of each Arabic letter
		// -------------------------------------
		for (int i = 0; i < text.length(); ++i) {
			char uChar = oldChars[i];
			// Arabic here means U+0621 to U+064A plus the listed extra letters. Diacritics from
			// U+064B up fall outside this range, so they are copied unchanged here and stepped
			// over when neighbors are examined.
			boolean isArabic = (((uChar >= '\u0621') && (uChar <= '\u064A')) || uChar == (char) 0xFB56 || uChar == (char) 0x067E || uChar == (char) 0x0686
					|| uChar == '\u0698' || uChar == (char) 0x6A9 || uChar == (char) 0x6AF || uChar == (char) 0x6CC || uChar == (char) 0x6C0);
			if (!isArabic) {
				newChars[i] = oldChars[i];
				continue;
			}
			// First matching table entry, or the table length if there is none
			for (shapeIndex = 0; shapeIndex < unicodeShapes.length && unicodeShapes[shapeIndex].letter != oldChars[i]; shapeIndex++) {
			}
			char prevChar = '\0';
			char next = '\0';
			if (i != 0) {
				prevChar = oldChars[i - 1];
			}
			if (i != (text.length() - 1)) {
				next = oldChars[i + 1];
			}
			// Check for diacritics
			int realPrev = 1, realNext = 1;
			boolean prevOutOfRange = false, nextOutOfRange = false;
			// When the char right beside the letter is a diacritic, the char two places away is
			// tested instead. Only one mark is skipped, and if that position falls past either
			// end, that side counts as not joining. Example: in LAM, U+064E, ALEF at index 0, next
			// is a diacritic, so realNext is 2 and ALEF at index 2 is tested.
			if (isDiacritic(prevChar)) {
				realPrev = 2;
				if ((i - 2 < 0)) {
					prevOutOfRange = true;
				}
			}
			if (isDiacritic(next)) {
				realNext = 2;
				if ((i + 2 >= text.length())) {
					nextOutOfRange = true;
				}
			}
			boolean prevIsCharForwardJoinable = false;
			boolean nextIsCharBackwardJoinable = false;
			// The letter after this one makes it join forward only if that letter is in
			// joinsWithNext or isNonJoiningLetter, since both accept a connection from before. A
			// space, a Latin letter, U+0621 or a second diacritic leaves this side unjoined.
			if (i == (text.length() - 1) || nextOutOfRange) {
				nextIsCharBackwardJoinable = false;
			} else {
				nextIsCharBackwardJoinable = joinsWithNext(oldChars[i + realNext]) || isNonJoiningLetter(oldChars[i + realNext]);
			}
			// The letter before this one joins only if it is in joinsWithNext. So after ALEF or
			// DAL, a letter takes its joined-to-next or isolated form.
			if (i == 0 || prevOutOfRange) {
				prevIsCharForwardJoinable = false;
			} else {
				prevIsCharForwardJoinable = joinsWithNext(oldChars[i - realPrev]);
			}
			// The two flags select exactly one of the four forms. A letter inside the Arabic range
			// but missing from unicodeShapes, such as U+0640, keeps its own code point.
			if (shapeIndex < unicodeShapes.length) {
				if (prevIsCharForwardJoinable && nextIsCharBackwardJoinable) newChars[i] = unicodeShapes[shapeIndex].formJoinedBoth;
				if (prevIsCharForwardJoinable && !nextIsCharBackwardJoinable) newChars[i] = unicodeShapes[shapeIndex].formJoinedPrevOnly;
				if (!prevIsCharForwardJoinable && nextIsCharBackwardJoinable) newChars[i] = unicodeShapes[shapeIndex].formJoinedNextOnly;
				if (!prevIsCharForwardJoinable && !nextIsCharBackwardJoinable) newChars[i] = unicodeShapes[shapeIndex].formAlone;
			} else {
				newChars[i] = oldChars[i];
			}
		}
		// -------------------------------------
		for (int i = 0; i < newChars.length; ++i) {
			result += newChars[i];
		}
		result = result.replace(joinFormOne, replaceOne);
		result = result.replace(joinFormTwo, replaceTwo);
		// Final pass: reorder runs for right-to-left display
		result = reorderRtl(result);
		return result;
	}

	/**
	 * Letters that accept a connection from the letter before them but are not in joinsWithNext,
	 * so no following letter joins to them. This check is used only on the following letter, to
	 * decide whether the current letter may take a joined-to-next form.
	 */
	private static final boolean isNonJoiningLetter(char letter) {
		boolean is = false;
		final char[] values = { '\u0627', '\u0623', '\u0625', '\u0622', '\u062F', '\u0630', '\u0631', '\u0632', '\u0648', '\u0624', '\u0629', '\u0649',
				'\u0698', '\u06C0' };
		for (int i = 0; i < values.length; ++i) {
			if (letter == values[i]) {
				is = true;
				break;
			}
		}
		return is;
	}

	/**
	 * Runs of chars below U+00FF are copied unchanged, and runs at or above it each go through
	 * reshapeText; the runs are then joined in their original order. A space is below U+00FF, so
	 * it ends a run. Arabic words are therefore shaped and reordered one word at a time and keep
	 * their order. Example: "ab", space, W1, space, W2 gives "ab " + reshapeText(W1) + " " +
	 * reshapeText(W2).
	 */
	public static final String reshapeMixedText(String text) {
		if (text == null) {
			return "";
		}
		String result = "";
		String buffer = "";
		char[] chars = text.toCharArray();
		// Starting in the below-U+00FF state means a leading Arabic run only flushes an empty
		// buffer when it begins.
		boolean inLatin = true;
		for (int i = 0; i < text.length(); ++i) {
			if (chars[i] < (char) 0xFF) {
				if (inLatin) {
					buffer += chars[i];
				} else {
					inLatin = true;
					buffer = reshapeText(buffer);
					result += buffer;
					buffer = "";
					buffer += chars[i];
				}
			} else {
				if (inLatin) {
					inLatin = false;
					result += buffer;
					buffer = "";
					buffer += chars[i];
				} else {
					buffer += chars[i];
				}
			}
		}
		// The last run is still in buffer when the loop ends, so it is flushed here in the same
		// way.
		if (inLatin) {
			result += buffer;
		} else {
			buffer = reshapeText(buffer);
			result += buffer;
		}
		return result;
	}

	/**
	 * Marks that reshapeText steps over when it looks for a letter's neighbors. All 13 code points
	 * lie outside its Arabic range, so they are never reshaped themselves.
	 */
	private static final boolean isDiacritic(char letter) {
		boolean is = false;
		final char[] values = { (char) 0x064B, (char) 0x064C, (char) 0x064D, (char) 0x064E, (char) 0x064F, (char) 0x0650, (char) 0x0651, (char) 0x0652, (char) 0x0653,
				(char) 0x0654, (char) 0x0655, (char) 0x06C2, (char) 0x06C4 };
		for (int i = 0; i < values.length; ++i) {
			if (letter == values[i]) {
				is = true;
				break;
			}
		}
		return is;
	}

	/**
	 * Reverses the order of runs but keeps each run's chars in place. inArabic is 1 inside a run
	 * that began with a Latin letter or digit and 0 otherwise. Starting a run of the other kind
	 * prepends the finished buffer to result, and any other char extends the current run. Example:
	 * "AB", space, X, where X is at or above U+0621, flushes "AB " when X arrives, giving X
	 * followed by "AB ". Arabic letters and spaces alone form one run and come back unchanged.
	 */
	private static final String reorderRtl(String text) {
		String result, buffer;
		result = buffer = "";
		final char[] chars = text.toCharArray();
		int inArabic = 0;
		for (int i = 0; i < chars.length; ++i) {
			if (isLatinOrDigit(chars[i]) && inArabic != 1) {
				inArabic = 1;
				result = buffer + result;
				buffer = "";
				buffer += chars[i];
			} else if (isArabicLetter(chars[i]) && inArabic != 0) {
				inArabic = 0;
				result = buffer + result;
				buffer = "";
				buffer += chars[i];
			} else {
				buffer += chars[i];
			}
		}
		result = buffer + result;
		return result;
	}

	/**
	 * True for 'A' to 'z', a range that also takes in the six punctuation chars between 'Z' and
	 * 'a'. Also true for any char Character.isDigit accepts, so Arabic-Indic digits start a Latin
	 * run too.
	 */
	private static final boolean isLatinOrDigit(char letter) {
		return ((letter <= 'z' & letter >= 'A') | Character.isDigit(letter));
	}

	/**
	 * Any char from U+0621 upward counts, which covers every presentation form reshapeText
	 * produces.
	 */
	private static final boolean isArabicLetter(char ch) {
		return (ch >= '\u0621');
	}
}
