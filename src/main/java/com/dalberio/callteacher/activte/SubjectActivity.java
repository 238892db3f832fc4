/*
 * Shows teachers for the subject passed in the "subject" intent extra, filtered through a four-tab
 * drop-down menu above a pull-to-refresh list. Each panel stores the chosen index in a position
 * field. The sort and mode lists re-query at once, while the grade and more panels wait for their
 * confirm text to be tapped. Every query except load-more clears the adapter first, then runs
 * FilterTeacherTask. That task reads all five position fields, derives the next page from the
 * adapter's row count, and hands the result back to the adapter and the list footer. filterTask
 * holds the latest task, so a newer one cancels the one still pending.
 */
package com.dalberio.callteacher.activte;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.adapter.ConstellationAdapter;
import com.dalberio.callteacher.adapter.GirdDropDownAdapter;
import com.dalberio.callteacher.adapter.ListDropDownAdapter;
import com.dalberio.callteacher.adapter.TeacherAdapter;
import com.dalberio.callteacher.bean.MoreFilter;
import com.dalberio.callteacher.bean.Teacher;
import com.dalberio.callteacher.commonview.DropDownMenu;
import com.dalberio.callteacher.commonview.pull2refresh.XListView;
import com.dalberio.callteacher.http.CallTeacherPostApiImp;
import com.dalberio.callteacher.until.AlertUtils;
import com.dalberio.callteacher.until.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 科目模块界面
 */

public class SubjectActivity extends Activity implements XListView.IXListViewListener {
    /**
     * Receives the tab headers, the four popup panels and the teacher list as its content in
     * initView.
     */
    DropDownMenu mDropDownMenu;
    /**
     * Tab i opens popupViews entry i, so this order must match the order the panels are added in
     * initView.
     */
    private String[] headers = {"智能排序", "年级", "辅导方式", "筛选"};          //下拉菜单标题
    private List<View> popupViews = new ArrayList<>();
    private GirdDropDownAdapter orderAdapter;
    private ConstellationAdapter gradeAdapter;
    private XListView pullListView;                 //视图
    private TeacherAdapter teacherAdapter;           //老师列表
    private String subjectName;                     //科目名称

    private String[] orders = {"不限", "评价最好", "授课最多"};      //排序
    private String[] grades = {"不限", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "初一", "初二", "初三", "高一", "高二", "高三"};    //年级
    private String[] modes = {"不限", "在线授课", "老师上门", "学生上门"};    //辅导方式
    private String[] more_sex = {"不限", "男", "女"};          //性别筛选
    private String[] more_price = {"不限", "从高到低", "从低到高"};       //价格筛选


    private ListDropDownAdapter modeAdapter;        //辅导方式
    private ConstellationAdapter filtSexAdapter;     //老师性别筛选
    private ConstellationAdapter filtPriceAdapter;   //老师价格筛选

    /**
     * Indexes into grades; 0 is the "不限" entry, and the value is sent as the grade label rather
     * than as a number.
     */
    private int constellationPosition = 0;          //年级位置
    private int sexPosition = 0;                    //老师性别筛选位置
    private int pricePosition = 0;                   //老师价格筛选
    private int sortPosition = 0;                  //智能排序位置
    private int modePosition = 0;                  //辅导方式

    /**
     * Set by the pull gestures so onPostExecute knows which list animation to stop.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private FilterTeacherTask filterTask;           //最近一次的请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subject becomes part of both the title and every query, so a missing extra carries
        // null into both.
        subjectName = getIntent().getStringExtra("subject");
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_subject);
        mDropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        TextView mSubjectTextView = (TextView) findViewById(R.id.subject_title_text);
        mSubjectTextView.setText(subjectName + "模块");
        ImageView mBackImageView = (ImageView) findViewById(R.id.subject_back);
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView must run before the first task, because doInBackground reads teacherAdapter.
        initView(this);
        new FilterTeacherTask().execute();
    }

    private void initView(Context context) {
        //init popupview
        //init order by
        final ListView order = new ListView(this);
        orderAdapter = new GirdDropDownAdapter(this, Arrays.asList(orders));
        order.setDividerHeight(0);
        order.setAdapter(orderAdapter);

        //init constellation grade
        final View grade = getLayoutInflater().inflate(R.layout.filter_grade_layout, null);
        // Unlike the list panels, the grade grid only records a choice; the query waits for the ok
        // text below.
        final GridView constellation = (GridView) grade.findViewById(R.id.constellation);
        gradeAdapter = new ConstellationAdapter(this, Arrays.asList(grades));
        constellation.setAdapter(gradeAdapter);
        TextView ok = (TextView) grade.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab shows the chosen grade, so position 7 gives "初一".
                mDropDownMenu.setTabText(constellationPosition == -1 ? grades[0] : grades[constellationPosition]);
                mDropDownMenu.closeMenu();
                // Emptying the adapter first makes doInBackground compute page 1 for the new
                // filter.
                teacherAdapter.clearList();
                new FilterTeacherTask().execute();
            }
        });

        //init  mode
        final ListView mode = new ListView(this);
        mode.setDividerHeight(0);
        modeAdapter = new ListDropDownAdapter(this, Arrays.asList(modes));
        mode.setAdapter(modeAdapter);
        //init more fliter
        final View more = getLayoutInflater().inflate(R.layout.filter_more_layout, null);
        final GridView sex_gridview = (GridView) more.findViewById(R.id.sex_gridview);      //按照性别筛选
        final GridView price_gridview = (GridView) more.findViewById(R.id.price_gridview);      //按照价格筛选
        filtSexAdapter = new ConstellationAdapter(this, Arrays.asList(more_sex));
        filtPriceAdapter = new ConstellationAdapter(this, Arrays.asList(more_price));
        sex_gridview.setAdapter(filtSexAdapter);
        price_gridview.setAdapter(filtPriceAdapter);
        TextView filter_ok = (TextView) more.findViewById(R.id.filter_ok);
        // Confirming the sex and price choices re-queries but leaves the "筛选" tab text unchanged.
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownMenu.closeMenu();
                teacherAdapter.clearList();
                new FilterTeacherTask().execute();
            }
        });


        //init popupViews
        popupViews.add(order);
        popupViews.add(grade);
        popupViews.add(mode);
        popupViews.add(more);

        // add iten click event
        order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortPosition = position;
                orderAdapter.setCheckItem(position);
                // Position 0 ("不限") restores the header "智能排序" instead of showing "不限"; position 1
                // shows "评价最好".
                mDropDownMenu.setTabText(position == 0 ? headers[0] : orders[position]);
                mDropDownMenu.closeMenu();
                teacherAdapter.clearList();
                new FilterTeacherTask().execute();
            }
        });
        constellation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gradeAdapter.setCheckItem(position);
                constellationPosition = position;
            }
        });

        mode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                modePosition = position;
                modeAdapter.setCheckItem(position);
                // As with sorting, position 0 restores the header, here "辅导方式".
                mDropDownMenu.setTabText(position == 0 ? headers[2] : modes[position]);
                mDropDownMenu.closeMenu();
                teacherAdapter.clearList();
                new FilterTeacherTask().execute();
            }
        });

        // Sex and price only record their positions; filter_ok sends them.
        sex_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filtSexAdapter.setCheckItem(position);
                sexPosition = position;
            }
        });

        price_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filtPriceAdapter.setCheckItem(position);
                pricePosition = position;
            }
        });

        // The list is built in code and passed to the menu as its content view, so it is not in
        // the layout file.
        pullListView = new XListView(this);
        pullListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pullListView.setDivider(new ColorDrawable(0xffeeeeee));
        // The 10dp gap between teacher cards comes from the divider height, converted to pixels
        // for this device.
        pullListView.setDividerHeight(DeviceUtils.dip2px(context, 10));
        //init context view
        teacherAdapter = new TeacherAdapter(this);
        pullListView.setAdapter(teacherAdapter);
        pullListView.setXListViewListener(this);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, pullListView);
    }

    @Override
    public void onBackPressed() {
        //退出activity前关闭菜单
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh clears the list so the request restarts at page 1.
        isRefresh = true;
        teacherAdapter.clearList();
        new FilterTeacherTask().execute();
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps the rows, so the page is size/10 + 1; for example, 20 rows request page
        // 3.
        isLoadMore = true;
        new FilterTeacherTask().execute();
    }

    //筛选老师信息
    public class FilterTeacherTask extends AsyncTask<Void, Exception, Teacher[]> {

        @Override
        protected void onPreExecute() {
            // A newer request replaces the one still pending, whose rows belong to the old list.
            if (filterTask != null) {
                filterTask.cancel(true);
            }
            filterTask = this;
        }

        @Override
        protected Teacher[] doInBackground(Void... params) {
            // Runs off the UI thread but reads the activity's position fields and adapter
            // directly.
            CallTeacherPostApiImp call = new CallTeacherPostApiImp();
            Teacher[] teachers = null;
            int pageIndex = 0;
            try {
                if (teacherAdapter.getList() != null) {
                    // Integer division of the row count by the page size of 10 gives the pages
                    // already loaded; 25 rows give 2, so page 3 is requested, and an empty or null
                    // list gives page 1.
                    pageIndex = teacherAdapter.getList().size() / 10;
                }
                pageIndex += 1;
                // Sex is passed as its label text, but price is passed as its index (0 "不限", 1
                // high to low, 2 low to high).
                MoreFilter filter = new MoreFilter(more_sex[sexPosition], pricePosition);
                // The page size of 10 must agree with the division above and the footer check in
                // onPostExecute.
                teachers = call.filterForTeachers(subjectName, sortPosition,
                        grades[constellationPosition], modePosition, filter, 10, pageIndex);
            } catch (Exception e) {
                // A failure is reported, and null is returned. onPostExecute treats null the same
                // as an empty result.
                e.printStackTrace();
                // publishProgress hands the error to onProgressUpdate, which runs on the UI thread
                // where a toast may be shown.
                publishProgress(e);
            }
            return teachers;
        }

        @Override
        protected void onProgressUpdate(Exception... values) {
            // The exception is ignored; every failure shows the same network message.
            AlertUtils.showToast(SubjectActivity.this, "加载失败，请检查网络是否畅通。");
        }

        @Override
        protected void onPostExecute(Teacher[] teachers) {
            // Both gesture animations are stopped before the result is checked, so they end even
            // when the request failed.
            if (isRefresh) {
                pullListView.stopRefresh();
                isRefresh = false;
            }
            if (isLoadMore) {
                pullListView.stopLoadMore();
                isLoadMore = false;
            }
            if (teachers == null || teachers.length == 0) {
                // An empty or failed page hides the footer and leaves the current rows as they
                // are.
                pullListView.showFooter(false);
            } else {
                // A page shorter than 10 is the last one, so the footer is shown only after a full page.
                pullListView.showFooter(teachers.length == 10);
                // Rows are only handed over and redrawn when the page has at least one teacher.
                teacherAdapter.setList(teachers);
                teacherAdapter.notifyDataSetChanged();
            }
            super.onPostExecute(teachers);
        }
    }
}
