package com.dalberio.callteacher.adapter;

import android.content.Context;

import com.dalberio.callteacher.R;

import java.util.List;

/**
 * Options shown as boxes in a grid (grade, sex, price).
 */
public class ConstellationAdapter extends ListDropDownAdapter {

	public ConstellationAdapter(Context context, List<String> list) {
		super(context, list, R.layout.item_constellation);
	}
}
