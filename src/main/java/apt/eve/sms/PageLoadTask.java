/*
 * Drives the page activity's shared fields in three steps. onPreExecute hides the page and title
 * bar behind the progress bar. doInBackground replaces pageViews from the repository on the worker
 * thread. onPostExecute sets the titles, moves the seek bar, and puts the new views into
 * rootLayout. Because pageViews is written from the background, it is only ready once
 * onPostExecute runs.
 */
package apt.eve.sms;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import apt.eve.content.BookRepository;

/**
 * Builds the page views for one section id off the UI thread while a progress bar replaces the page.
 */
class PageLoadTask extends AsyncTask<Long, Integer, Void> {
	final ActivityDisplayPage pageActivity;
	PageLoadTask(ActivityDisplayPage pageActivity)
	{
		this.pageActivity=pageActivity;
	 }
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
    
		pageActivity.progressBar.setVisibility(View.VISIBLE);
		pageActivity.rootLayout.setVisibility(View.GONE);
		// INVISIBLE, unlike GONE, keeps the title bar's space, so the layout does not shift when
		// it reappears.
		pageActivity.titleBar.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected Void doInBackground(Long ... params) {
		
		// Only the first argument is used, so execute must be given a section id.
		Long sectionId = params[0];
	    BookRepository repository;
	    	repository= new BookRepository(pageActivity.getApplicationContext());
	    
	   
	    repository.open();
	    ArrayList segmentIds = repository.getSegmentIdsByParent(sectionId);
	    pageActivity.pageViews = pageActivity.buildPageViews(pageActivity.rootLayout,repository,segmentIds);
		// Closed only after buildPageViews, which is handed the open repository.
		repository.close();
	    
		return null;
	}
    
	@Override
	protected void onPostExecute(Void result){
		
		super.onPostExecute(result);
		
		pageActivity.updateTitles(pageActivity.pageTitle,pageActivity.pageSubtitle);
		
		pageActivity.progressBar.setVisibility(View.GONE);
		// The seek bar follows the activity's page index once loading ends.
		pageActivity.seekBar.setProgress(pageActivity.getPageIndex());
		// Old views are removed first so pages from earlier loads do not stack.
		pageActivity.rootLayout.removeAllViews();
	    // If no views were built, the empty layout is still made visible.
	    if (pageActivity.pageViews != null) {
	    	for (View v : (ArrayList<View>) pageActivity.pageViews) {
	    		pageActivity.rootLayout.addView(v);
	    	}
	    	
	    }
	    
	    pageActivity.rootLayout.setVisibility(View.VISIBLE);
	    pageActivity.titleBar.setVisibility(View.VISIBLE);

		
		
	}
	
}
