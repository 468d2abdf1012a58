/*
 * Opens the about screen by starting ActivityAboutUs from the preferences activity when a
 * preference is clicked.
 */
package apt.eve.sms;

import android.content.Intent;
import android.preference.Preference;

class AboutPreferenceClickListener implements Preference.OnPreferenceClickListener {
	final ActivityPreferences activity;
	
	AboutPreferenceClickListener(ActivityPreferences activity)
	{
		this. activity = activity;
	 }

	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		Intent intent = new Intent(activity, ActivityAboutUs.class);
		
		activity.startActivity(intent);
		
		// Returning false reports the click as unhandled, so the preference's own click handling
		// still runs.
		return false;
	}
}
