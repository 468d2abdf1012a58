/*
 * Builds an in-memory list of display rows from a cursor whose rows are groups, type 1, each
 * followed by their leaves. loadFromCursor fills groups, the static leaves list, rows and an
 * id-to-row-index map in one pass. The getters then read rows by position or by id. Each Row
 * carries its group's title, and leaf rows also carry the leaf name as subtitle.
 */
package apt.eve.model;

import android.app.Activity;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

public class Catalog {
	private ArrayList groups;
	private ArrayList rows = new ArrayList();
	HashMap rowIndexById = new HashMap();
	/**
	 * counters[1] counts groups and counters[2] leaves. Starting at -1 makes the first of each get
	 * index 0.
	 */
	int counters[] = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	/**
	 * Static, so one list is shared by all Catalog instances and replaced on each load. Every
	 * group's children points to it.
	 */
	private static ArrayList leaves;

	public Catalog() {

	}

	/**
	 * Expects columns id, name and type in that order. A leaf is attached to the most recent
	 * group, so the first row must be a group or groups.get(-1) throws. A null cursor returns at
	 * once and leaves groups null. An empty cursor leaves groups and leaves empty. Only groups and
	 * leaves are recreated here; rows, rowIndexById and counters keep entries from any earlier
	 * call.
	 */
	public void loadFromCursor(Activity context, Cursor c) {
		if (c == null)
			return;
		groups = new ArrayList();
		leaves = new ArrayList();
		if (!c.moveToFirst())
			return;
		Row r;
		Group g;
		Leaf l;
		long id;
		String name;
		int type;
		int rowPosition = 0;
		do {
			id = c.getLong(0);
			name = c.getString(1);
			type = c.getInt(2);
			r = new Row(this);
			if (type == 1) {
				counters[1]++;
				g = new Group(name, 0, counters[1]);
				g.setId(id);
				groups.add(g);
				r.type = type;
				r.index = counters[1];
				r.position = rowPosition;
				r.setTitle(g.getTitle());
				r.setSubtitle("");
				r.setId(id);
				// rows.size() is read before this row is added, so it is the row's own index. The
				// same holds for setRank below.
				g.setPosition(groups.size() - 1);
				g.setRowIndex(rows.size());
			} else {
				counters[2]++;
				int leafIndex = counters[2];
				int groupIndex = counters[1];
				g = (Group) groups.get(groupIndex);
				// Each group gets the whole shared leaves list, and addChildIndex records which of
				// its entries belong to this group.
				g.setChildren(leaves);
				g.addChildIndex(leafIndex);
				l = new Leaf(name, 0, leafIndex, groupIndex, 2, g);
				l.setId(id);
				leaves.add(l);
				r.type = type;
				r.index = counters[2];
				r.position = rowPosition;
				r.setTitle(g.getTitle());
				r.setSubtitle(l.getName());
				r.setId(id);
				l.setRank(this.rows.size());
			}
			rows.add(r);
			rowIndexById.put(id, rows.size() - 1);
			++rowPosition;
		} while (c.moveToNext());
		return;
	}

	public ArrayList getGroups() {
		return this.groups;
	}

	public ArrayList getLeaves() {
		return leaves;
	}

	public Row getRowById(long id) {
		// An id never loaded makes get return null, and unboxing it throws NullPointerException.
		int rank = (Integer) rowIndexById.get(id);
		return (Row) this.rows.get(rank);
	}

	public int getRowCount() {
		return (rows == null) ? -1 : rows.size();
	}

	public Row getRow(int position) {
		if (position < 0 || rows == null || this.rows.size() - 1 < position)
			return null;
		else
			return (Row) rows.get(position);
	}

	public Row getNextRow(int position) {
		// Returns null once position is the last index. With 3 rows, position 1 yields row 2 and
		// position 2 yields null.
		if (rows == null || rows.size() < position + 2)
			return null;
		return (Row) rows.get(position + 1);
	}

	public Row getPreviousRow(int position) {
		// Returns null for position 0 or less. A position above the size throws from get.
		if (rows == null || position < 1 || rows.size() == 0)
			return null;
		return (Row) rows.get(position - 1);
	}

}
