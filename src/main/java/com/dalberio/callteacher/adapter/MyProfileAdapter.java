/*
 * Feeds the profile list from maps: an empty "titles" value gives a separator line, and any other
 * map gives a row with a title, info text and an image set as the background of the trailing image
 * view.
 */
package com.dalberio.callteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalberio.callteacher.R;

import java.util.List;
import java.util.Map;

//我的资料 适配器  
public class MyProfileAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater listContainer;
	private List<Map<String, Object>> listItems;

	public MyProfileAdapter(Context context,List<Map<String, Object>> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}
	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		Map<String, Object> map = listItems.get(position);
		// Every map needs a non-null "titles"; when it is non-empty, "images" must be an Integer
		// resource id and "titles" and "infos" must be Strings.
		if ( map.get("titles").equals("")) {// 如果是空行
			view = listContainer.inflate(R.layout.tab_item_line, null);
		} else {
			ListItemView1 listItemView = new ListItemView1();
			view = listContainer.inflate(R.layout.mine_myfrofile_one, null);
			listItemView.titlie = (TextView) view.findViewById(R.id.title);
			listItemView.infos = (TextView) view.findViewById(R.id.infos);
			listItemView.img_next = (ImageView) view.findViewById(R.id.nexts);
			// The holder is stored as the view's tag, but getView never reads it back because it
			// inflates a fresh view on every call.
			view.setTag(listItemView);

			listItemView.img_next.setBackgroundResource((Integer) listItems.get(position).get("images"));
			listItemView.titlie.setText((String) listItems.get(position).get("titles"));
			listItemView.infos.setText((String) listItems.get(position).get("infos"));
		}
		return view;
	}

	public final class ListItemView1 {
		public ImageView img_next;
		public TextView titlie;
		public TextView infos;
	}
}
