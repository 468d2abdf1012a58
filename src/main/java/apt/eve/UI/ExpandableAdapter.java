/*
 * Feeds an ExpandableListView from a Catalog. Groups form the top level, and each group's child
 * index list points into one flat list of leaves, which the child methods read through. The
 * adapter holds accordion state shared with GroupToggleListener: the position of the one open
 * group, that group's arrow view, and an arrow icon per group. GroupClickListener consumes the
 * list's own group clicks, so groups toggle only through the row listener bound in getGroupView.
 * Opening a group makes it the activity's current section, and child taps go to
 * ChildClickListener.
 */
package apt.eve.UI;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import apt.eve.model.ArabicShaper;
import apt.eve.model.Catalog;
import apt.eve.model.Group;
import apt.eve.model.Leaf;
import apt.eve.sms.ActivityMain;
import apt.eve.sms.R;

import java.util.ArrayList;
import java.util.Random;

public class ExpandableAdapter extends BaseExpandableListAdapter {
	ActivityMain activity;
	private Context context;
	ExpandableListView listView;
	Catalog dataSource;
	/**
	 * These are raw lists, and each entry is cast to Group or Leaf where it is read.
	 */
	ArrayList groupItems;
	ArrayList childItems;

	/**
	 * Holds one drawable id per group, parallel to groupItems, which getGroupView reads to pick
	 * each row's arrow.
	 */
	ArrayList arrowIcons;
	int downArrowIcon = R.drawable.icon_down_arrow;
	int upArrowIcon = R.drawable.icon_up_arrow;

	ImageView expandedArrowView;
	/**
	 * Position of the single open group, or -1 when none is open.
	 */
	int expandedPosition = -1;

	Random random;

	public ExpandableAdapter(ActivityMain activity, Catalog dataSource,
			ExpandableListView listView) {
		this.activity = activity;
		this.context = this.activity.getApplicationContext();
		this.listView = listView;
		this.dataSource = dataSource;

		
		// Fills both lists and the arrow icons, and installs the child click listener.
		loadData();

		// Consumes group clicks so the list does not toggle groups by itself
		this.listView.setOnGroupClickListener(new GroupClickListener(this));

		expandedArrowView = null;
	}

	void loadData() {
		groupItems = dataSource.getGroups();
		childItems = dataSource.getLeaves();

		// The fixed seed 0 makes each load produce the same sequence of child animation durations.
		random = new Random(0);

		listView.setOnChildClickListener(new ChildClickListener(this));

		// With no groups, arrowIcons is not created and getGroupCount reports zero.
		if (groupItems != null) {
			arrowIcons = new ArrayList(groupItems.size());

			for (int i = 0; i < groupItems.size(); i++) {
				arrowIcons.add(downArrowIcon);
			}
		}
	}

	/**
	 * Opens the group as a tap does: the adapter records it as the open one and gives it the up
	 * arrow.
	 */
	public void expandGroupAt(int groupPosition) {
		// The list's expandGroup calls back into onGroupExpanded, which records the group as the
		// current section.
		listView.expandGroup(groupPosition);
		expandedPosition = groupPosition;
		arrowIcons.set(groupPosition, upArrowIcon);
	}

	public Object getChild(int groupPosition, int childPosition) {
		Group currentGroup = (Group) groupItems.get(groupPosition);
		ArrayList<Integer> childIndices = currentGroup.getChildIndices();
		int childIndex = childIndices.get(childPosition);

		return childItems.get(childIndex);
	}

	public long getChildId(int groupPosition, int childPosition) {
		Group currentGroup = (Group) groupItems.get(groupPosition);
		ArrayList<Integer> childIndices = currentGroup.getChildIndices();
		int childIndex = childIndices.get(childPosition);

		// The leaf's index in the flat list serves as the child id, matching hasStableIds.
		return childIndex;
	}

	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// loads animation
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.translate3);
		// Each child's animation lasts 50 to 749 ms, because nextInt(700) yields 0 to 699.
		int duration = random.nextInt(700) + 50;
		animation.setDuration(duration);
		Log.v("VHB_TAG", "Duration: " + duration);

		Group group = (Group) groupItems.get(groupPosition);
		ArrayList<Integer> childIndices = group.getChildIndices();
		Integer childIndex = childIndices.get(childPosition);

		Leaf childItem = (Leaf) childItems.get(childIndex);
		TextView textViewSubTitle;

		// A row is inflated only when no recycled view is supplied; both branches then look up the
		// subtitle view in the same way.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(
					R.layout.adapter_expandable_list_level2_item, null);

			textViewSubTitle = (TextView) convertView
					.findViewById(R.id.textViewSubTitle);
		} else {
			textViewSubTitle = (TextView) convertView
					.findViewById(R.id.textViewSubTitle);
		}

		// Leaf names pass through ArabicShaper before display, as group titles do.
		textViewSubTitle.setText(ArabicShaper.toDisplayText(childItem.getName()));

		textViewSubTitle.setAnimation(animation);

		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		Group group = (Group) groupItems.get(groupPosition);

		return group.getChildCount();
	}

	public Object getGroup(int groupPosition) {
		return groupItems.get(groupPosition);
	}

	public int getGroupCount() {
		if (groupItems == null)
			return 0;

		return groupItems.size();
	}

	public long getGroupId(int groupPosition) {
		// Positions double as ids, so they stay stable only while groupItems keeps its order.
		return groupPosition;
	}

	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(
					R.layout.adapter_expandable_list_level1_item, parent,
					false);

		}

		TextView textViewTitle = (TextView) convertView
				.findViewById(R.id.tvGroup);

		textViewTitle.setText(ArabicShaper.toDisplayText(((Group) groupItems.get(groupPosition))
				.getTitle()));

		ImageView imageViewArrow = (ImageView) convertView
				.findViewById(R.id.imv_expand_item);

		// A row layout without the arrow image simply skips the icon.
		if (imageViewArrow != null) {
			imageViewArrow.setImageResource(((Integer) arrowIcons
					.get(groupPosition)).intValue());
		}

		// A new toggle listener is bound on every call, so a recycled row always toggles the group
		// it currently shows.
		convertView.setOnClickListener(new GroupToggleListener(this,
				groupPosition));

		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Records the group as the activity's current section, reading it from the Catalog rather than
	 * from groupItems, and then selects the row at that position.
	 */
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);

		// sets current section in activityMain to opened group
		activity.setCurrentSection((Group) dataSource.getGroups().get(
				groupPosition));

		listView.setSelection(groupPosition);
	}

}
