/*
 * Callbacks that tell a search task's host about start, progress, cancellation and results.
 */
package apt.eve.sms;

import java.util.ArrayList;

interface TaskCallbacks {
    void  onSearchProgress(int progress);
    void onSearchCancelled();
    void onSearchFinished(ArrayList results, String query);
	void onSearchStarted(String query);
}
