/*
 * Supplies rows for a list built from maps: a map whose "title" is empty yields a separator line,
 * and any other map yields an item row showing an icon, title, info text and a trailing image.
 * Each row's data is read from listItems by position.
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

//我的数据 适配器
public class MineAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater listContainer;
	private List<Map<String, Object>> listItems;
	private  boolean[] hasChecked; //记录选中的状态
	public MineAdapter(Context context,List<Map<String, Object>> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
		hasChecked = new boolean[this.getCount()];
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
		// Every map needs a non-null "title"; an empty string selects the separator layout, and
		// the other keys are then not read.
		if ( map.get("title").equals("")) {//如果是空行
			view = listContainer.inflate(R.layout.tab_item_line, null);
		} else {
			// convertView is not consulted, so a new view is inflated on each call; "image" and
			// "detail" must hold Integer resource ids and "title" and "info" Strings, or the casts
			// below throw.
			ListItemView listItemView = new ListItemView();
			view = listContainer.inflate(R.layout.tab_item_mine, null);
			listItemView.image = (ImageView) view.findViewById(R.id.imageItem);// 图标
			listItemView.title = (TextView) view.findViewById(R.id.titleItem);// 标题
			listItemView.check = (TextView) view.findViewById(R.id.checkItem);// 信息
			listItemView.detail = (ImageView) view.findViewById(R.id.detailItem);// 标签 

			listItemView.image.setImageResource((Integer) listItems.get(position).get("image"));
			listItemView.title.setText((String) listItems.get(position).get("title"));
			listItemView.check.setText((String) listItems.get(position).get("info"));
			listItemView.detail.setImageResource((Integer) listItems.get(position).get("detail"));
		}
		return view;
	}

	public final class ListItemView {
		public ImageView image;
		public TextView title;
		public TextView check;
		public ImageView detail;
	}
}
