/*
 * Toggles one group row accordion-style. Tapping the open group closes it, tapping another group
 * first closes the open one, and tapping when none is open opens the row's group. It edits the
 * adapter's open position, arrow icons and open-arrow view directly, then notifies the adapter so
 * rows rebind with the new arrows.
 */
package apt.eve.UI;

import android.view.View;
import android.widget.ImageView;

import apt.eve.sms.R;

class GroupToggleListener implements View.OnClickListener {
	final ExpandableAdapter adapter;
	int groupPosition;
	ImageView arrowView;

	public GroupToggleListener(final ExpandableAdapter adapter,
			int groupPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
	}

	public void onClick(View v) {
		// The arrow is looked up in the tapped row on each click so the adapter can keep it as the
		// open group's arrow.
		arrowView = (ImageView) v.findViewById(R.id.imv_expand_item);

		if (adapter.expandedPosition != -1
				&& adapter.expandedPosition == groupPosition) {
			adapter.listView.collapseGroup(groupPosition);
			adapter.expandedPosition = -1;
			adapter.arrowIcons.set(groupPosition, adapter.downArrowIcon);
			adapter.expandedArrowView = null;
		} else if (adapter.expandedPosition != -1
				&& adapter.expandedPosition != groupPosition) {
			if (adapter.expandedArrowView != null) {
				adapter.expandedArrowView
						.setImageResource(R.drawable.icon_down_arrow);
			}

			adapter.arrowIcons.set(adapter.expandedPosition,
					adapter.downArrowIcon);
			adapter.expandedArrowView = arrowView;

			adapter.listView.collapseGroup(adapter.expandedPosition);
			adapter.expandGroupAt(groupPosition);
		} else {
			adapter.expandGroupAt(groupPosition);
			adapter.expandedArrowView = arrowView;
		}

		adapter.notifyDataSetChanged();
	}
}
