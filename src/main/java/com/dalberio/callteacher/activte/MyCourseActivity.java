/*
 * Lists, ten at a time, the teachers whose courses the signed-in user has, in an XListView. The
 * first page loads in onCreate, a pull reloads from scratch, and a footer tap fetches the next
 * page. Each CourseTask works out its page from how many rows the adapter already holds, fetches
 * in the background, and appends what comes back.
 */
package com.dalberio.callteacher.activte;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.adapter.CourseTeacherAdapter;
import com.dalberio.callteacher.bean.CourseTeacher;
import com.dalberio.callteacher.commonview.pull2refresh.XListView;
import com.dalberio.callteacher.db.SaveParam;
import com.dalberio.callteacher.http.CallTeacherGetApiImp;

/**
 * 我的课程：登录用户已购买课时的老师，每页 10 个
 */
public class MyCourseActivity extends Activity implements XListView.IXListViewListener {
	private CourseTeacherAdapter courseAdapter;
	private XListView pullListView;
	private String userId;
	/**
	 * Page size used both in the request and to tell a full page from the last one.
	 */
	private int pageNum = 10;
	private CourseTask courseTask;//最近一次的请求

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_mycourse);
		userId = SaveParam.getInstance().getLoginParam("userId");
		findViewById(R.id.course_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pullListView = (XListView) findViewById(R.id.courselist);
		courseAdapter = new CourseTeacherAdapter(this);
		pullListView.setAdapter(courseAdapter);
		pullListView.setXListViewListener(this);
		new CourseTask().execute();
	}

	@Override
	public void onRefresh() {
		// Clearing first makes the next task compute page 1, because a list of size 0 gives 0 / 10
		// + 1.
		courseAdapter.clearList();
		new CourseTask().execute();
	}

	@Override
	public void onLoadMore() {
		new CourseTask().execute();
	}

	public class CourseTask extends AsyncTask<Void, Exception, CourseTeacher[]> {
		@Override
		protected void onPreExecute() {
			// A newer request replaces the one still pending, whose rows belong to the old list.
			if (courseTask != null) {
				courseTask.cancel(true);
			}
			courseTask = this;
		}

		@Override
		protected CourseTeacher[] doInBackground(Void... params) {
			// Example: with 20 rows loaded, 20 / 10 + 1 asks for page 3. A short last page such as
			// 25 rows gives page 3 again.
			int pageIndex = courseAdapter.getList() == null ? 1 : courseAdapter.getList().size() / pageNum + 1;
			try {
				// An empty subject asks for the courses of every subject.
				return new CallTeacherGetApiImp().getCourseTeacher(userId, "", pageNum, pageIndex);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(CourseTeacher[] courses) {
			pullListView.stopRefresh();
			pullListView.stopLoadMore();
			// The footer shows only after a full page of 10; a shorter page or a failure (null)
			// hides it, so load more stops.
			pullListView.showFooter(courses != null && courses.length == pageNum);
			// A failed or empty answer leaves the rows already shown untouched.
			if (courses != null && courses.length != 0) {
				courseAdapter.setList(courses);
				courseAdapter.notifyDataSetChanged();
			}
		}
	}
}
