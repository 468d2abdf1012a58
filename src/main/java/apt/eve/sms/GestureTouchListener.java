/*
 * Passes every touch event to the given GestureDetector and returns its answer, so the view
 * consumes only events that the detector's listener handles.
 */
package apt.eve.sms;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
	private final GestureDetector gestureDetector;
	final ActivityDisplayPage pageActivity;
	GestureTouchListener(ActivityDisplayPage pageActivity, GestureDetector gestureDetector){
		
		this.pageActivity=pageActivity;
		this.gestureDetector = gestureDetector;
		 
	}
@Override
public boolean onTouch(View v, MotionEvent event) {
	return gestureDetector.onTouchEvent(event); 
}
}
