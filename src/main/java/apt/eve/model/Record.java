package apt.eve.model;

/**
 * Plain value holder. The setters store values as given, without checks.
 */
public class Record {
	long id, updatedAt;
	String name;
	int order;

	public long getId() {
		return id;
	}

	public void setOrder(int order) {
		this.order = order;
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

	public void setUpdatedAt(long updatedAt) {
		this.updatedAt = updatedAt;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}

	public int getOrder() {
		return order;
	}
}
