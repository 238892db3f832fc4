/*
 * Backs a single-choice drop-down list of strings, inflating one row layout per option and marking
 * the checked position as selected. The public constructor uses item_drop_down, and subclasses can
 * pass another layout that must also hold a TextView with id text.
 */
package com.dalberio.callteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalberio.callteacher.R;

import java.util.List;

/**
 * Options of a drop-down menu, one row each; the checked row is drawn selected. Row 0 is checked
 * until setCheckItem picks another.
 */
public class ListDropDownAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	private int layout;
	private int checkItemPosition = 0;

	public ListDropDownAdapter(Context context, List<String> list) {
		this(context, list, R.layout.item_drop_down);
	}

	/**
	 * Lets a subclass swap in its own row layout while keeping the same binding and checked-row
	 * logic.
	 */
	protected ListDropDownAdapter(Context context, List<String> list, int layout) {
		this.context = context;
		this.list = list;
		this.layout = layout;
	}

	/**
	 * The position is not range-checked; a value outside the list just leaves no row selected.
	 */
	public void setCheckItem(int position) {
		checkItemPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are rebound in full, including the selected flag, so an old check never
		// carries over.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text);
		text.setText(list.get(position));
		text.setSelected(position == checkItemPosition);
		return convertView;
	}
}
