/*
 * Opens the detail page for a tapped child row. The tapped group translates the row's position
 * into an index in the adapter's flat leaf list, and that leaf's id and index go into the Intent.
 */
package apt.eve.UI;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import apt.eve.model.Group;
import apt.eve.model.Leaf;
import apt.eve.sms.ActivityDisplayPage;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final ExpandableAdapter owner;
	
	ChildClickListener(ExpandableAdapter owner) {
		this.owner = owner;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Group group = (Group) owner.groupItems.get(groupPosition);
		// childPosition counts only within the group; for example, with child indices [4, 7],
		// childPosition 1 picks leaf 7.
		int currentChildIndex = (Integer) group.getChildIndices().get(childPosition);

		Leaf clickedLeaf = (Leaf) owner.childItems.get(currentChildIndex);

		Intent intent = new Intent(owner.activity, ActivityDisplayPage.class);
		intent.putExtra("dbID", clickedLeaf.getId());
		intent.putExtra("sectionLevel", 2);
		intent.putExtra("sectionIndex", currentChildIndex);
		owner.activity.startActivity(intent);

		// Returning false leaves the click unconsumed by this listener.
		return false;
	}
}
