package apt.eve.sms;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher screen: shows its layout for splashDelay ms, then SplashRunnable opens ActivityMain.
 */
public class ActivitySplashScreen extends Activity {

	static final int splashDelay = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		new Handler().postDelayed(new SplashRunnable(this), splashDelay);
	}
}
