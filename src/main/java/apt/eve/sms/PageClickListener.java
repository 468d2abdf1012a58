/*
 * A tap passes the activity's currentPage back to showPage, which redisplays that page.
 */
package apt.eve.sms;

import android.view.View;

//Listener that handles page click
class PageClickListener implements View.OnClickListener {		
	
	final ActivityDisplayPage pageActivity;
	
	PageClickListener(ActivityDisplayPage pageActivity)
	{
		this.pageActivity=pageActivity;
	}
	public void onClick(View view) {        
		pageActivity.showPage(pageActivity.currentPage);
		
	}
}
