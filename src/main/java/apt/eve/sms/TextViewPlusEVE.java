package apt.eve.sms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import apt.eve.model.TypefaceCache;

/**
 * TextView that can take its typeface from a font file in the assets.
 */
public class TextViewPlusEVE extends TextView {

	public TextViewPlusEVE(Context context) {
		super(context);
	}

	public TextViewPlusEVE(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * path is the font's path inside the assets, e.g. "fonts/title.ttf".
	 */
	public void loadTypeface(Context context, String path) {
		setTypeface(TypefaceCache.getTypeface(context, path));
	}
}
