/*
 * Drives the whole search path under Robolectric. The search view is given a SearchableInfo built
 * by reflection, and submitting a query is captured as a start-for-result request. That request's
 * intent starts ActivityDisplaySearchResults, and clicking a hit finishes that activity; its
 * result is then fed back to whichever activity searched. From ActivityMain the result opens a
 * page, while a page that searched updates itself. Every test shares the tasks field, which is
 * rebuilt before each test, and calls runAll after each activity setup so queued AsyncTasks and
 * their main-looper results finish before anything is asserted.
 */
package apt.eve.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.SearchView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Constructor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J8: search from the action bar, the results screen, and the hit's page with the words marked. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Holds back the app's AsyncTasks until runAll. Its constructor also clears
	 * AppSettings.catalog, so each test loads the catalog anew.
	 */
	Tasks tasks;

	/**
	 * Runs before each test so that no catalog or queued task carries over from an earlier test.
	 */
	@Before
	public void start() {
		tasks = new Tasks();
	}

	/** The system's part: the SearchableInfo it builds from the manifest's res/xml/searchable. */
	static SearchableInfo searchable(Context context) throws Exception {
		// Stands in for the system by reading the same searchable XML the manifest points to.
		XmlResourceParser parser = context.getResources().getXml(R.xml.searchable);
		// Skips the prolog events so the attribute set below reads the root element's attributes.
		while (parser.next() != XmlResourceParser.START_TAG) {
		}
		// This SearchableInfo constructor is not public, so it is reached by reflection and made
		// accessible before it is called.
		Constructor<SearchableInfo> create = SearchableInfo.class.getDeclaredConstructor(Context.class, AttributeSet.class, ComponentName.class);
		create.setAccessible(true);
		// The component names the results activity, so the search view's submit intent targets it.
		return create.newInstance(context, Xml.asAttributeSet(parser), new ComponentName(context, ActivityDisplaySearchResults.class));
	}

	/** Types and submits a query in an activity's search view; returns the request it starts. */
	static ShadowActivity.IntentForResult submit(Activity activity, MenuItem searchItem, String query) throws Exception {
		// Expanding comes first so the item's SearchView is in place before it is configured.
		searchItem.expandActionView();
		SearchView searchView = (SearchView) searchItem.getActionView();
		// Without searchable info, submitting the query would start no search intent.
		searchView.setSearchableInfo(searchable(activity));
		// The true flag submits as well as sets the text; the request it starts is the one read
		// back from the shadow.
		searchView.setQuery(query, true);
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/**
	 * Walks the view tree depth first and returns the MenuItem of the first ActionMenuItemView
	 * with this id, or null if there is none. It serves activities that expose no field for their
	 * search item.
	 */
	static MenuItem findItem(View view, int id) {
		if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id) {
			return ((ActionMenuItemView) view).getItemData();
		}
		// The instanceof test in the loop condition makes a non-group view end the search at once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			MenuItem item = findItem(((ViewGroup) view).getChildAt(i), id);
			if (item != null) {
				return item;
			}
		}
		return null;
	}

	ActivityDisplaySearchResults showResults(ShadowActivity.IntentForResult request) {
		// Fails early if the search view sent anything other than a search intent.
		assertEquals(Intent.ACTION_SEARCH, request.intent.getAction());
		ActivityDisplaySearchResults results = Robolectric.buildActivity(ActivityDisplaySearchResults.class, request.intent).setup().get();
		// Lets the search task finish and fill the result list before the caller reads it.
		tasks.runAll();
		return results;
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Taps the hit at position and hands the answer back as the system does. */
	static void choose(ActivityDisplaySearchResults results, int position, Activity searcher, ShadowActivity.IntentForResult request) {
		ListView list = (ListView) results.findViewById(R.id.listViewResults);
		// getView with a null convert view builds a new row, and clicking it runs that row's click
		// handling as a tap would.
		list.getAdapter().getView(position, null, list).performClick();
		// A chosen hit must close the results screen.
		assertTrue(results.isFinishing());
		// Passes the results' code and intent back to the searching activity, matched to the
		// original request, so its result handling runs.
		shadowOf(searcher).receiveResult(request.intent, shadowOf(results).getResultCode(), shadowOf(results).getResultIntent());
	}

	static void assertMarked(TextView view, String... words) {
		// Plain text is wrapped so getSpans works on it too.
		Spanned text = view.getText() instanceof Spanned ? (Spanned) view.getText() : new SpannableString(view.getText());
		BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
		// Span count must equal word count, so calling with no words asserts that nothing is
		// marked.
		assertEquals(words.length, spans.length);
		for (int i = 0; i < words.length; i++) {
			// The i-th span, in the order getSpans returns them, must cover exactly words[i].
			assertEquals(words[i], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
		}
	}

	@Test
	public void searchFromMainListsHitsAndOpensTheChosenPageMarked() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		tasks.runAll();
		// ActivityMain exposes its search item as a field.
		ShadowActivity.IntentForResult request = submit(main, main.searchMenuItem, "باران");
		ActivityDisplaySearchResults results = showResults(request);

		ListView list = (ListView) results.findViewById(R.id.listViewResults);
		// The query matches three hits; row 2 is checked in full.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		// The section line joins the chapter and the subsection with an arrow.
		assertEquals("فصل دوم: زمین -> کوه", text(row.findViewById(R.id.textViewSearchItemSection)));
		assertEquals("باران بهاری برف کوه را آب می کند.", text(row.findViewById(R.id.textViewSearchItemTitle)));

		choose(results, 2, main, request);
		// Main reacts to the returned result by starting the page, so its next started intent
		// builds the page activity.
		ActivityDisplayPage page = Robolectric.buildActivity(ActivityDisplayPage.class, shadowOf(main).getNextStartedActivity()).setup().get();
		tasks.runAll();
		assertEquals("فصل دوم: زمین", text(page.pageTitle));
		assertEquals("کوه", text(page.pageSubtitle));
		// Only the paragraph holding the hit, child 1, carries a mark; child 0 carries none.
		assertMarked((TextView) page.rootLayout.getChildAt(1), "باران");
		assertMarked((TextView) page.rootLayout.getChildAt(0));
	}

	@Test
	public void searchFromAPageOpensTheHitThereAndTheSeekBarEndsTheMarks() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		tasks.runAll();
		// Opens the page directly by level and index instead of through a hit.
		Intent open = new Intent(main, ActivityDisplayPage.class).putExtra("sectionLevel", 2).putExtra("sectionIndex", 0);
		ActivityDisplayPage page = Robolectric.buildActivity(ActivityDisplayPage.class, open).setup().get();
		tasks.runAll();
		// The page has no search item field, so the item is found in its decor view.
		ShadowActivity.IntentForResult request = submit(page, findItem(page.getWindow().getDecorView(), R.id.action_search), "کوه برف");
		ActivityDisplaySearchResults results = showResults(request);
		// The two-word query yields two hits.
		assertEquals(2, ((ListView) results.findViewById(R.id.listViewResults)).getAdapter().getCount());

		// The page itself is the searcher here, so the result lands back on it rather than
		// starting a new activity.
		choose(results, 0, page, request);
		// Lets the page finish any tasks it started on receiving the result.
		tasks.runAll();
		assertEquals("کوه", text(page.pageSubtitle));
		// Both words are marked, in query order, in each of the first two paragraphs.
		assertMarked((TextView) page.rootLayout.getChildAt(0), "کوه", "برف");
		assertMarked((TextView) page.rootLayout.getChildAt(1), "کوه", "برف");

		// The seekBar field is a container; the SeekBar itself is its first child.
		SeekBar bar = (SeekBar) page.seekBar.getChildAt(0);
		ReadingTest.drag(bar, 8);
		ReadingTest.release(bar, 8);
		// After moving the bar to 8 and letting go, the marks are gone once pending tasks have
		// run.
		tasks.runAll();
		assertMarked((TextView) page.rootLayout.getChildAt(0));
	}

	@Test
	public void searchWithoutAQueryIsCancelled() {
		// A search intent with no query extra should be refused.
		Intent intent = new Intent(Intent.ACTION_SEARCH);
		ActivityDisplaySearchResults results = Robolectric.buildActivity(ActivityDisplaySearchResults.class, intent).setup().get();
		tasks.runAll();
		assertTrue(results.isFinishing());
		// The cancellation is shown as a toast before the screen closes.
		assertEquals("جستجو لغو شد", ShadowToast.getTextOfLatestToast());
	}
}
