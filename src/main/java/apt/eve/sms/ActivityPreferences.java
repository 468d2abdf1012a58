package apt.eve.sms;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import apt.eve.model.ArabicShaper;

/**
 * Settings: the Farsi display choice (LanguagePrefListener applies it) and the about entry.
 */
public class ActivityPreferences extends PreferenceActivity {

	LanguagePrefListener languageListener = new LanguagePrefListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		ListPreference languageList = (ListPreference) findPreference("pref_languageList");
		languageList.setEntries(ArabicShaper.loadShapedStringArray(R.array.languageList, this));
		findPreference("pref_about").setOnPreferenceClickListener(new AboutPreferenceClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(languageListener);
	}

	@Override
	protected void onPause() {
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(languageListener);
		super.onPause();
	}
}
