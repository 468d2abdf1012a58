/*
 * Plain holder for an id, a parent id, a name and a style id, each read and written through
 * accessors with no checks on the values.
 */
package apt.eve.model;

public class Record {
	long id, parentId;
	String name;
	int styleId;

	public long getId() {
		return id;
	}

	public void setStyleId(int styleId) {
		this.styleId = styleId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public long getParentId() {
		return parentId;
	}

	public int getStyleId() {
		return styleId;
	}
}
