/*
 * Caches a search row's two text views so recycled rows can reuse them.
 */
package apt.eve.sms;

class ViewHolder {
	final SearchResultsAdapter adapter;
	TextViewPlusEVE titleView;
	TextViewPlusEVE sectionView;
	
	ViewHolder(SearchResultsAdapter adapter){
		this.adapter=adapter;
	 }
}
