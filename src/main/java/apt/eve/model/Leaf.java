/*
 * Holds one leaf's name and id plus its indices: index among all leaves, groupIndex of its owning
 * group, and rank, its row index in Catalog.
 */
package apt.eve.model;

public class Leaf {
	String name;
	int flags;
	long id;
	int index, groupIndex, kind, rank;
	Group group;

	/**
	 * group stays null here, so getGroup returns null for a Leaf built this way.
	 */
	public Leaf() {
		name = "";
	}

	/**
	 * Catalog later sets rank to the leaf's row index.
	 */
	public Leaf(String name, int flags, int index, int groupIndex, int kind, Group group) {
		this.name = name;
		this.flags = flags;
		this.index = index;
		this.groupIndex = groupIndex;
		this.kind = kind;
		this.group = group;
	}

	public Group getGroup() {
		return group;
	}

	public String getName() {
		return name;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
