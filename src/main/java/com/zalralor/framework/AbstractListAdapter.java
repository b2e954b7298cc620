/*
 * Base list adapter backed by a replaceable list of DataRows. getCount, getItem and getItemId read
 * that list, and setItems refreshes the attached views.
 */
package com.zalralor.framework;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zalralor.models.DataRow;

import java.util.ArrayList;
import java.util.List;

/** Rows over a list of DataRows; subclasses build the rows and may handle clicks. */
public abstract class AbstractListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	protected Activity activity;
	protected LayoutInflater mInflater;
	/**
	 * setItems keeps the caller's list itself, so later changes to it show on the next refresh.
	 */
	protected List<DataRow> items = new ArrayList<DataRow>();
	protected boolean listHasBackground;

	public AbstractListAdapter(Activity activity) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
	}

	public void setItems(List<DataRow> items) {
		this.items = items;
		// Makes the attached list query getCount and getView again.
		notifyDataSetChanged();
	}

	public void setListHasBackground(boolean listHasBackground) {
		this.listHasBackground = listHasBackground;
	}

	public void destroy() {
		// Replaces the list instead of clearing it, so the list the caller passed in stays intact.
		items = new ArrayList<DataRow>();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they don't follow a row across setItems.
		return position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
