/*
 * Shows the study-plan layout with two entries, and tapping either one only shows the study_cherk
 * string as a toast. getInstance returns one shared static instance, created on the first call.
 * onCreateView inflates the layout, looks up both entries, then attaches this fragment as their
 * click listener.
 */
package com.dalberio.callteacher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.until.AlertUtils;

public class StudyPlanFragment extends Fragment implements View.OnClickListener {

    private static StudyPlanFragment instance = null;

    LinearLayout nouseing;
    LinearLayout nousing2;
    /**
     * 学习计划页布局的View
     */
    private View homeView;

    public static Fragment getInstance() {
        if (instance == null) {
            instance = new StudyPlanFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated against container with attachToParent false, so the container's layout params
        // apply while the fragment manager adds the view itself.
        homeView = inflater.inflate(R.layout.fragment_studyplan, container, false);
        initView();
        setLister();
        return homeView;
    }

    private void initView() {
         nouseing = (LinearLayout) homeView.findViewById(R.id.no_useing);
         nousing2 = (LinearLayout) homeView.findViewById(R.id.no_useing_2);
    }

    private void setLister() {
        nouseing.setOnClickListener(this);
        nousing2.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no_useing_2:
            case R.id.no_useing:
                AlertUtils.showToast(getActivity(), getString(R.string.study_cherk));
                break;
        }
    }
}
