package apt.eve.sms;

import android.app.SearchManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import apt.eve.model.ArabicShaper;
import apt.eve.model.Catalog;

/**
 * Searchable screen: runs the query of the search intent in a retained SearchFragment and lists
 * the hits; a tap on one returns its section to the screen that searched.
 */
public class ActivityDisplaySearchResults extends AppCompatActivity implements TaskCallbacks {

	static final String searchTag = "search";

	String query;
	Catalog catalog;
	View progressBar;
	ListView resultsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_search_results);
		progressBar = findViewById(R.id.progressBarSearch);
		resultsList = (ListView) findViewById(R.id.listViewResults);
		resultsList.setEmptyView(findViewById(R.id.textViewSearchMessage));
		catalog = AppSettings.catalog;
		query = getIntent().getStringExtra(SearchManager.QUERY);

		FragmentManager fragmentManager = getSupportFragmentManager();
		SearchFragment fragment = (SearchFragment) fragmentManager.findFragmentByTag(searchTag);
		if (fragment == null) {
			fragment = new SearchFragment();
			Bundle arguments = new Bundle();
			arguments.putString("query", query);
			fragment.setArguments(arguments);
			fragmentManager.beginTransaction().add(fragment, searchTag).commit();
		} else if (fragment.finished) {
			onSearchFinished(fragment.getResults(), fragment.getQuery());
		}
	}

	@Override
	public void onSearchStarted(String query) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSearchProgress(int progress) {
	}

	@Override
	public void onSearchCancelled() {
		AppSettings.showToast(this, ArabicShaper.toDisplayText(getString(R.string.search_cancelled)));
		finish();
	}

	@Override
	public void onSearchFinished(ArrayList results, String query) {
		progressBar.setVisibility(View.GONE);
		resultsList.setAdapter(new SearchResultsAdapter(this, results, this));
	}
}
