/*
 * Starts the main activity and finishes the splash screen, so Back does not return to it.
 */
package apt.eve.sms;

import android.content.Intent;

class SplashRunnable implements Runnable {
	final ActivitySplashScreen activity;
	
	SplashRunnable(ActivitySplashScreen activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		Intent intent = new Intent(activity, ActivityMain.class);
        activity.startActivity(intent); 
        activity.finish();
		
	}

}
