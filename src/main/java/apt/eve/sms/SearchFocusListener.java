/*
 * When the page activity's search view loses focus, collapses its menu item and empties the query,
 * so a later search starts blank.
 */
package apt.eve.sms;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;

//handle search view lose focus
class SearchFocusListener implements View.OnFocusChangeListener {
	final ActivityDisplayPage pageActivity;

	private final MenuItem searchItem;
	private final SearchView searchView;

	SearchFocusListener(ActivityDisplayPage pageActivity, MenuItem searchItem, SearchView searchView) {

		this.pageActivity = pageActivity;
		this.searchItem = searchItem;
		this.searchView = searchView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			MenuItemCompat.collapseActionView(searchItem);
			// Passing false sets the text without submitting it.
			searchView.setQuery("", false);

		}

	}
}
