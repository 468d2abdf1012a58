package apt.eve.sms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Holds the app's AsyncTasks until runAll, which runs them and then their results on the main looper. */
class Tasks {
	final PausedExecutorService executor = new PausedExecutorService();

	Tasks() {
		AppSettings.catalog = null;
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	void runAll() {
		do {
			executor.runAll();
			shadowOf(Looper.getMainLooper()).idle();
		} while (executor.hasQueuedTasks());
	}
}
