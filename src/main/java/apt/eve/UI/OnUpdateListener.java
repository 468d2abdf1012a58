package apt.eve.UI;

import android.widget.TextView;

/**
 * Fills the pop-up texts during a drag and receives the progress on release.
 */
public interface OnUpdateListener {
	void onPopUpUpdated(int progressValue, TextView titleView, TextView valueView);
	void onProgressCommitted(int progressValue);
}
