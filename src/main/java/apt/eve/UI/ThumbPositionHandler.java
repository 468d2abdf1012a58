/*
 * Keeps the pop-up centered over the thumb, then lets the update listener refresh the pop-up texts
 * for the new progress.
 */
package apt.eve.UI;

import android.widget.SeekBar;

class ThumbPositionHandler implements OnThumbPositionListener {
	final EVESeekBar2 owner;

	ThumbPositionHandler(EVESeekBar2 owner) {
		this.owner = owner;
	}

	@Override
	public void onThumbPositionChanged(SeekBar seekBar, int progress,
			int newXPosition) {
		int layoutWidth = owner.popUpLayout.getWidth();
		// Centering example: a thumb at x 200 with a 150-pixel-wide pop-up gives a left edge of
		// 125.
		int newPosition = newXPosition - layoutWidth / 2;

		// Clamping example: with the bar spanning 0 to 300 and the thumb at 280, 205 + 150 passes
		// 300, so the left edge becomes 150.
		float left = seekBar.getLeft();

		// Keeps the pop up within the horizontal bounds of the seek bar
		if (newPosition + layoutWidth > left + seekBar.getWidth())
			newPosition = (int) (left + seekBar.getWidth()) - layoutWidth;
		else if (newPosition < left) {
			newPosition = (int) left;
		}

		owner.popUpOffset = newPosition;

		if (owner.popUpParams != null) {
			owner.popUpParams.leftMargin = newPosition;
			owner.popUpLayout.setLayoutParams(owner.popUpParams);
		}

		if (owner.updateListener != null)
			owner.updateListener.onPopUpUpdated(progress, owner.titleView,
					owner.valueView);
	}
}
