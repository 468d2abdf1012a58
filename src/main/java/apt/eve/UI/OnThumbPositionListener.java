package apt.eve.UI;

import android.widget.SeekBar;

/**
 * Reports progress together with the thumb's x coordinate, for placing views beside it.
 */
public interface OnThumbPositionListener {
	void onThumbPositionChanged(SeekBar seekBar, int progress, int newXPosition);
}
