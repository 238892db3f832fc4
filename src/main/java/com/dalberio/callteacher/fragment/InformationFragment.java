/*
 * Collects the child's name, school, grade and address on one page of a multi-page flow, prefilled
 * from values kept in SaveParam. The next-step button trims the four fields, refuses to go on
 * while any is blank, and copies them into the shared SaveObject, which is also handed to
 * MainActivityPrivate. With the inherited isDZ flag set, this page ends the flow: the answers are
 * stored back into SaveParam and submitRunable runs on a new thread. Otherwise the hosting
 * PrivateOptionActivity moves on to page 6.
 */
package com.dalberio.callteacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.activte.MainActivityPrivate;
import com.dalberio.callteacher.activte.PrivateListActivity;
import com.dalberio.callteacher.activte.PrivateOptionActivity;
import com.dalberio.callteacher.bean.SaveObject;
import com.dalberio.callteacher.db.SaveParam;
import com.dalberio.callteacher.until.AlertUtils;

/**
 * 信息收集：孩子的姓名、学校、年级和家庭地址
 */
public class InformationFragment extends ChildPageFragment implements View.OnClickListener {
    private ImageView mBack, mSkip;
    private Button mNextStep;
    private EditText childName, childSchool, childGrade, childAddress;

    /**
     * Stores num under the key "num" in the arguments bundle, which the system keeps when it
     * recreates the fragment.
     */
    public static InformationFragment newInstance(int num) {
        InformationFragment f = new InformationFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_main_6, null);
        mBack = (ImageView) v.findViewById(R.id.img_back);
        mBack.setOnClickListener(this);
        mSkip = (ImageView) v.findViewById(R.id.img_skip);
        mSkip.setOnClickListener(this);
        mNextStep = (Button) v.findViewById(R.id.btn_nextstep);
        mNextStep.setOnClickListener(this);
        // In isDZ mode the button submits instead of advancing, and skipping ahead is not offered.
        if (isDZ) {
            mNextStep.setText(SUBMIT_STR);
            mSkip.setVisibility(View.GONE);
        }
        childName = (EditText) v.findViewById(R.id.child_name);
        childSchool = (EditText) v.findViewById(R.id.child_school);
        childGrade = (EditText) v.findViewById(R.id.child_grade);
        childAddress = (EditText) v.findViewById(R.id.child_address);
        // Restores a saved request's answers; missing ones leave the fields empty.
        childName.setText(SaveParam.getInstance().getCustomizeParam(SaveParam.CHILD_NAME));
        childSchool.setText(SaveParam.getInstance().getCustomizeParam(SaveParam.CHILD_SCHOOL));
        childGrade.setText(SaveParam.getInstance().getCustomizeParam(SaveParam.CHILD_GRADE));
        childAddress.setText(SaveParam.getInstance().getCustomizeParam(SaveParam.CHILD_LOCATION));
        return v;
    }

    /**
     * Text is trimmed first, so a field holding only spaces counts as blank. A refused press only
     * shows the toast and leaves SaveObject unchanged.
     */
    public void getValues() {
        String name = childName.getText().toString().trim();
        String school = childSchool.getText().toString().trim();
        String grade = childGrade.getText().toString().trim();
        String address = childAddress.getText().toString().trim();
        if (name.isEmpty() || school.isEmpty() || grade.isEmpty() || address.isEmpty()) {
            AlertUtils.showToast(getActivity(), "请填写孩子的姓名、学校、年级和地址");
            return;
        }
        SaveObject.getInstance().setName(name);
        SaveObject.getInstance().setSchool(school);
        SaveObject.getInstance().setGrade(grade);
        SaveObject.getInstance().setAddress(address);
        // SaveObject is one shared instance, so the activity receives the same object the setters
        // just filled.
        MainActivityPrivate.getInstance().setSaveObject(SaveObject.getInstance());
        // These keys are the ones onCreateView reads, so reopening the page restores what was
        // submitted.
        if (isDZ) {
            SaveParam.getInstance().saveCustomizeParam(SaveParam.CHILD_NAME, name);
            SaveParam.getInstance().saveCustomizeParam(SaveParam.CHILD_SCHOOL, school);
            SaveParam.getInstance().saveCustomizeParam(SaveParam.CHILD_GRADE, grade);
            SaveParam.getInstance().saveCustomizeParam(SaveParam.CHILD_LOCATION, address);
            new Thread(submitRunable).start();
        } else {
            ((PrivateOptionActivity) getActivity()).setItem(6);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch casts getActivity() to a concrete host, so the fragment must sit in
        // PrivateListActivity when isDZ is set and in PrivateOptionActivity otherwise. Any other
        // host throws ClassCastException.
        switch (v.getId()) {
            case R.id.img_back:
                if (isDZ) {
                    ((PrivateListActivity) getActivity()).setItem(0);
                } else {
                    ((PrivateOptionActivity) getActivity()).setItem(4);
                }
                break;
            // Skip is hidden in isDZ mode, so only the PrivateOptionActivity host reaches this
            // branch. It jumps to page 6 without saving anything.
            case R.id.img_skip:
                ((PrivateOptionActivity) getActivity()).setItem(6);
                break;
            case R.id.btn_nextstep:
                getValues();
                break;
        }
    }
}
