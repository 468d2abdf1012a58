/*
 * Watches shared preferences and, when the language list entry changes, stores in AppSettings
 * whether its value equals farsiSupported.
 */
package apt.eve.sms;

import android.content.SharedPreferences;
import android.util.Log;

class LanguagePrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final ActivityPreferences activity;
	LanguagePrefListener(ActivityPreferences activity)
	{
		this.activity=activity;
	 }
 @Override
 public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
  // Changes to any other key are ignored.
  if(key.equals("pref_languageList")) {
	  
	  boolean farsiSupported =false;  
		// A missing entry falls back to farsiNotSupported. That value, and any value other than
		// farsiSupported, sets the flag false.
		String languageListText=sharedPreferences.getString("pref_languageList", "farsiNotSupported");
		
		if (languageListText.equals("farsiSupported"))
		{
			farsiSupported=true;
		}
		else
		{
			farsiSupported=false;
		}
		if(farsiSupported)
		{
		Log.v("VHB_TAG","\u0641\u0627\u0631\u0633\u06cc \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0645\u06cc \u0634\u0648\u062f");
		AppSettings.setFarsiSupported(true);
		}
		else
		{
		Log.v("VHB_TAG","\u0641\u0627\u0631\u0633\u06cc \u062f\u0631 \u06a9\u0627\u0631 \u0646\u06cc\u0633\u062a!");
		AppSettings.setFarsiSupported(false);
		}
  }
 }
}
