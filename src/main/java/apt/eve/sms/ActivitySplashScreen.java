package apt.eve.sms;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

/**
 * Launcher screen: applies the stored Farsi display choice, shows its layout for splashDelay ms,
 * then SplashRunnable opens ActivityMain.
 */
public class ActivitySplashScreen extends Activity {

	static final int splashDelay = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		// Applies the stored display choice as LanguagePrefListener does, with the preference's default.
		AppSettings.setFarsiSupported(PreferenceManager.getDefaultSharedPreferences(this)
				.getString("pref_languageList", "farsiSupported").equals("farsiSupported"));
		new Handler().postDelayed(new SplashRunnable(this), splashDelay);
	}
}
