/*
 * Collapses the main activity's search menu item when a query is submitted. Typing changes
 * nothing.
 */
package apt.eve.sms;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;

class MainQueryListener implements SearchView.OnQueryTextListener {
	final ActivityMain activityMain;
	MainQueryListener(ActivityMain activityMain) {
		this.activityMain=activityMain;
		
		
	}

	public boolean onQueryTextChange(String newText) 
	{
    	return false;    
    }    

    public boolean onQueryTextSubmit(String query) 
    {
    	 // Stays null until the activity sets its search item; in that case submit only returns.
    	 if(activityMain.searchMenuItem != null)
		 {
			try
				{
				MenuItemCompat.collapseActionView(activityMain.searchMenuItem);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.v("VHB_TAG",e.getMessage());

			}
		}
		
    	// Returning false lets the SearchView carry out its default submit action.
    	return false;
    }
}
