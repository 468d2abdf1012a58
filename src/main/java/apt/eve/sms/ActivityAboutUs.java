/*
 * Shows an about screen: onCreate sets the layout, gives the header and footer horizontally tiled
 * background images, then inflates one item view, fills its text fields from string resources and
 * adds it to the scroll view. The kind code passed with each text decides how it is bound: link
 * and email kinds are linkified, the phone kind gets an underline and a click listener that
 * receives a separate dial value, and any other kind only sets the text.
 */
package apt.eve.sms;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import apt.eve.model.ArabicShaper;

public class ActivityAboutUs extends Activity {

	/**
	 * Kind codes compared in bindTextWithAction; only link, email and phone change the binding.
	 */
	final int kindPlain = 0;
	final int kindReserved = 1;
	final int kindPhone = 2;
	final int kindLink = 3;
	final int kindEmail = 4;
	
	/**
	 * Passes a null extra, so it suits only kinds that do not use one.
	 */
	private void bindText(View v,int id,int kind,String text) {
		bindTextWithAction(v, id, kind, text, null);
	}
	
	
	/**
	 * The extra is handed to DialClickListener only for the phone kind, which lets the shown text
	 * differ from the value used for dialing.
	 */
	private void bindTextWithAction(View v,int id,int kind,String text, String extra) {
		
		TextView tv = (TextView) v.findViewById(id);		
		tv.setText(text);
		if (kind == kindEmail || kind == kindLink) {
			Linkify.addLinks(tv, Linkify.ALL);
		} else if (kind == kindPhone) {
			tv.setOnClickListener(new DialClickListener(this, extra));
			tv.setPaintFlags(tv.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
		}
	}
	
	/**
	 * Arabic texts go through ArabicShaper before binding, while the email and phone strings are
	 * bound unshaped.
	 */
	private void addAboutItems(ScrollView sv){
		Resources resources = getResources();
		LayoutInflater inf = getLayoutInflater();
		View aboutUsView = inf.inflate(R.layout.item_about_us, null);
	    bindText(aboutUsView, R.id.tv_about_us_software_title, kindPlain, ArabicShaper.toDisplayText(resources.getString(R.string.about_us_software_title)));
	    bindText(aboutUsView, R.id.tv_about_us_software_version, kindPlain, ArabicShaper.toDisplayText(resources.getString(R.string.about_us_software_version)));
	    bindText(aboutUsView, R.id.tv_about_us_software_date, kindPlain, ArabicShaper.toDisplayText(resources.getString(R.string.about_us_software_date)));
	    bindText(aboutUsView, R.id.tv_about_us_outsourced_by, kindPlain, ArabicShaper.toDisplayText(resources.getString(R.string.about_us_outsourced_by)));
	    bindText(aboutUsView, R.id.tv_about_us_outsourcer, kindPlain, ArabicShaper.toDisplayText(resources.getString(R.string.about_us_outsourcer)));
	    bindText(aboutUsView, R.id.tv_about_us_by, kindPlain, ArabicShaper.toDisplayText(resources.getString(R.string.about_us_by)));
	    bindText(aboutUsView, R.id.tv_about_us_company_name, kindLink, ArabicShaper.toDisplayText(resources.getString(R.string.about_us_company_name)));
	    bindText(aboutUsView, R.id.tv_about_us_company_email, kindEmail, resources.getString(R.string.about_us_company_email));
	    // The display phone string is shown, while a second resource string is the extra given to
	    // the dial listener.
	    bindTextWithAction(aboutUsView, R.id.tv_about_us_company_phone, kindPhone, resources.getString(R.string.about_us_company_display_phone),resources.getString(R.string.about_us_company_phone));
	    sv.addView(aboutUsView);
	}
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		
		// load views
		LinearLayout footer = (LinearLayout) this.findViewById(R.id.linearLayoutFooter);
		LinearLayout header = (LinearLayout) this.findViewById(R.id.linearLayoutHeader);
		ScrollView sv = (ScrollView) this.findViewById(R.id.scrollViewContainer);
		
		// load background as horizontally tiled image
		BitmapDrawable footerImage = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.footer_1));
		BitmapDrawable headerImage = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.header_1));
		// Tile mode is set on the X axis only, so the images repeat across the width and keep
		// their default behaviour vertically.
		footerImage.setTileModeX(Shader.TileMode.REPEAT);
		headerImage.setTileModeX(Shader.TileMode.REPEAT);
		footer.setBackgroundDrawable(footerImage);
		header.setBackgroundDrawable(headerImage);

		
		// add contents item
		addAboutItems(sv);
		
	}
	
}
