/*
 * When the search view loses focus, collapses the search action view and empties its query, so the
 * next search starts blank.
 */
package apt.eve.sms;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;

class MainFocusListener implements View.OnFocusChangeListener {
	
	final ActivityMain activityMain;
	private final MenuItem searchItem;
	private final SearchView searchView;

	MainFocusListener(ActivityMain activityMain, MenuItem searchItem, SearchView searchView) {
		
		this.activityMain=activityMain;
		this.searchItem=searchItem;
		this.searchView=searchView;
	 }

	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus) 
		{
			MenuItemCompat.collapseActionView(searchItem);
			// Passing false sets the text without submitting it.
			searchView.setQuery("", false);
		}
	}
}
