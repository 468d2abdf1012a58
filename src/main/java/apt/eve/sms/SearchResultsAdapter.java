/*
 * Feeds search hits to a list. Each item is a Record, and its parent id is looked up in the
 * results activity's catalog. The row is labelled with that section's shaped title and subtitle,
 * while the record's name fills the second text view. Rows are recycled through a ViewHolder kept
 * as the view's tag. Tapping a row hands that section's Row to SearchResultClickListener, which
 * closes the results screen.
 */
package apt.eve.sms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import apt.eve.model.ArabicShaper;
import apt.eve.model.Record;
import apt.eve.model.Row;

class SearchResultsAdapter extends BaseAdapter {

	ArrayList items;
	final ActivityDisplaySearchResults results;
	Context context;
	public SearchResultsAdapter(ActivityDisplaySearchResults results,ArrayList items,Context c) {
		this.results = results;
		this.items = items;
		this.context=c;
	
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than failing.
		return items==null ? 0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Items are cast to Record, so the list must hold only Record objects. The id is the
		// record's own, not its section's.
		Record entry = ((Record)(items.get(position)));
		return entry.getId();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View resultsItemRowView = convertView;

		
		
		// With no row to reuse, inflate one and cache its two text views in a holder, so recycled
		// rows skip findViewById.
		if (resultsItemRowView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			resultsItemRowView = layoutInflater.inflate(
					R.layout.adapter_search_item, null);
			

			
			viewHolder = new ViewHolder(this);
			
			viewHolder.sectionView = (TextViewPlusEVE)resultsItemRowView.findViewById(R.id.textViewSearchItemSection);
			viewHolder.titleView = (TextViewPlusEVE)resultsItemRowView.findViewById(R.id.textViewSearchItemTitle);
			
			resultsItemRowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) resultsItemRowView.getTag();
		}

		Record entry = ((Record)(items.get(position)));

		// The segment's parent section id is the row id of its section in results.catalog.
		Row row =   results.catalog.getRowById(entry.getParentId()); 
		String title = ArabicShaper.toDisplayText(row.getTitle());
		String subtitle=ArabicShaper.toDisplayText(row.getSubtitle());
		// For example, title A and subtitle B display as "A -> B".
		String displayText=title+" -> "+subtitle;
		viewHolder.sectionView.setText(displayText);
		
		// update title
		viewHolder.titleView.setLines(2);
		String name = entry.getName();
		viewHolder.titleView.setText(name);


		//setup handler
		resultsItemRowView.setOnClickListener(new SearchResultClickListener(this,row));
		
		return resultsItemRowView;
	}

	

}
