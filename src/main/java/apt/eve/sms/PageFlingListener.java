/*
 * Turns horizontal flings into page turns on the page activity. Right to left goes to the next
 * page; left to right goes to the previous one.
 */
package apt.eve.sms;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class PageFlingListener  extends GestureDetector.SimpleOnGestureListener {
	 final ActivityDisplayPage pageActivity;
	PageFlingListener(ActivityDisplayPage pageActivity)
	{
		this.pageActivity=pageActivity;
		
	 }
	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
    {

		 boolean result=true;
		 try
		 {			 
			 final int SWIPE_MIN_DISTANCE = 120;
			 final int SWIPE_THRESHOLD_VELOCITY = 200;
			  // For a next-page fling, the finger must move over 120 px to the left, drift under
			  // 50 px vertically, and go faster than 200 px/s horizontally. For example, x=400 to
			  // x=250 (150 px) at 300 px/s qualifies; a 100 px move does not.
			  if(e1.getX() -e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(e1.getY() -e2.getY()) < 50 && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY )
        	  {
				 
				 pageActivity.showNextPage();
				 Log.v("VHB_TAG"," ------------  next page");

        	  }
			// swipe right: previous page
			  else if(e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(e1.getY() -e2.getY()) < 50 && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY )
        	  {
				  pageActivity.showPreviousPage();
	        	
				 Log.v("VHB_TAG"," ------------ prev page");

        	  }
			  else
			  {
				  // Any other fling is reported unhandled.
				  result = false;
			  }
	          
		 }
		 catch (Exception ex)
		 {
		 // Any exception while checking or turning the page is printed, and the fling is reported
		 // unhandled.
		 ex.printStackTrace();
		 result =false;
		 }
        return result;
	}
}
