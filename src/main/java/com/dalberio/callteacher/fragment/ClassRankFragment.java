/*
 * Shows a page where a child's class ranking is picked from four fixed labels in a Spinner. Each
 * pick is written into the shared SaveObject and handed to MainActivityPrivate, and a ranking
 * saved earlier in the customize preferences preselects the spinner. In the isDZ mode inherited
 * from ChildPageFragment, the next button becomes a submit button that saves the ranking and runs
 * submitRunable on a new thread, and back returns to page 0 of PrivateListActivity. Otherwise back
 * and skip move between pages of PrivateOptionActivity, and next sends every collected answer
 * through HttpManager.privateDZ.
 */
package com.dalberio.callteacher.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.activte.MainActivityPrivate;
import com.dalberio.callteacher.activte.PrivateListActivity;
import com.dalberio.callteacher.activte.PrivateOptionActivity;
import com.dalberio.callteacher.bean.SaveObject;
import com.dalberio.callteacher.db.SaveParam;
import com.dalberio.callteacher.net.HttpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级排名界面
 */
public class ClassRankFragment extends ChildPageFragment implements View.OnClickListener {
    private ImageView mBack;
    private ImageView mSkip;
    private Button mNextStep;
    /**
     * Read from the "num" argument in onCreate, defaulting to 1 when there are no arguments;
     * nothing else in this class reads it.
     */
    int mNum;

    /**
     * Create a new instance of ClassRankFragment, providing "num"
     * as an argument.
     */
    public static ClassRankFragment newInstance(int num) {
        ClassRankFragment f = new ClassRankFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        // Kept in the argument bundle rather than a field so the value survives when the framework
        // recreates the fragment.
        args.putInt("num", num);
        f.setArguments(args);

        return f;
    }

    /**
     * When creating, retrieve this instance's number from its arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first: the parent reads the "isDZ" login value here, and initView depends on
        // that flag.
        super.onCreate(savedInstanceState);
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's layout_ attributes are not resolved
        // against container.
        View v = inflater.inflate(R.layout.activity_main_7, null);
        initView(v);
        return v;
    }


    private void initView(View view) {
        mSkip = (ImageView) view.findViewById(R.id.img_skip);
        mSkip.setOnClickListener(this);
        mBack = (ImageView) view.findViewById(R.id.img_back);
        mBack.setOnClickListener(this);
        mNextStep = (Button) view.findViewById(R.id.btn_nextstep);
        mNextStep.setOnClickListener(this);

        // With skip hidden in this mode, the img_skip branch of onClick, which casts to
        // PrivateOptionActivity, is only reachable outside isDZ.
        if (isDZ){
            mNextStep.setText(SUBMIT_STR);
            mSkip.setVisibility(View.GONE);
        }

        // The order of these labels must match the positions in onItemSelected and the
        // setSelection indices below; reordering one requires changing all three.
        List<String> list = new ArrayList<String>();
        list.add("名列前茅");
        list.add("中上水平");
        list.add("成绩一般");
        list.add("中等偏下");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, list);

        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

        Spinner sp = (Spinner) view.findViewById(R.id.spinner1);
        sp.setAdapter(adapter);

        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each position stores its own label, e.g. position 2 stores 成绩一般. A Spinner also
                // reports its initial selection, so position 0's label is stored even without a
                // tap.
                switch (position) {
                    case 0:
                        SaveObject.getInstance().setClass_ranking("名列前茅");
                        break;
                    case 1:
                        SaveObject.getInstance().setClass_ranking("中上水平");
                        break;
                    case 2:
                        SaveObject.getInstance().setClass_ranking("成绩一般");
                        break;
                    case 3:
                        SaveObject.getInstance().setClass_ranking("中等偏下");
                        break;
                    default:
                        break;
                }
                // uploudData later reads every answer back from this object, so each pick is
                // pushed immediately.
                MainActivityPrivate.getInstance().setSaveObject(SaveObject.getInstance());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Null means nothing was saved, and an unrecognised string matches no branch; in both
        // cases the spinner stays at position 0. A match triggers the listener above, which stores
        // the same label again.
        String rank = SaveParam.getInstance().getCustomizeParam(SaveParam.CHILD_RANKING);
        if (null != rank){
            if (rank.equals("名列前茅")){
                sp.setSelection(0);
            } else if (rank.equals("中上水平")) {
                sp.setSelection(1);
            } else if (rank.equals("成绩一般")) {
                sp.setSelection(2);
            } else if (rank.equals("中等偏下")) {
                sp.setSelection(3);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The host activity must be PrivateListActivity in isDZ mode and
                // PrivateOptionActivity otherwise, or the cast fails.
                if (isDZ){
                    ((PrivateListActivity)getActivity()).setItem(0);
                } else {
                    ((PrivateOptionActivity)getActivity()).setItem(5);
                }
                break;
            case R.id.img_skip:
                ((PrivateOptionActivity)getActivity()).setItem(6);
                break;
            case R.id.btn_nextstep:

                if (isDZ){
                    // The ranking is saved to the customize file before the submit thread starts,
                    // so a later visit preselects it; the inherited handler shows the result as a
                    // Toast.
                    String childRank = SaveObject.getInstance().getClass_ranking();
                    SaveParam.getInstance().saveCustomizeParam(SaveParam.CHILD_RANKING, childRank);
                    new Thread(submitRunable).start();
                } else {
                    uploudData();
                }

                break;
        }
    }

    public void uploudData() {
        // userId is null if no login value was saved. The remaining values come from the
        // SaveObject held by MainActivityPrivate, which earlier pages fill in.
        String userId = SaveParam.getInstance().getLoginParam("userId");
        List<Integer> subject = MainActivityPrivate.getInstance().getSaveObject()
                .getTeaching_subjects();
        List<Integer> objective = MainActivityPrivate.getInstance().getSaveObject()
                .getImprove_direction();
        List<Object> courseTime = MainActivityPrivate.getInstance().getSaveObject()
                .getClassTime();
        int courseLocation = MainActivityPrivate.getInstance().getSaveObject().getClassPath();
        int teacherGender = MainActivityPrivate.getInstance().getSaveObject().getTeacheSex();
        String introduction = MainActivityPrivate.getInstance().getSaveObject().getTeacheExperience();
        List<String> teachFeature = MainActivityPrivate.getInstance().getSaveObject().getTeache_style();
        String otherRequirements = MainActivityPrivate.getInstance().getSaveObject()
                .getOtherRequirements();
        String childName = MainActivityPrivate.getInstance().getSaveObject().getName();
        String childSchool = MainActivityPrivate.getInstance().getSaveObject().getSchool();
        String childGrade = MainActivityPrivate.getInstance().getSaveObject().getGrade();
        String childLocation = MainActivityPrivate.getInstance().getSaveObject().getAddress();
        String childRanking = MainActivityPrivate.getInstance().getSaveObject().getClass_ranking();

        Log.e("test", "全部信息" + subject + objective + courseTime + courseLocation + teacherGender +
                introduction + teachFeature + otherRequirements + childName + childSchool +
                childGrade + childLocation + childRanking);

        // The hosting activity is passed as the context, together with the answers gathered above.
        HttpManager.getInstance()
                .privateDZ(getActivity(), userId, subject, objective, courseTime,
                        courseLocation, teacherGender, teachFeature, otherRequirements,
                        childName, childSchool, childGrade, childLocation, childRanking);
    }
}
