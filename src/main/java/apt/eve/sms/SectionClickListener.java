/*
 * Connects a progress control to the catalog of sections. While dragging, the pop-up labels show
 * the shaped title and subtitle of the catalog row at that position. On commit, the activity's
 * page index becomes the position and that row's page is shown with highlighting turned off.
 */
package apt.eve.sms;

import android.widget.TextView;

import apt.eve.UI.OnUpdateListener;
import apt.eve.model.ArabicShaper;
import apt.eve.model.Catalog;
import apt.eve.model.Group;
import apt.eve.model.Leaf;
import apt.eve.model.Row;

// Listener that picks and previews a section from a progress position
class SectionClickListener implements OnUpdateListener {
	final ActivityDisplayPage pageActivity;
	
	Catalog sections;
	public SectionClickListener(ActivityDisplayPage pageActivity, Catalog sections) {
		
		this.pageActivity=pageActivity; 
		this.sections = sections;
	}

	@Override public void onProgressCommitted(int currentProgress) {
		
		//grab the Row at this index
		Row row = sections.getRow(currentProgress);
		// The index is stored even when no row exists at this position.
		pageActivity.setPageIndex(currentProgress);
		if (row != null) {
			
			// get an associated leaf if it exists
			Leaf leaf; 

			// Type 1 rows index into the groups list and are shown through the group's leaf. Any
			// other type indexes the leaves list directly.
			if (row.getType() == 1) {
				Group group = (Group) sections.getGroups().get(row.getIndex());   
				leaf = pageActivity.leafForGroup(group);
				
			} else {
				leaf = (Leaf) sections.getLeaves().get(row.getIndex());   
			}

			pageActivity.setHighlighting(false);
			pageActivity.showPage(leaf);
		}
	}

	@Override public void onPopUpUpdated(int currentProgress, TextView titleView, TextView subtitleView) {

		Row row = sections.getRow(currentProgress);
		// With no row at the position, the labels keep their previous text.
		if (row != null) {
			// update labels
			titleView.setText(ArabicShaper.toDisplayText(row.getTitle()));
			subtitleView.setText(ArabicShaper.toDisplayText(row.getSubtitle()));
		}

	}
}
