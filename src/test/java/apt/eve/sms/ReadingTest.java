package apt.eve.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J2 to J7: table of contents, pages, swipes, seek bar, taps and pinch on the shipped book. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
	Tasks tasks;
	ActivityMain main;
	ExpandableListView toc;

	@Before
	public void startMain() {
		tasks = new Tasks();
		main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		tasks.runAll();
		toc = (ExpandableListView) main.findViewById(R.id.expandableList);
	}

	View chapterRow(int group) {
		return toc.getExpandableListAdapter().getGroupView(group, false, null, toc);
	}

	int arrow(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.imv_expand_item)).getDrawable()).getCreatedFromResId();
	}

	ActivityDisplayPage openPage(int group, int child) {
		if (!toc.isGroupExpanded(group)) {
			chapterRow(group).performClick();
		}
		toc.performItemClick(null, toc.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityDisplayPage page = Robolectric.buildActivity(ActivityDisplayPage.class, intent).setup().get();
		tasks.runAll();
		return page;
	}

	static String text(TextView view) {
		return view.getText().toString();
	}

	static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void chapterTapsOpenOneChapterAtATime() {
		assertEquals(3, toc.getExpandableListAdapter().getGroupCount());
		chapterRow(0).performClick();
		assertTrue(toc.isGroupExpanded(0));
		assertEquals(R.drawable.icon_up_arrow, arrow(chapterRow(0)));
		assertEquals("روش خواندن", text((TextView) toc.getExpandableListAdapter().getChildView(0, 1, true, null, toc)));

		chapterRow(1).performClick();
		assertFalse(toc.isGroupExpanded(0));
		assertTrue(toc.isGroupExpanded(1));
		assertEquals(R.drawable.icon_down_arrow, arrow(chapterRow(0)));
		assertEquals("فصل اول: آب", main.getCurrentSection().getTitle());

		chapterRow(1).performClick();
		assertFalse(toc.isGroupExpanded(1));
		assertEquals(R.drawable.icon_down_arrow, arrow(chapterRow(1)));
	}

	void toQuestionTabAndBack() {
		android.support.v7.app.ActionBar actionBar = main.getSupportActionBar();
		actionBar.selectTab(actionBar.getTabAt(1));
		actionBar.selectTab(actionBar.getTabAt(0));
		tasks.runAll();
		toc = (ExpandableListView) main.findViewById(R.id.expandableList);
	}

	@Test
	public void openChapterIsOpenAgainAfterTheQuestionTab() {
		chapterRow(2).performClick();
		toQuestionTabAndBack();
		assertTrue(toc.isGroupExpanded(2));
		assertFalse(toc.isGroupExpanded(0));
		assertEquals(R.drawable.icon_up_arrow, arrow(chapterRow(2)));

		chapterRow(0).performClick();
		assertFalse(toc.isGroupExpanded(2));
		assertTrue(toc.isGroupExpanded(0));

		toQuestionTabAndBack();
		chapterRow(0).performClick();
		assertFalse(toc.isGroupExpanded(0));
	}

	@Test
	public void subsectionTapShowsItsPage() {
		ActivityDisplayPage page = openPage(1, 1);
		assertEquals("فصل اول: آب", text(page.pageTitle));
		assertEquals("باران", text(page.pageSubtitle));
		assertEquals(2, page.rootLayout.getChildCount());
		assertEquals("باران از ابرها می بارد و زمین را سیراب می کند.", text((TextView) page.rootLayout.getChildAt(0)));
		assertEquals(View.VISIBLE, page.rootLayout.getVisibility());
		assertEquals(View.GONE, page.progressBar.getVisibility());
	}

	@Test
	public void swipesTurnPagesAcrossChaptersAndStopAtTheEnds() {
		ActivityDisplayPage page = openPage(0, 1);
		swipe(page.rootLayout, 300, 50);
		tasks.runAll();
		assertEquals("فصل اول: آب", text(page.pageTitle));
		assertEquals("آب و زندگی", text(page.pageSubtitle));

		swipe(page.rootLayout, 50, 300);
		tasks.runAll();
		assertEquals("مقدمه", text(page.pageTitle));
		assertEquals("روش خواندن", text(page.pageSubtitle));

		swipe(page.rootLayout, 50, 300);
		tasks.runAll();
		swipe(page.rootLayout, 50, 300);
		tasks.runAll();
		assertEquals("درباره کتاب", text(page.pageSubtitle));

		page = openPage(2, 1);
		swipe(page.rootLayout, 300, 50);
		tasks.runAll();
		assertEquals("دشت", text(page.pageSubtitle));
	}

	@Test
	public void flingsBelowTheThresholdsTurnNothing() {
		ActivityDisplayPage page = openPage(1, 0);
		PageFlingListener fling = new PageFlingListener(page);
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0);
		assertFalse(fling.onFling(down, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 190, 100, 0), 1000, 0));
		assertFalse(fling.onFling(down, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 160, 0), 1000, 0));
		assertFalse(fling.onFling(down, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0), 150, 0));
		tasks.runAll();
		assertEquals("آب و زندگی", text(page.pageSubtitle));
		assertTrue(fling.onFling(down, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 170, 100, 0), -250, 0));
		tasks.runAll();
		assertEquals("باران", text(page.pageSubtitle));
	}

	@Test
	public void seekBarDragPreviewsARowAndReleaseOpensIt() {
		ActivityDisplayPage page = openPage(0, 0);
		SeekBar bar = (SeekBar) page.seekBar.getChildAt(0);
		ViewGroup popUp = (ViewGroup) page.seekBar.getChildAt(1);
		assertEquals(9, bar.getMax());
		assertEquals(1, bar.getProgress());

		drag(bar, 5);
		assertEquals(View.VISIBLE, popUp.getVisibility());
		assertEquals("فصل اول: آب", text((TextView) popUp.getChildAt(0)));
		assertEquals("باران", text((TextView) popUp.getChildAt(1)));
		release(bar, 5);
		tasks.runAll();
		assertEquals(View.GONE, popUp.getVisibility());
		assertEquals("باران", text(page.pageSubtitle));
		assertEquals(5, bar.getProgress());

		drag(bar, 7);
		release(bar, 7);
		tasks.runAll();
		assertEquals("فصل دوم: زمین", text(page.pageTitle));
		assertEquals("کوه", text(page.pageSubtitle));
	}

	static float xOf(SeekBar bar, int row) {
		int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
		return bar.getPaddingLeft() + track * row / (float) bar.getMax();
	}

	static void drag(SeekBar bar, int row) {
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xOf(bar, 0), 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, xOf(bar, row), 10, 0));
	}

	static void release(SeekBar bar, int row) {
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, xOf(bar, row), 10, 0));
	}

	@Test
	public void titleBarOpensTheChapterAndPageTapShowsThePageAgain() {
		ActivityDisplayPage page = openPage(1, 2);
		View shown = page.rootLayout.getChildAt(0);
		page.rootLayout.performClick();
		tasks.runAll();
		assertNotSame(shown, page.rootLayout.getChildAt(0));
		assertEquals("رودخانه", text(page.pageSubtitle));

		page.titleBar.performClick();
		tasks.runAll();
		assertEquals("فصل اول: آب", text(page.pageTitle));
		assertEquals("آب و زندگی", text(page.pageSubtitle));
	}

	@Test
	public void pinchEnlargesThePageText() {
		ActivityDisplayPage page = openPage(0, 0);
		TextView first = (TextView) page.rootLayout.getChildAt(0);
		float before = first.getTextSize();
		long t = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		page.dispatchTouchEvent(pinch(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
		page.dispatchTouchEvent(pinch(t, t + 20, MotionEvent.ACTION_MOVE, 200));
		page.dispatchTouchEvent(pinch(t, t + 30, MotionEvent.ACTION_MOVE, 300));
		float after = first.getTextSize();
		assertEquals(before * 1.5f, after, 0.01f * before);
		for (int i = 1; i < page.rootLayout.getChildCount(); i++) {
			assertEquals(after, ((TextView) page.rootLayout.getChildAt(i)).getTextSize(), 0.01f);
		}
		// each event scales the size the last one left
		page.dispatchTouchEvent(pinch(t, t + 40, MotionEvent.ACTION_MOVE, 400));
		assertEquals(before * 2, first.getTextSize(), 0.01f * before);
	}

	/** Two fingers, each half the given distance from x=200. */
	static MotionEvent pinch(long downTime, long time, int action, float half) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 200 + (i == 0 ? -half : half);
			coords[i].y = 200;
		}
		return MotionEvent.obtain(downTime, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
