package apt.eve.sms;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import apt.eve.UI.ExpandableAdapter;
import apt.eve.content.BookRepository;
import apt.eve.model.Catalog;

/**
 * Loads the section catalog off the UI thread and binds it to the host fragment's expandable list.
 * The catalog is cached in AppSettings.catalog, so only the first run reads the database.
 */
class LoadSectionsTask extends AsyncTask<Void, Integer, Void> {
	final DisplayIndexFragment host;
	
	
	LoadSectionsTask(DisplayIndexFragment fragment)
	{
		host=fragment;
			
	}
	Catalog sections;
	@Override protected Void doInBackground(Void ... params) {
		
		
		if(AppSettings.catalog==null){
			Log.v("VHB_TAG","Started");

			BookRepository repository = new BookRepository(host.activity.getApplicationContext());	
			repository.open();
			
			Cursor indexCursor = repository.getSectionsCursor();
			
			// The cursor stays open until buildTocData has consumed it.
			sections = host.buildTocData(host.activity, indexCursor);
			
			// close up
			if (indexCursor != null) {
				indexCursor.close();
			}
			
			repository.close();
			
			// Cached only after it is fully built, so later tasks reuse it and skip the query.
			AppSettings.catalog= sections;
			
			Log.v("VHB_TAG","Started");

		}
		else
		{
			Log.v("VHB_TAG","Reusing");
			sections= AppSettings.catalog;
		}
		Log.v("VHB_TAG","Started");

		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// defer to UI if we have one
		if (host.expandableList != null) {
			
			
			// set catalog in expandable list
			ExpandableAdapter adapter = new ExpandableAdapter(host.activity, sections, host.expandableList);
			host.expandableList.setAdapter(adapter);
			host.expandableList.setDivider(null);
			host.expandableList.setDividerHeight(0);
			
			// Expands the group at the current section's position through the adapter, as a tap
			// does, so the adapter knows it is open and shows its up arrow.
			if (host.activity.getCurrentSection() != null) {
				int parentIndex = host.activity.getCurrentSection().getPosition();
				adapter.expandGroupAt(parentIndex);
			}
						
		}
	}
    
}
