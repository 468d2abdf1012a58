package apt.eve.UI;

import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Swallows the list's own group click handling. Opening and closing happen in the
 * GroupToggleListener set on each row view.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final ExpandableAdapter owner;

	GroupClickListener(ExpandableAdapter owner) {
		this.owner = owner;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		Log.v("VHB_TAG", "group position" + groupPosition);

		// return true to consume the click event. (ie., do not forward
		// event to Expand/Collapse view)
		return true;
	}
}
