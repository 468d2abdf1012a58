/*
 * Holds one letter and its four contextual forms for ArabicShaper's lookup table.
 */
package apt.eve.model;

final class ShapeEntry {
	public char	formJoinedBoth, formJoinedPrevOnly, formJoinedNextOnly, formAlone, letter;

	/**
	 * Parameter order differs from field order: letter, then joined-to-previous, joined-to-next,
	 * joined-both and isolated.
	 */
	public ShapeEntry(char letter, char formJoinedPrevOnly, char formJoinedNextOnly, char formJoinedBoth, char formAlone) {
		this.letter = letter;
		this.formJoinedPrevOnly = formJoinedPrevOnly;
		this.formJoinedNextOnly = formJoinedNextOnly;
		this.formJoinedBoth = formJoinedBoth;
		this.formAlone = formAlone;
	}
}
