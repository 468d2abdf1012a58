package apt.eve.sms;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import apt.eve.UI.EVESeekBar2;
import apt.eve.content.BookRepository;
import apt.eve.model.ArabicShaper;
import apt.eve.model.Catalog;
import apt.eve.model.Group;
import apt.eve.model.Leaf;
import apt.eve.model.Record;
import apt.eve.model.Row;

/**
 * Shows one subsection (a page) of the book, under its chapter and subsection titles. Pages turn
 * by swipes in book order, the seek bar jumps to any row of the catalog, and a pinch scales the
 * text. Started with the extras sectionLevel and sectionIndex, and queryString for a search hit.
 */
public class ActivityDisplayPage extends AppCompatActivity {

	View progressBar, titleBar;
	LinearLayout rootLayout;
	TextView pageTitle, pageSubtitle;
	EVESeekBar2 seekBar;
	ArrayList pageViews;
	Leaf currentPage;
	Group currentSection;
	Catalog sections;
	int pageIndex;
	boolean highlighting;
	String query;
	ScaleGestureDetector scaleDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_page);
		progressBar = findViewById(R.id.progressBar);
		titleBar = findViewById(R.id.titleBar);
		rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
		pageTitle = (TextView) findViewById(R.id.pageTitle);
		pageSubtitle = (TextView) findViewById(R.id.pageSubtitle);
		seekBar = (EVESeekBar2) findViewById(R.id.seekBar);
		sections = AppSettings.catalog;

		seekBar.setMax(sections.getRowCount() - 1);
		seekBar.setOnUpdateListener(new SectionClickListener(this, sections));
		titleBar.setOnClickListener(new ToggleClickListener(this));
		rootLayout.setOnClickListener(new PageClickListener(this));
		rootLayout.setOnTouchListener(new GestureTouchListener(this, new GestureDetector(this, new PageFlingListener(this))));
		scaleDetector = new ScaleGestureDetector(this, new TextScaleListener(this, rootLayout));

		openSection(getIntent());
	}

	/**
	 * Shows the section named by an intent's extras, highlighted when it carries a query.
	 */
	void openSection(Intent intent) {
		query = intent.getStringExtra("queryString");
		setHighlighting(query != null);
		int index = intent.getIntExtra("sectionIndex", 0);
		if (intent.getIntExtra("sectionLevel", 2) == 1) {
			showPage(leafForGroup((Group) sections.getGroups().get(index)));
		} else {
			showPage((Leaf) sections.getLeaves().get(index));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	public void showPage(Leaf leaf) {
		currentPage = leaf;
		currentSection = leaf.getGroup();
		pageIndex = leaf.getRank();
		new PageLoadTask(this).execute(leaf.getId());
	}

	/**
	 * Next subsection in book order; after a chapter's last one comes the next chapter's first.
	 */
	public void showNextPage() {
		Row row = sections.getNextRow(pageIndex);
		if (row != null) {
			showPage(leafOf(row));
		}
	}

	/**
	 * Previous subsection in book order, passing over the chapter row before a first subsection.
	 */
	public void showPreviousPage() {
		Row row = sections.getPreviousRow(pageIndex);
		if (row != null && row.getType() == 1) {
			row = sections.getPreviousRow(pageIndex - 1);
		}
		if (row != null) {
			showPage(leafOf(row));
		}
	}

	Leaf leafOf(Row row) {
		if (row.getType() == 1) {
			return leafForGroup((Group) sections.getGroups().get(row.getIndex()));
		}
		return (Leaf) sections.getLeaves().get(row.getIndex());
	}

	/**
	 * A chapter's first subsection.
	 */
	public Leaf leafForGroup(Group group) {
		return (Leaf) sections.getLeaves().get((Integer) group.getChildIndices().get(0));
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setHighlighting(boolean highlighting) {
		this.highlighting = highlighting;
	}

	/**
	 * One text view per segment id, in order; segments with a style_id are bold. Runs on the
	 * PageLoadTask's background thread.
	 */
	ArrayList buildPageViews(ViewGroup rootLayout, BookRepository repository, ArrayList ids) {
		if (ids == null) {
			return null;
		}
		ArrayList views = new ArrayList();
		for (Object id : ids) {
			Record segment = repository.getSegment((Long) id);
			TextViewPlusEVE view = new TextViewPlusEVE(rootLayout.getContext());
			view.setGravity(Gravity.RIGHT);
			view.setTextSize(18);
			view.setText(highlight(segment.getName()));
			if (segment.getStyleId() != 0) {
				view.setTypeface(null, Typeface.BOLD);
			}
			views.add(view);
		}
		return views;
	}

	/**
	 * Marks every occurrence of each query word while highlighting is on.
	 */
	CharSequence highlight(String text) {
		if (!highlighting || query == null) {
			return text;
		}
		SpannableString spannable = new SpannableString(text);
		int color = getResources().getColor(R.color.colorHighlight);
		// The words as SearchFragment splits them, in the form the page shows them
		for (String word : query.trim().split(" ")) {
			String shown = ArabicShaper.toDisplayText(word);
			for (int at = shown.isEmpty() ? -1 : text.indexOf(shown); at >= 0; at = text.indexOf(shown, at + shown.length())) {
				spannable.setSpan(new BackgroundColorSpan(color), at, at + shown.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	void updateTitles(TextView title, TextView subtitle) {
		title.setText(ArabicShaper.toDisplayText(currentSection.getTitle()));
		subtitle.setText(ArabicShaper.toDisplayText(currentPage.getName()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.page, menu);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		ActivityMain.setUpSearchView(this, searchView);
		searchView.setOnQueryTextListener(new SearchQueryListener(this, searchItem));
		searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this, searchItem, searchView));
		return true;
	}

	/**
	 * As in ActivityMain: the results screen is started for a result.
	 */
	@Override
	public void startActivity(Intent intent) {
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			startActivityForResult(intent, ActivityMain.searchRequest);
		} else {
			super.startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ActivityMain.searchRequest && resultCode == RESULT_OK) {
			openSection(data);
		}
	}
}
