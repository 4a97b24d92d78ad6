/*
 * Serves a two-level expandable list from a list of NewsCategoryList. A group position indexes
 * data, and a child position indexes that category's getNewLists(). Views are inflated against the
 * parent without being attached to it. A recycled view is looked up by id on every bind instead of
 * through a holder.
 */
package com.fenvovio.wybbzhituanbao.adapter.knowledge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.bean.NewList;
import com.fenvovio.wybbzhituanbao.utils.bean.NewsCategoryList;

import java.util.ArrayList;

/**
 * 车险小知识: one group per news category (its name), one child per article (its title).
 */
public class KnowledgeAdapter extends BaseExpandableListAdapter {
	private ArrayList<NewsCategoryList> data;
	private Context context;

	public KnowledgeAdapter(ArrayList<NewsCategoryList> data, Context context) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A category whose list is empty shows as a group that expands to nothing.
		return data.get(groupPosition).getNewLists().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).getNewLists().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions. Because hasStableIds returns false, the list does not treat
		// them as identities across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with attachToRoot false lets the layout's own LayoutParams apply,
			// without adding the row to the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.knowledge_group_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.knowledge_group_name);
		name.setText(data.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.knowledge_child_item, parent, false);
		}
		// This repeats the lookup in getChild to get the article whose title is shown.
		NewList news = data.get(groupPosition).getNewLists().get(childPosition);
		TextView title = (TextView) convertView.findViewById(R.id.knowledge_child_title);
		title.setText(news.getTitel());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable for KnowledgeActivity's child click listener to fire.
		return true;
	}
}
