/*
 * Builds a compound seek bar: a ThumbSeekBar pinned to the bottom and, above it, a pop-up column
 * holding a title text and a value text. initViews creates and wires all of these.
 * PopUpSeekListener shows the pop-up while a touch drags the bar and hides it on release, and
 * ThumbPositionHandler moves it sideways with the thumb. Both listeners read this view's package
 * fields directly and report to the OnUpdateListener, which fills the pop-up texts and receives
 * the final progress.
 */
package apt.eve.UI;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import apt.eve.sms.R;
import apt.eve.sms.TextViewPlusEVE;

public class EVESeekBar2 extends RelativeLayout {
	ThumbSeekBar seekBar;
	TextViewPlusEVE titleView, valueView;
	OnUpdateListener updateListener;
	LinearLayout popUpLayout;
	RelativeLayout rootLayout;
	int popUpVisibility;
	RelativeLayout.LayoutParams seekBarParams, popUpParams, titleParams,
			valueParams;
	/**
	 * Fixed ids let RelativeLayout rules refer to sibling children, as the pop-up's ABOVE rule
	 * refers to seekBarId.
	 */
	final int titleId = 1, seekBarId = 2, valueId = 3, popUpId = 4;
	final int maxLength = 20;
	/**
	 * popUpOffset keeps the last left margin computed for the pop-up; the paddings are pixel
	 * values passed straight to setPadding.
	 */
	int popUpOffset = 0, paddingHorizontal = 3, paddingVertical = 2,
			paddingBottom = 20;
	Context context;

	public EVESeekBar2(Context context) {
		super(context);
		this.context = context;

		// In a layout editor preview no children are built, so the setters below find null fields
		// and do nothing.
		if (!isInEditMode()) {
			initViews();
		}
	}

	public EVESeekBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		if (!isInEditMode()) {
			initViews();
		}
	}

	public EVESeekBar2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		if (!isInEditMode()) {
			initViews();
		}
	}

	private void initViews() {
		popUpVisibility = GONE;

		// The first font path goes to the title and the second to the value, so the array needs at
		// least two entries.
		String[] fontPaths = context.getResources().getStringArray(
				R.array.seekBar_fonts);

		seekBar = new ThumbSeekBar(context);
		titleView = new TextViewPlusEVE(context);
		valueView = new TextViewPlusEVE(context);

		popUpLayout = new LinearLayout(context);

		rootLayout = this;

		popUpLayout.setId(popUpId);
		popUpLayout.setOrientation(LinearLayout.VERTICAL);
		popUpLayout.setBackgroundColor(getResources().getColor(
				R.color.colorSeekBarPopUp));
		popUpLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The pop-up has a fixed width of 150 pixels; ThumbPositionHandler centers it on the thumb
		// by changing its left margin.
		popUpParams = new LayoutParams(150,
				LayoutParams.WRAP_CONTENT);
		popUpParams.addRule(RelativeLayout.ABOVE, seekBarId);
		popUpLayout.setLayoutParams(popUpParams);
		popUpLayout.setPadding(paddingHorizontal, paddingVertical,
				paddingHorizontal, paddingBottom);

		titleView.setId(titleId);
		titleView.setTextColor(getResources().getColor(
				R.color.colorSeekBarH1Title));
		titleView.setMaxLines(1);
		titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleView.setLayoutParams(titleParams);
		titleView.setPadding(paddingHorizontal, paddingVertical,
				paddingHorizontal, paddingVertical);
		titleView.loadTypeface(context, fontPaths[0]);
		titleView.setMaxLines(1);
		titleView.setSingleLine();
		// A single length filter, shared by both texts, cuts either one to at most maxLength (20)
		// characters.
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(maxLength);
		titleView.setFilters(filters);

		valueView.setId(valueId);
		valueView.setTextColor(getResources()
				.getColor(R.color.colorSeekBarH2Title));
		valueView.setPadding(paddingHorizontal, paddingVertical,
				paddingHorizontal, paddingVertical);
		valueView.setMaxLines(1);
		valueView.setFilters(filters);
		valueView.setSingleLine();
		valueParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		valueView.setLayoutParams(valueParams);
		valueView.loadTypeface(context, fontPaths[1]);

		seekBar.setId(seekBarId);
		seekBar.setOnThumbPositionListener(new ThumbPositionHandler(this));

		seekBarParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		seekBarParams.addRule(ALIGN_PARENT_BOTTOM);
		seekBar.setLayoutParams(seekBarParams);
		seekBar.setOnSeekBarChangeListener(new PopUpSeekListener(this));

		popUpLayout.addView(titleView);
		popUpLayout.addView(valueView);

		popUpLayout.setVisibility(popUpVisibility);

		// The seek bar is added before the pop-up, so the pop-up is drawn after it.
		rootLayout.addView(seekBar);
		rootLayout.addView(popUpLayout);
	}

	public int getPopUpVisibility() {
		return popUpVisibility;
	}

	public void setMax(int max) {
		if (seekBar != null)
			seekBar.setMax(max);
	}

	public void setOnUpdateListener(OnUpdateListener listener) {
		updateListener = listener;
	}

	/**
	 * The value is stored even when the pop-up was never built, so getPopUpVisibility still
	 * returns the last requested state.
	 */
	public void setPopUpVisibility(int visibility) {
		popUpVisibility = visibility;

		if (popUpLayout != null)
			popUpLayout.setVisibility(popUpVisibility);
	}

	public void setProgress(int progress) {
		if (seekBar != null)
			seekBar.setProgress(progress);
	}
}
