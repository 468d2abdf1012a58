package apt.eve.sms;

import android.util.Log;
import android.util.TypedValue;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

class TextScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final ActivityDisplayPage pageActivity;
	 public TextScaleListener(ActivityDisplayPage pageActivity, View view) {
		 this.pageActivity =pageActivity;
	}
	
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        
        Log.v("VHB_TAG","Detect factor:"+detector.getScaleFactor());
  
        
        if(pageActivity.pageViews != null)
        {
              for(View v: (ArrayList<View>) pageActivity.pageViews){
                    if (v instanceof TextViewPlusEVE){
                          TextViewPlusEVE textView = (TextViewPlusEVE) v;
  
                          // getTextSize is in pixels, so the size is set in px. A factor of 1.1
                          // turns 20 px into 22 px.
                          textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize()*factor);
                    }
              }
        }       
        // Returning true moves the detector's base span to this event, so each factor is measured
        // from the last event and applies to the size already set.
        return true;
     }
  
}
