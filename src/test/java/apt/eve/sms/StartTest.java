/*
 * Times the splash screen against ActivitySplashScreen.splashDelay: it is still open 100 ms before
 * the delay ends and finishing when it ends. It then starts ActivityMain, whose table of contents,
 * once the queued tasks run, holds three groups, with the intro section first.
 */
package apt.eve.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apt.eve.model.Group;

/** J1: the launcher's splash gives way to ActivityMain and its table of contents. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensMainWithTableOfContents() {
		Tasks tasks = new Tasks();
		ActivitySplashScreen splash = Robolectric.setupActivity(ActivitySplashScreen.class);
		// Stops 100 ms short of the delay to show the splash has not yet closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ActivitySplashScreen.splashDelay - 100));
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());

		ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
		// The table of contents is filled by queued tasks, so it is empty until they run.
		tasks.runAll();
		ExpandableListAdapter toc = ((ExpandableListView) main.findViewById(R.id.expandableList)).getExpandableListAdapter();
		assertEquals(3, toc.getGroupCount());
		for (int i = 0; i < toc.getGroupCount(); i++) {
			// Prints the group titles for inspection only; nothing is asserted on them.
			System.out.println("table of contents: " + ((Group) toc.getGroup(i)).getTitle());
		}
		assertEquals("مقدمه", ((Group) toc.getGroup(0)).getTitle());
	}
}
