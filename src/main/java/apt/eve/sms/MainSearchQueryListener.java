/*
 * Collapses the search item given at construction once a query is submitted. Text changes are left
 * to the SearchView.
 */
package apt.eve.sms;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

// handle search view query submit
class MainSearchQueryListener implements SearchView.OnQueryTextListener {
	final ActivityMain activityMain;
	private final MenuItem searchItem;

	MainSearchQueryListener(ActivityMain activityMain, MenuItem menuItem) {

		this.activityMain = activityMain;
		this.searchItem = menuItem;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		// A null item skips the collapse.
		if (searchItem != null) {
			MenuItemCompat.collapseActionView(searchItem);
		}
		// Returning false passes the submit on to the SearchView's default action.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}
}
