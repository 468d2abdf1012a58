/*
 * Collapses the page activity's search item after a query is submitted and leaves the submit
 * itself to the SearchView. Text changes are ignored.
 */
package apt.eve.sms;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

// handle search view query submit
class SearchQueryListener implements SearchView.OnQueryTextListener {
	final ActivityDisplayPage pageActivity;
	private final MenuItem searchItem;

	SearchQueryListener(ActivityDisplayPage pageActivity, MenuItem menuItem) {

		this.pageActivity = pageActivity;
		this.searchItem = menuItem;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		// A null item skips the collapse.
		if (searchItem != null) {
			MenuItemCompat.collapseActionView(searchItem);
		}
		// Returning false hands submission on to the SearchView's default action.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}
}
