package apt.eve.sms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.ArrayList;

import apt.eve.content.BookRepository;

/**
 * Fragment that starts one SearchTask each time it is created and is retained across configuration
 * changes. The host Activity must implement TaskCallbacks.
 */
public class SearchFragment extends Fragment {	

	// to check when cancel a task
	boolean searching;
	
	boolean finished = false;
	int startCount=0;
	int createCount=0;
	
	// The Task class that this Fragment manages
    private SearchTask searchTask;

    // Interface for callbacks to the Activity
    TaskCallbacks callbacks;
    Bundle arguments;
    // The application context, taken at attach so the background search needs no Activity.
    Context context;
    ArrayList results;
    String query;
    
    /**
     * Hold a reference to the parent Activity so we can report the
     * task's current progress and results.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time so callbacks is never an object of the wrong type.
        if (!(activity instanceof TaskCallbacks)) {
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
        callbacks = (TaskCallbacks) activity;
        context = activity.getApplicationContext();
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("VHB_TAG", "oncreate"+ createCount);
        createCount++;
        
        // Retain this Fragment across configuration changes in the host Activity.
        setRetainInstance(true);
        
        // Must be set before execute(), because onPreExecute runs synchronously and reads the
        // "query" key from these arguments.
        arguments= getArguments();
        
        
     // Create and execute the background task.
        searchTask = new SearchTask(this);
        searchTask.execute();
        
    }
    
   /**
    * Cancels without interrupting a running search. It acts only while a search is in flight and
    * drops the task so it is not cancelled twice.
    */
   public void cancelSearch() {
	   
	   if(searching){
	            searchTask.cancel(false);
	    	    searchTask = null;
	    	    searching = false;

	   }
	        
	   
    }
    /**
     * Runs on the background thread. The trimmed query is split on single spaces, so "a  b" gives
     * the tokens "a", "" and "b".
     */
    final ArrayList search(String query) {
    	
    	// user may have typed spaces.. strip them
    	String [] tokens=query.trim().split(" ");
    	
    	ArrayList entries;
    	
    	BookRepository repository;
    	repository = new BookRepository(context);
    	repository.open();
    	
    	Log.v("VHB_TAG","Searching ......................................................");
    	entries = repository.searchSegments(tokens);
    	
    	repository.close();
    	
    	return entries;
    	
    	
    }
    
    
    ArrayList getResults() {
    	return results;
    	
    }
    
    public String getQuery(){
    	return query;
    }
    
    @Override
    public void onStart(){
    	super.onStart(); 
    	Log.v("VHB_TAG","onStart"+ startCount);
        startCount++;

    }
    @Override
    public void onDestroy() {
    	
    	super.onDestroy();
    	// A retained fragment is destroyed only for good, not on rotation, so a pending search is
    	// cancelled here.
    	cancelSearch();
    	
    }

}
