/*
 * Runs one search for SearchFragment and reports through its TaskCallbacks. onPreExecute reads the
 * query from the fragment's arguments and announces the start. doInBackground runs the search on a
 * worker thread and stores the list in the fragment. Either onPostExecute or onCancelled reports
 * the end. The fragment's searching and finished flags are updated along the way, which tells
 * cancelSearch whether a task is still live.
 */
package apt.eve.sms;

import android.os.AsyncTask;
import android.os.Bundle;

import java.util.ArrayList;

class SearchTask extends AsyncTask<Void, Integer, Void> {
	final SearchFragment fragment;
	SearchTask(SearchFragment fragment){
		this.fragment=fragment;
	}
	private ArrayList runSearch(Bundle args) {
		return fragment.search(fragment.query);
    }
	@Override
    protected Void doInBackground(Void ... params) {
        fragment.results = runSearch(fragment.arguments);
        return null;
    }
	
	@Override
    protected void onPreExecute() {
        if (fragment.callbacks != null) {
        
        	fragment.query = fragment.arguments.getString("query");
        	// A missing query marks the search finished and cancels the task. The end is then
        	// reported through onCancelled rather than onSearchFinished.
        	if (fragment.query==null){
        		fragment.finished=true;
        		this.cancel(true);
        	}
        	else{
	            fragment.callbacks.onSearchStarted(fragment.query);
	            fragment.searching = true;
        	}
        }
    }
	
	 @Override
	    protected void onCancelled() {
	        if (fragment.callbacks != null) {
	            // Clearing searching stops cancelSearch from cancelling an ended task again.
	            fragment.searching = false;
	            fragment.finished = true;
	            fragment.callbacks.onSearchCancelled();
	        }
	    }
    
    /**
     * Note that this will never be called if we've been cancelled, 
     * so there is no need to check again.
     */
    @Override
    protected void onPostExecute(Void ignore) {
        // searching is cleared even when no callbacks are attached. Setting finished and reporting
        // results both need callbacks.
        fragment.searching = false;
        if (fragment.callbacks != null) {
        	fragment.finished = true;
            fragment.callbacks.onSearchFinished(fragment.results,fragment.query);
        }
    }

    /**
     * Update the UI with progress made
     */
    @Override
    protected void onProgressUpdate(Integer ... percent) {
        if (fragment.callbacks != null) {
            // Only the first published value is passed on.
            fragment.callbacks.onSearchProgress(percent[0]);
        }
    }

	
}
