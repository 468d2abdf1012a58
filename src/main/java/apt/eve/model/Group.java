/*
 * Holds one group's title and id, its row index and group position as set by Catalog, and the
 * indices of its leaves within the children list Catalog shares across all groups.
 */
package apt.eve.model;

import java.util.ArrayList;

public class Group {
	/**
	 * Catalog stores the group's row index in rowIndex and its index among groups in position.
	 */
	int kind, position, rowIndex;
	String title = "";
	long id;
	ArrayList children, childIndices;

	/**
	 * Leaves childIndices null, so addChildIndex and getChildCount throw NullPointerException
	 * until initChildIndices runs.
	 */
	public Group() {
	}

	public Group(String title, int kind, int position) {
		this.title = title;
		this.kind = kind;
		this.position = position;
		initChildIndices();
	}

	void initChildIndices() {
		childIndices = new ArrayList();
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public void setChildren(ArrayList children) {
		this.children = children;
	}

	public ArrayList getChildIndices() {
		return childIndices;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void addChildIndex(int index) {
		childIndices.add(index);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Counts the recorded indices, not the size of children.
	 */
	public int getChildCount() {
		return childIndices.size();
	}
}
