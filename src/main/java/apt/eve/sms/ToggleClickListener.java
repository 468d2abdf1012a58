/*
 * Resolves currentSection to its leaf with leafForGroup on every tap, so the page shown follows
 * the section as it changes.
 */
package apt.eve.sms;

import android.view.View;

// show the page of the current section
class ToggleClickListener implements View.OnClickListener {		
	final ActivityDisplayPage pageActivity;
	
	ToggleClickListener(ActivityDisplayPage pageActivity)
	{
		this.pageActivity=pageActivity;
	 }
	public void onClick(View view) {        
		pageActivity.showPage(pageActivity.leafForGroup(pageActivity.currentSection));
	}
}
