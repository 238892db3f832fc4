/*
 * Lists the logged-in user's collected teachers in a pull-to-refresh XListView, loading pages of
 * pageNum rows through CollectTeachersTask. Without a stored userId it opens the login tab host
 * and finishes instead. Refresh clears the adapter and reloads; load more asks for the next page,
 * computed from the adapter's row count. Each new task cancels the previous one, and isRefresh and
 * isLoadMore tell onPostExecute which list indicator to stop.
 */
package com.dalberio.callteacher.activte;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.adapter.TeacherAdapter;
import com.dalberio.callteacher.bean.Teacher;
import com.dalberio.callteacher.commonview.pull2refresh.XListView;
import com.dalberio.callteacher.db.SaveParam;
import com.dalberio.callteacher.http.CallTeacherGetApiImp;
import com.dalberio.callteacher.until.AlertUtils;

public class MyCollectionActivity extends Activity implements
		XListView.IXListViewListener {
	private TeacherAdapter teacherAdapter;
	private ImageView back_college;
	private XListView pullListView;
	private String userId;
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private CollectTeachersTask collectTask;//最近一次的请求
	/**
	 * Page size: sent to the API and used to detect a full page.
	 */
	private int pageNum = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_mycollection);
		userId =  SaveParam.getInstance().getLoginParam("userId");
		if (userId != null && !userId.isEmpty()){
			initView();
			new CollectTeachersTask().execute();
		}else {
			Intent intent = new Intent(this, LoginTableHost.class);
			startActivity(intent);
			finish();
		}

	}

	private void initView() {
		back_college=(ImageView)findViewById(R.id.collect_back);
		//返回个人界面
		back_college.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		pullListView = (XListView)findViewById(R.id.collectlist);
		teacherAdapter = new TeacherAdapter(this);
		pullListView.setAdapter(teacherAdapter);
		pullListView.setXListViewListener(this);
	}




	@Override
	public void onRefresh() {
		isRefresh = true;
		// Cleared before the task runs, so the page index starts again at 1.
		teacherAdapter.clearList();
		new CollectTeachersTask()
				.execute();
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		new CollectTeachersTask()
				.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on return so the next task uses the current login value.
		userId =  SaveParam.getInstance().getLoginParam("userId");
	}

	public class CollectTeachersTask extends AsyncTask<Void, Exception, Teacher[]> {
		@Override
		protected void onPreExecute() {
			// A newer request replaces the one still pending, whose rows belong to the old list.
			if (collectTask != null) {
				// With cancel(true), AsyncTask calls onCancelled rather than onPostExecute on the
				// old task, so the new task, whose flags are still set, stops the indicators.
				collectTask.cancel(true);
			}
			collectTask = this;
		}

		@Override
		protected Teacher[] doInBackground(Void... params) {
			Teacher[] teachers = null;
			CallTeacherGetApiImp apiImp = new CallTeacherGetApiImp();
			try {
				int pageIndex = 0;
				if (teacherAdapter.getList() != null){
					// For example, 20 rows with pageNum 10 gives 2, and the +1 below asks for page
					// 3; an empty or null list gives page 1.
					pageIndex = teacherAdapter.getList().size() / pageNum;
				}
				pageIndex += 1;
				// An exception is reported and leaves teachers null, and onPostExecute treats that
				// the same as an empty page; a refresh tries again.
				teachers = apiImp.getCollectTeachers(userId, pageNum, pageIndex);


			} catch (Exception e) {
				e.printStackTrace();
				publishProgress(e);
			}
			return teachers;
		}

		@Override
		protected void onProgressUpdate(Exception... values) {
			AlertUtils.showToast(MyCollectionActivity.this, "加载失败，请检查网络是否畅通。");
		}

		@Override
		protected void onPostExecute(Teacher[] teachers) {
			if (isRefresh){
				pullListView.stopRefresh();
				isRefresh = false;
			}
			if (isLoadMore){
				pullListView.stopLoadMore();
				isLoadMore = false;
			}

			if (teachers != null && teachers.length != 0){
				pullListView.setVisibility(View.VISIBLE);
				// A short page hides the load-more footer. A full page keeps it, and an empty next
				// page then hides it in the else branch.
				if (teachers.length < pageNum){
					pullListView.showFooter(false);
				}else {
					pullListView.showFooter(true);
				}
				teacherAdapter.setList(teachers);
				teacherAdapter.notifyDataSetChanged();

			}else {
				pullListView.showFooter(false);
			}
			super.onPostExecute(teachers);
		}
	}
}
