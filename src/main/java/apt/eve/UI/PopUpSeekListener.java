/*
 * Ties the pop-up's visibility to touch tracking on the seek bar. The pop-up shows when a drag
 * starts and hides when it ends, and at that point the final progress goes to the update listener.
 */
package apt.eve.UI;

import android.view.View;
import android.widget.SeekBar;

class PopUpSeekListener implements SeekBar.OnSeekBarChangeListener {
	final EVESeekBar2 owner;

	PopUpSeekListener(EVESeekBar2 owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Enables Pop Up layout on touch
		owner.setPopUpVisibility(View.VISIBLE);

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		owner. setPopUpVisibility(View.GONE);

		if (owner.updateListener != null)
			owner.updateListener.onProgressCommitted(seekBar.getProgress());
	}
}
