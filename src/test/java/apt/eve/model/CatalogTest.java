package apt.eve.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.database.MatrixCursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rows, groups and leaves built from a (_id, title, section_level) cursor. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
	Catalog catalog = new Catalog();

	@Before
	public void load() {
		MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "title", "section_level"});
		cursor.addRow(new Object[] {10, "A", 1});
		cursor.addRow(new Object[] {11, "a1", 2});
		cursor.addRow(new Object[] {12, "a2", 2});
		cursor.addRow(new Object[] {20, "B", 1});
		cursor.addRow(new Object[] {21, "b1", 2});
		catalog.loadFromCursor(null, cursor);
	}

	@Test
	public void rowsGroupsAndLeavesFollowTheCursor() {
		assertEquals(5, catalog.getRowCount());
		assertEquals(2, catalog.getGroups().size());
		assertEquals(3, catalog.getLeaves().size());
		Group b = (Group) catalog.getGroups().get(1);
		assertEquals(3, b.getRowIndex());
		assertEquals(1, b.getChildCount());
		Leaf b1 = (Leaf) catalog.getLeaves().get((Integer) b.getChildIndices().get(0));
		assertEquals("b1", b1.getName());
		assertSame(b, b1.getGroup());
		assertEquals(4, b1.getRank());

		Row row = catalog.getRowById(12);
		assertEquals(2, row.getType());
		assertEquals(1, row.getIndex());
		assertEquals("A", row.getTitle());
		assertEquals("a2", row.getSubtitle());
		row = catalog.getRow(3);
		assertEquals(1, row.getType());
		assertEquals(1, row.getIndex());
		assertEquals("", row.getSubtitle());
		assertNull(catalog.getRow(5));
		assertNull(catalog.getRow(-1));
	}

	@Test
	public void anEmptyCursorGivesAnEmptyCatalog() {
		Catalog empty = new Catalog();
		empty.loadFromCursor(null, new MatrixCursor(new String[] {"_id", "title", "section_level"}));
		assertEquals(0, empty.getRowCount());
		assertEquals(0, empty.getGroups().size());
	}

	@Test
	public void nextAndPreviousStopAtTheEnds() {
		assertEquals(20, catalog.getNextRow(2).getId());
		assertNull(catalog.getNextRow(4));
		assertEquals(12, catalog.getPreviousRow(3).getId());
		assertNull(catalog.getPreviousRow(0));
	}
}
