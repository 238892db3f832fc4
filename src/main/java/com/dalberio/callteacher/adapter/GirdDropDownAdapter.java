package com.dalberio.callteacher.adapter;

import android.content.Context;

import java.util.List;

/**
 * Sort options of the subject list's drop-down menu.
 */
public class GirdDropDownAdapter extends ListDropDownAdapter {

	public GirdDropDownAdapter(Context context, List<String> list) {
		super(context, list);
	}
}
