package apt.eve.sms;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import apt.eve.model.Catalog;

/**
 * First tab of ActivityMain: the book's table of contents, loaded by LoadSectionsTask.
 */
public class DisplayIndexFragment extends Fragment {
	ActivityMain activity;
	ExpandableListView expandableList;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (ActivityMain) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_display_index, container, false);
		expandableList = (ExpandableListView) rootView.findViewById(R.id.expandableList);
		new LoadSectionsTask(this).execute();
		return rootView;
	}

	/**
	 * Builds the catalog from a cursor of (_id, title, section_level) rows.
	 */
	Catalog buildTocData(ActivityMain activity, Cursor cursor) {
		Catalog catalog = new Catalog();
		catalog.loadFromCursor(activity, cursor);
		return catalog;
	}
}
