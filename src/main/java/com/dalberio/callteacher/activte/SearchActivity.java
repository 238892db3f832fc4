/*
 * Searches teachers by a text tag and shows the results in a pull-to-refresh list with paging.
 * Before the first search, a flow layout offers fixed subject tags. Tapping a tag, pressing the
 * keyboard's search key or tapping the search text hides the tags, shows the list and starts a
 * SearchTeacherTask for the current tag. Each task works out the next page from how many rows the
 * adapter already holds and fetches pageNum rows in the background. Its onPostExecute stops the
 * refresh or load-more spinner, sets the footer and shows a not-found message for an empty list.
 * Each new task cancels the previous one, so only the most recent result is applied.
 */
package com.dalberio.callteacher.activte;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.adapter.TeacherAdapter;
import com.dalberio.callteacher.bean.Teacher;
import com.dalberio.callteacher.commonview.HotFlowLayout;
import com.dalberio.callteacher.commonview.pull2refresh.XListView;
import com.dalberio.callteacher.commonview.pull2refresh.XListView.IXListViewListener;
import com.dalberio.callteacher.http.CallTeacherGetApiImp;
import com.dalberio.callteacher.until.AlertUtils;
import com.dalberio.callteacher.until.DeviceUtils;
import com.dalberio.callteacher.until.DrawableUtils;

/**
 * 老师搜索界面
 */
public class SearchActivity extends Activity implements IXListViewListener{
	private HotFlowLayout flowLayout;
	/**
	 * Fixed tags shown before searching; tapping one searches for that exact text.
	 */
	private String[] datas = {"语文", "数学", "英语", "物理", "化学"};
	private XListView pullListView;
	private TeacherAdapter teacherAdapter;
	/**
	 * Set by onRefresh and onLoadMore and cleared in onPostExecute after the matching spinner is
	 * stopped.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private SearchTeacherTask lastSearchTask;//最近一次的请求
	/**
	 * Stays empty here and is sent with every search.
	 */
	private String region = "";
	/**
	 * The current search text. Refresh and load more reuse it, so they repeat the last search.
	 */
	private String tag = "";
	/**
	 * Page size, also used to derive the page index and to decide whether more pages may exist.
	 */
	private int pageNum = 10;
	private TextView contentView;
	private EditText editText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		flowLayout = (HotFlowLayout) findViewById(R.id.flowlayout);
		flowLayout.setSpace(DeviceUtils.dip2px(this, 5), DeviceUtils.dip2px(this, 5));
		flowLayout.setPadding(DeviceUtils.dip2px(this, 5), DeviceUtils.dip2px(this, 5), DeviceUtils.dip2px(this, 5), DeviceUtils.dip2px(this, 5));
		
		displayUI();
		
		pullListView = (XListView) findViewById(R.id.search_listview);
		teacherAdapter = new TeacherAdapter(this);
		pullListView.setAdapter(teacherAdapter);
		pullListView.setXListViewListener(this);
		
		contentView = (TextView) findViewById(R.id.search_nofound);
		
		editText = (EditText) findViewById(R.id.search_edit);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {//自定义EditText事件监听
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action runs a search; returning false still lets the editor's
				// default handling run.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索键
					tag = editText.getEditableText().toString().trim();
					searchTag();
				}
				return false;
			}
		});
		
		
	    ImageView backImageView =  (ImageView)findViewById(R.id.search_back);
	    backImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	    TextView textView = (TextView)findViewById(R.id.search_tv);
	    textView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchTag();
			}
		});
	}
	
	private void searchTag() {
		// The list is cleared before the task starts, so doInBackground sees no rows and requests
		// page 1.
		flowLayout.setVisibility(View.GONE);
		pullListView.setVisibility(View.VISIBLE);
		teacherAdapter.clearList();
		
		tag = editText.getEditableText().toString().trim();
		SearchTeacherTask searchTask = new SearchTeacherTask();
		searchTask.execute(tag);
	}
	
	private void displayUI() {
		// Builds one tappable TextView for each entry in datas. Its background and text color are
		// selectors built from the two shapes and the two colors passed to DrawableUtils.
		for(int i=0;i<datas.length;i++){
			String data = datas[i];
			TextView tv = new TextView(this);
			
			tv.setText(data);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setGravity(Gravity.CENTER);
			int paddingy = DeviceUtils.dip2px(this, 7);
			int paddingx = DeviceUtils.dip2px(this, 6);
			tv.setPadding(paddingx, paddingy, paddingx, paddingy);
			tv.setClickable(false);
			int shape=GradientDrawable.RECTANGLE;
			int radius = DeviceUtils.dip2px(this, 4);
			int strokeWeight = DeviceUtils.dip2px(this, 1);
			int stokeColor = getResources().getColor(R.color.gray);
			int stokeColor2 = getResources().getColor(R.color.indicator_light);
			GradientDrawable  normalBg = DrawableUtils.getShape(shape, radius, strokeWeight, stokeColor, Color.WHITE);
			GradientDrawable  pressedBg = DrawableUtils.getShape(shape, radius, strokeWeight, stokeColor2, getResources().getColor(R.color.indicator_light));
			StateListDrawable selector = DrawableUtils.getSelector(normalBg, pressedBg);
			tv.setBackgroundDrawable(selector);
			ColorStateList colorStateList = DrawableUtils.getColorSelector(getResources().getColor(R.color.gray), getResources().getColor(R.color.white));
			tv.setTextColor(colorStateList);
			// The text is stored as the view's tag so the click handler can read it back without
			// touching the edit box.
			tv.setTag(data);
			tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					flowLayout.setVisibility(View.GONE);
					pullListView.setVisibility(View.VISIBLE);
					// The search uses the tapped tag, not the edit box text.
					tag = (String) v.getTag();
					SearchTeacherTask searchTask = new SearchTeacherTask();
					searchTask.execute(tag);
				}
			});
			flowLayout.addView(tv);
		}
	}


	@Override
	public void onRefresh() {
		isRefresh = true;
		// Clearing first makes the page index computed in doInBackground start again at page 1.
		teacherAdapter.clearList();
		SearchTeacherTask searchTask = new SearchTeacherTask();
		searchTask.execute(tag);
	}


	@Override
	public void onLoadMore() {
		// The list is kept, so the page index counts the rows already loaded and the next page is
		// requested.
		isLoadMore = true;
		SearchTeacherTask searchTask = new SearchTeacherTask();
		searchTask.execute(tag);
	}
	
	
	public class SearchTeacherTask extends AsyncTask<String, Exception, Teacher[]>{

		@Override
		protected void onPreExecute() {
			// A newer search replaces the one still pending, whose rows belong to the old list.
			if (lastSearchTask != null) {
				// cancel(true) may interrupt the old background thread, and a cancelled AsyncTask
				// never reaches onPostExecute, so stale rows are not shown.
				lastSearchTask.cancel(true);
			}
			lastSearchTask = this;
		}

		@Override
		protected Teacher[] doInBackground(String... params) {
			String tag = params[0];
			CallTeacherGetApiImp imp = new CallTeacherGetApiImp();
			Teacher[] teachers = null;
			try {
				int page = 0;
				if(teacherAdapter.getList()!=null) {
					// Integer division of the loaded rows by the page size: 20 rows gives page 2,
					// so page 3 is requested, and 15 rows gives 1, so page 2 is requested.
					page = teacherAdapter.getList().size()/pageNum;
				}
				// A failed request is reported and leaves teachers as null, which onPostExecute
				// treats the same as an empty result.
				teachers = imp.searchForTeachers(tag, region, pageNum, page+1);//默认搜索10条数据
			} catch (Exception e) {
				e.printStackTrace();
				// Sends the exception to onProgressUpdate on the UI thread, which shows the
				// network toast.
				publishProgress(e);
			}
			return teachers;
		}

		@Override
		protected void onProgressUpdate(Exception... values) {
			// Shows the same message whatever the exception was.
			AlertUtils.showToast(SearchActivity.this, "搜索失败，请检查网络是否畅通。");
		}

		@Override
		protected void onPostExecute(Teacher[] teachers) {
			if(isRefresh) {
				pullListView.stopRefresh();
				isRefresh = false;
			}
			if(isLoadMore) {
				pullListView.stopLoadMore();
				isLoadMore = false;
			}
			// An empty or failed page hides the footer. The not-found message appears only when no
			// rows are loaded at all, so an empty later page leaves existing rows in place.
			if(teachers==null|| teachers.length==0) {
				pullListView.showFooter(false);
				if(teacherAdapter.getList()==null|| (teacherAdapter.getList().size() == 0)) {
					contentView.setVisibility(View.VISIBLE);
					// For example, a search for 数学 with no rows shows the message naming 数学.
					contentView.setText("没有找到与“" + tag +"”相关的老师");
				}
			}else {
				// A page shorter than pageNum is taken as the last one. A full page of exactly 10
				// keeps the footer, and the next load more may come back empty.
				if(teachers.length < pageNum) {
					pullListView.showFooter(false);
				}else {
					pullListView.showFooter(true);
				}
				teacherAdapter.setList(teachers);
				teacherAdapter.notifyDataSetChanged();
				contentView.setVisibility(View.GONE);
			}
			super.onPostExecute(teachers);
		}
		
		
	}

}
