package com.dalberio.callteacher.commonview.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalberio.callteacher.adapter.ArrayListAdapter;
import com.dalberio.callteacher.until.DeviceUtils;

/**
 * ListView that asks its listener to refresh when pulled down at the top, and to load more when
 * its footer is tapped. The listener calls stopRefresh / stopLoadMore when the data has arrived.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private TextView mHeader;
	private TextView mFooter;
	private float mDownY;
	private boolean mLoading;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int padding = DeviceUtils.dip2px(context, 12);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setPadding(0, padding, 0, padding);
		mHeader.setText("正在刷新...");
		mHeader.setVisibility(GONE);
		addHeaderView(wrap(mHeader), null, false);

		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, padding, 0, padding);
		mFooter.setText("查看更多");
		mFooter.setVisibility(GONE);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null && !mLoading) {
					mLoading = true;
					mFooter.setText("正在加载...");
					mListener.onLoadMore();
				}
			}
		});
		addFooterView(wrap(mFooter), null, false);
	}

	/**
	 * Hiding a header or footer row itself still leaves its height; hiding a child of it does not.
	 */
	private View wrap(View view) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof ArrayListAdapter) {
			((ArrayListAdapter<?>) adapter).setListView(this);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				// A pull of more than 60dp that starts with the first row showing refreshes.
				if (getFirstVisiblePosition() == 0 && ev.getY() - mDownY > DeviceUtils.dip2px(getContext(), 60)
						&& mListener != null && mHeader.getVisibility() != VISIBLE) {
					mHeader.setVisibility(VISIBLE);
					mListener.onRefresh();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	public void stopRefresh() {
		mHeader.setVisibility(GONE);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText("查看更多");
	}

	public void showFooter(boolean show) {
		mFooter.setVisibility(show ? VISIBLE : GONE);
	}
}
