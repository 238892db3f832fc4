/*
 * Lets the user choose where classes take place from two radio groups that act as a single choice,
 * then passes that choice on. The first group holds three options and the second holds one more; a
 * shared listener clears the other group whenever one changes. updateView preselects the button
 * matching the stored COURSE_LOCATION code. The next button runs getValues, which maps the checked
 * label to a code from 1 to 4 in SaveObject. Depending on isDZ it then either saves the code and
 * starts submitRunable on a new thread, or moves the PrivateOptionActivity host to page 3.
 */
package com.dalberio.callteacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.activte.MainActivityPrivate;
import com.dalberio.callteacher.activte.PrivateListActivity;
import com.dalberio.callteacher.activte.PrivateOptionActivity;
import com.dalberio.callteacher.bean.SaveObject;
import com.dalberio.callteacher.db.SaveParam;
import com.dalberio.callteacher.until.AlertUtils;

/**
 * 选择上课地点
 */

public class SelectClassPathFragment extends ChildPageFragment implements View.OnClickListener {
    private ImageView mSkip;
    private ImageView mBack;
    private Button mNextStep;
    int mNum;

    /**
     * Stores num in the arguments under the key num, which onCreate reads back; a fragment created
     * without arguments uses 1.
     */
    public static SelectClassPathFragment newInstance(int num) {
        SelectClassPathFragment fragment = new SelectClassPathFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mNum = getArguments().getInt("num");
        } else {
            mNum = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_3, null);
        initView(view);
        // Must follow initView, because it checks the radio buttons that initView looks up.
        updateView();
        return view;
    }

    private RadioGroup yi_group;
    private RadioGroup er_group;
    private RadioButton radioButton0;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private void initView(View view) {
        yi_group = (RadioGroup) view.findViewById(R.id.yi_group);
        er_group = (RadioGroup) view.findViewById(R.id.er_group);
        yi_group.setOnCheckedChangeListener(listener);
        er_group.setOnCheckedChangeListener(listener);
        mSkip = (ImageView) view.findViewById(R.id.img_skip);
        mSkip.setOnClickListener(this);
        mBack = (ImageView) view.findViewById(R.id.img_back);
        mBack.setOnClickListener(this);
        mNextStep = (Button) view.findViewById(R.id.btn_nextstep);
        mNextStep.setOnClickListener(this);
        // When isDZ is set, the next button shows SUBMIT_STR and the skip icon is hidden, since
        // getValues then saves and submits instead of moving on.
        if (isDZ) {
            mNextStep.setText(SUBMIT_STR);
            mSkip.setVisibility(View.GONE);
        }

        // radio_yi_yi, radio_yi_er and radio_yi_san are read as the first group's buttons and
        // radio_er_yi as the second's; updateView ties them to codes 4, 1, 2 and 3 in that order.
        radioButton0 = (RadioButton) view.findViewById(R.id.radio_yi_yi);
        radioButton1 = (RadioButton) view.findViewById(R.id.radio_yi_er);
        radioButton2 = (RadioButton) view.findViewById(R.id.radio_yi_san);
        radioButton3 = (RadioButton) view.findViewById(R.id.radio_er_yi);
    }

    /**
     * Reads the choice from each button's label text rather than its id, so the labels must match
     * the strings below exactly; a checked button with any other label sets isChecked but leaves
     * the class path unchanged. Every child of both groups is cast to RadioButton, so the groups
     * must hold nothing else.
     */
    public void getValues() {
        boolean isChecked = false;

        for (int i = 0; i < yi_group.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) yi_group.getChildAt(i);
            if (radioButton.isChecked()) {
                isChecked = true;
                if ("不限".equals(radioButton.getText().toString())) {
                    SaveObject.getInstance().setClassPath(4);
                } else if ("在线教学".equals(radioButton.getText().toString())) {
                    SaveObject.getInstance().setClassPath(1);
                } else if ("老师上门".equals(radioButton.getText().toString())) {
                    SaveObject.getInstance().setClassPath(2);
                }
            }
        }
        for (int i = 0; i < er_group.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) er_group.getChildAt(i);
            if (radioButton.isChecked()) {
                isChecked = true;
                if ("孩子上门".equals(radioButton.getText().toString())) {
                    SaveObject.getInstance().setClassPath(3);
                }
            }
        }
        // With nothing checked, a toast asks for a location and nothing is saved or advanced.
        if (!isChecked){
            AlertUtils.showToast(getActivity(), "请选择上课地点"); return;
        } else {
            MainActivityPrivate.getInstance().setSaveObject(SaveObject.getInstance());
            if (isDZ) {
                int idx = SaveObject.getInstance().getClassPath();
                // The code is saved as its decimal string, for example 3 becomes "3", which is the
                // form updateView and the summary list parse back.
                SaveParam.getInstance().saveCustomizeParam(SaveParam.COURSE_LOCATION, "" + idx);
                new Thread(submitRunable).start();
            } else {
                ((PrivateOptionActivity) getActivity()).setItem(3);
            }
        }
    }

    /**
     * Guards against re-entry. clearCheck on the other group fires this same listener for that
     * group, and without the flag that call would clear the group just chosen. Example: checking
     * the second group clears the first, and the nested call sees the flag set and does nothing.
     */
    boolean ChangedGroup;
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if(!ChangedGroup){
                ChangedGroup = true;
                if(group == yi_group){
                    er_group.clearCheck();
                } else {
                    yi_group.clearCheck();
                }
                ChangedGroup = false;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Any isDZ login value other than "1", the empty string included, returns to page
                // 1 of PrivateOptionActivity; "1" returns to page 0 of PrivateListActivity.
                String privateDZ = SaveParam.getInstance().getLoginParam("isDZ");
                if ("".equals(privateDZ) || !"1".equals(privateDZ)) {
                    ((PrivateOptionActivity) getActivity()).setItem(1);
                } else {
                    ((PrivateListActivity) getActivity()).setItem(0);
                }
                break;
            // Skip moves to page 3 without calling getValues, so nothing is stored.
            case R.id.img_skip:
                ((PrivateOptionActivity) getActivity()).setItem(3);
                break;
            case R.id.btn_nextstep:
                getValues();
                break;
        }
    }

    private void updateView() {
        try {
            // Stored code 1, 2 or 3 checks radioButton1, radioButton2 or radioButton3, and code 4
            // checks radioButton0; checking a button fires the shared listener, which clears the
            // other group. A non-numeric value is logged and an unknown code checks nothing.
            String paramStr = SaveParam.getInstance().getCustomizeParam(SaveParam.COURSE_LOCATION);
            if (paramStr != null && !paramStr.isEmpty()) {
                int idx = Integer.parseInt(paramStr);
                switch (idx) {
                    case 1:
                        radioButton1.setChecked(true);
                        break;
                    case 2:
                        radioButton2.setChecked(true);
                        break;
                    case 3:
                        radioButton3.setChecked(true);
                        break;
                    case 4:
                        radioButton0.setChecked(true);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
