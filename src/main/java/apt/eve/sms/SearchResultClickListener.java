/*
 * On a tap, puts the row's id, index, type and the search query into a result intent. It sets
 * RESULT_OK and finishes the results screen, returning the section to whichever activity started
 * it for a result.
 */
package apt.eve.sms;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import apt.eve.model.Row;

class SearchResultClickListener implements View.OnClickListener {
	final SearchResultsAdapter adapter;
	private final Row entry;
	
	SearchResultClickListener(SearchResultsAdapter adapter,Row entry)
	{
		this.adapter=adapter;
		this.entry=entry;
	 }
	public void onClick(View view) {        
		Intent intent= new Intent();
		intent.putExtra("dbID", entry.getId());
		intent.putExtra("sectionIndex", entry.getIndex());
		// The row type is sent under the key sectionLevel.
		intent.putExtra("sectionLevel", entry.getType());
		intent.putExtra("queryString", adapter.results.query);

		adapter.results.setResult(Activity.RESULT_OK, intent);
		adapter.results.finish();
		
	}
}
