/*
 * One display row in a Catalog. Type 1 marks a group row and any other type a leaf row. index is
 * the group or leaf counter value, and position is the row's place in the list.
 */
package apt.eve.model;

public class Row {
	int type, index, position;
	private String title;
	private String subtitle;
	long id;
	final Catalog catalog;

	public Row(Catalog catalog) {
		this.catalog = catalog;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getType() {
		return type;
	}

	public int getIndex() {
		return index;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

}
