package apt.eve.model;

final class ShapeEntry {
	public char	formJoinedBoth, formJoinedPrevOnly, formJoinedNextOnly, formAlone, letter;

	/**
	 * Argument order is letter, then formJoinedPrevOnly, formJoinedNextOnly, formJoinedBoth,
	 * formAlone.
	 */
	public ShapeEntry(char l, char prefAlone, char prefEnd, char prefCentre, char prefBegin) {
		letter = l;
		formJoinedPrevOnly = prefAlone;
		formJoinedNextOnly = prefEnd;
		formJoinedBoth = prefCentre;
		formAlone = prefBegin;
	}
}
