package apt.eve.UI;

import android.content.Context;
import android.widget.SeekBar;

/**
 * SeekBar that also reports the thumb's x position, in its parent's coordinates, on each
 * progress change. The change listener set by the caller still gets every call.
 */
public class ThumbSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
	OnThumbPositionListener thumbListener;
	OnSeekBarChangeListener changeListener;

	public ThumbSeekBar(Context context) {
		super(context);
		super.setOnSeekBarChangeListener(this);
	}

	public void setOnThumbPositionListener(OnThumbPositionListener listener) {
		thumbListener = listener;
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		changeListener = listener;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (changeListener != null)
			changeListener.onProgressChanged(seekBar, progress, fromUser);
		if (thumbListener != null) {
			int track = getWidth() - getPaddingLeft() - getPaddingRight();
			int x = getLeft() + getPaddingLeft() + (getMax() > 0 ? track * progress / getMax() : 0);
			thumbListener.onThumbPositionChanged(seekBar, progress, x);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (changeListener != null)
			changeListener.onStartTrackingTouch(seekBar);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (changeListener != null)
			changeListener.onStopTrackingTouch(seekBar);
	}
}
