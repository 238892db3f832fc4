/*
 * Robolectric tests of the teacher lists: keyword and hot-word search, the subject list with its
 * four drop-down filters, the details screen with its favourite toggle, and the paged favourites
 * list. Results are read through adapterOf, which unwraps the list's header-wrapped adapter to the
 * app's ArrayListAdapter. Each count is polled with waitFor because the data arrives from
 * background calls to Backend. The counts asserted show pages of ten, so 12 matches arrive as 10
 * and then 2.
 */
package com.dalberio.callteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.dalberio.callteacher.activte.DetailsActivity;
import com.dalberio.callteacher.activte.LoginTableHost;
import com.dalberio.callteacher.activte.MyCollectionActivity;
import com.dalberio.callteacher.activte.SearchActivity;
import com.dalberio.callteacher.activte.SubjectActivity;
import com.dalberio.callteacher.adapter.ArrayListAdapter;
import com.dalberio.callteacher.bean.Teacher;
import com.dalberio.callteacher.commonview.pull2refresh.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import backend.Backend;

public class ListsTest extends AppTestBase {

    @Test
    public void searchListsTeachersPagesAndReportsNone() {
        SearchActivity search = start(SearchActivity.class);
        // The wrapped adapter puts one header row first, so ArrayListAdapter item i is row i + 1
        // of list.getAdapter(); the getView(1, ...) calls below rely on this.
        ArrayListAdapter<Teacher> adapter = adapterOf((ListView) search.findViewById(R.id.search_listview));
        EditText edit = (EditText) search.findViewById(R.id.search_edit);
        edit.setText("数学");
        // The keyboard's search action starts a search here, as a click on search_tv does further
        // down.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> adapter.getCount() == 10);
        // onLoadMore fetches the next page, and a count of 12 rather than 2 shows that page is
        // appended, not swapped in.
        search.onLoadMore();
        waitFor(() -> adapter.getCount() == 12);
        for (Teacher teacher : adapter.getList()) {
            assertEquals("（数学）", teacher.getSubject());
        }

        edit.setText("钢琴");
        search.findViewById(R.id.search_tv).performClick();
        // A keyword with no match shows search_nofound, and its message quotes the keyword.
        waitFor(() -> search.findViewById(R.id.search_nofound).getVisibility() == View.VISIBLE);
        assertEquals("没有找到与“钢琴”相关的老师", text(search.getWindow().getDecorView(), R.id.search_nofound));
        edit.setText("物理+化学");
        search.findViewById(R.id.search_tv).performClick();
        // Two subjects joined by "+" narrow the results to one teacher, id 23.
        waitFor(() -> adapter.getCount() == 1);
        assertEquals(23, adapter.getList().get(0).getTeacherID());

        // A fresh SearchActivity: clicking the third hot word (flowlayout child 2) searches
        // without typing and yields 5 teachers.
        SearchActivity hot = start(SearchActivity.class);
        ArrayListAdapter<Teacher> hotAdapter = adapterOf((ListView) hot.findViewById(R.id.search_listview));
        ((ViewGroup) hot.findViewById(R.id.flowlayout)).getChildAt(2).performClick();
        waitFor(() -> hotAdapter.getCount() == 5);
        assertEquals("（英语）", hotAdapter.getList().get(4).getSubject());
    }

    @Test
    public void subjectListRefetchesWithEachFilter() {
        SubjectActivity subject = start(SubjectActivity.class, new Intent().putExtra("subject", "数学"));
        // The menu's child 1 holds the list at index 0 and the filter popups at index 2. The
        // popups' children 0 to 3 are the sort list, grade panel, teaching-mode list and the
        // further-filters panel, as the clicks below use them.
        ViewGroup container = (ViewGroup) ((ViewGroup) subject.findViewById(R.id.dropDownMenu)).getChildAt(1);
        XListView list = (XListView) container.getChildAt(0);
        ArrayListAdapter<Teacher> adapter = adapterOf(list);
        ViewGroup popups = (ViewGroup) container.getChildAt(2);
        waitFor(() -> adapter.getCount() == 10);
        // 12 maths teachers: the footer loads the last 2 once, then goes
        View footer = ((ViewGroup) list.getAdapter().getView(adapter.getCount() + 1, null, list)).getChildAt(0);
        footer.performClick();
        waitFor(() -> adapter.getCount() == 12);
        assertEquals(View.GONE, footer.getVisibility());

        ((ListView) popups.getChildAt(0)).performItemClick(null, 1, 1);   // 评价最好
        // Picking a sort refetches from the first page, so the count drops back to 10 rather than
        // staying at 12.
        waitFor(() -> adapter.getCount() == 10);
        List<Teacher> sorted = adapter.getList();
        for (int i = 1; i < sorted.size(); i++) {
            assertTrue(sorted.get(i - 1).getRating() >= sorted.get(i).getRating());
        }

        // The refresh started here is still loading when the grade filter is applied; the final 4
        // junior-school teachers show the filtered result is what the list keeps.
        subject.onRefresh();   // still loading when the grade below is chosen
        ((GridView) popups.getChildAt(1).findViewById(R.id.constellation)).performItemClick(null, 8, 8);   // 初二
        popups.getChildAt(1).findViewById(R.id.ok).performClick();
        waitFor(() -> adapter.getCount() == 4);
        assertEquals("初中", adapter.getList().get(0).getGrade());

        ((ListView) popups.getChildAt(2)).performItemClick(null, 1, 1);   // 在线授课
        // Filters add up: online teaching on top of the grade leaves 3 of the 4.
        waitFor(() -> adapter.getCount() == 3);

        View more = popups.getChildAt(3);
        ((GridView) more.findViewById(R.id.sex_gridview)).performItemClick(null, 1, 1);   // 男
        ((GridView) more.findViewById(R.id.price_gridview)).performItemClick(null, 1, 1);   // 从高到低
        more.findViewById(R.id.filter_ok).performClick();
        waitFor(() -> adapter.getCount() == 2);
        // Male teachers sorted by price from high to low leave two, ids 16 then 10, in that order.
        assertEquals(Arrays.asList(16, 10), Arrays.asList(adapter.getList().get(0).getTeacherID(), adapter.getList().get(1).getTeacherID()));
    }

    @Test
    public void detailsShowTeacherAndToggleFavourite() {
        SearchActivity search = start(SearchActivity.class);
        ListView list = (ListView) search.findViewById(R.id.search_listview);
        ((EditText) search.findViewById(R.id.search_edit)).setText("李老师");
        search.findViewById(R.id.search_tv).performClick();
        waitFor(() -> adapterOf(list).getCount() == 1);
        View row = list.getAdapter().getView(1, null, list);
        // The first teacher sits at row 1 after the header, and its RatingBar shows 4.4 to within
        // 0.05.
        assertEquals(4.4, ((RatingBar) row.findViewById(R.id.ratingbar)).getRating(), 0.05);
        row.performClick();
        Intent open = nextStarted(search);
        assertEquals(2, open.getIntExtra("teacherId", 0));

        // Logged in before the details screen starts, so the favourite and meet clicks reach
        // Backend and do not open login.
        logIn();
        DetailsActivity details = start(DetailsActivity.class, open);
        View root = details.getWindow().getDecorView();
        waitFor(() -> "李老师".equals(text(root, R.id.details_name)));
        assertEquals("（语文）", text(root, R.id.details_subject));
        assertEquals("高中", text(root, R.id.details_grade));
        assertEquals("174起", text(root, R.id.teacher_price));
        assertTrue(text(root, R.id.detials_function_text).startsWith("高中语文教师"));
        // teacher 2 has gender 0: male, as in the lists
        assertEquals(R.drawable.sex_male, shadowOf(((ImageView) root.findViewById(R.id.details_sex)).getDrawable()).getCreatedFromResId());

        // Three clicks: collect (toast, label switches to cancel), uncollect (user "1" has no
        // favourites left), collect again. That last state is why the second details screen at 316
        // opens with "已收藏".
        root.findViewById(R.id.details_collect_layout).performClick();
        waitFor(() -> "取消收藏".equals(text(root, R.id.collect_text)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.details_collect_layout).performClick();
        waitFor(() -> "收藏".equals(text(root, R.id.collect_text)));
        assertTrue(Backend.favourites.get("1").isEmpty());
        root.findViewById(R.id.details_collect_layout).performClick();
        waitFor(() -> "取消收藏".equals(text(root, R.id.collect_text)));

        View again = start(DetailsActivity.class, open).getWindow().getDecorView();
        waitFor(() -> "已收藏".equals(text(again, R.id.collect_text)));
        again.findViewById(R.id.meet_text).performClick();
        // The dial intent is read from the application's shadow rather than from the activity's.
        assertEquals(Intent.ACTION_DIAL, shadowOf(details.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void loggedOutDetailsAskForLogin() {
        // Logged out, both the collect and the meet buttons start LoginTableHost instead of
        // acting.
        DetailsActivity details = start(DetailsActivity.class, new Intent().putExtra("teacherId", 2));
        details.findViewById(R.id.details_collect_layout).performClick();
        assertEquals(LoginTableHost.class.getName(), started(details));
        details.findViewById(R.id.meet_text).performClick();
        assertEquals(LoginTableHost.class.getName(), started(details));
    }

    @Test
    public void collectionListsFavouritesByPage() {
        MyCollectionActivity loggedOut = start(MyCollectionActivity.class);
        assertEquals(LoginTableHost.class.getName(), started(loggedOut));
        // Logged out, MyCollectionActivity starts login and finishes itself rather than showing an
        // empty list.
        assertTrue(loggedOut.isFinishing());

        logIn();
        // Twelve favourite ids for user "1" in insertion order; paging gives 10 then 2, and the
        // twelfth row being teacher 12 shows the order is kept.
        Backend.favourites.put("1", new LinkedHashSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)));
        MyCollectionActivity collection = start(MyCollectionActivity.class);
        ArrayListAdapter<Teacher> adapter = adapterOf((ListView) collection.findViewById(R.id.collectlist));
        waitFor(() -> adapter.getCount() == 10);
        collection.onLoadMore();
        waitFor(() -> adapter.getCount() == 12);
        assertEquals(12, adapter.getList().get(11).getTeacherID());
    }
}
