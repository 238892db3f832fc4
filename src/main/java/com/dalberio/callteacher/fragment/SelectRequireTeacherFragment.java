/*
 * Collects the required teacher gender from a radio group, up to six teaching-style checkboxes and
 * a free-text note, then stores them and either submits or pages on. onCreateView wires the views,
 * and updateView restores the gender, styles and note from SaveParam. The next-step button runs
 * getValues, which writes the gender as code 1, 2 or 3, the styles as their label strings and the
 * note into the shared SaveObject singleton. When isDZ is set it also saves them to SaveParam as
 * strings and starts submitRunable on a new thread; otherwise it moves the PrivateOptionActivity
 * pager to item 5.
 */
package com.dalberio.callteacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SelectRequireTeacherFragment extends ChildPageFragment implements View.OnClickListener {
    int mNum;
    private ImageView mSkip, mBack;
    private Button mNextStep;

    private RadioGroup sex_group;
    private RadioButton sexButton0, sexButton1, sexButton2;
    private RadioGroup experience_group;
    private CheckBox featureButton0, featureButton1, featureButton2, featureButton3,
            featureButton4, featureButton5;

    private EditText other_requst;
    /**
     * The six style checkboxes in the order featureButton0 to featureButton5; the list is cleared
     * and rebuilt on each initView so it only refers to the current view.
     */
    private List<CheckBox> checkBoxs = new ArrayList<>();

    boolean ChangedGroup;

    /**
     * Stores num in the arguments bundle so onCreate can read it back after recreation; when
     * arguments are missing, onCreate uses 1.
     */
    public static SelectRequireTeacherFragment newInstance(int num) {
        SelectRequireTeacherFragment f = new SelectRequireTeacherFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);

        return f;
    }

    /**
     * When creating, retrieve this instance's number from its arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_main_5, null);
        // initView must come before updateView, which sets state on the buttons and text field
        // that initView assigns.
        initView(v);
        updateView();
        return v;
    }

    private void initView(View v) {
        sex_group = (RadioGroup) v.findViewById(R.id.sex_group);
        experience_group = (RadioGroup) v.findViewById(R.id.experience_group);
        other_requst = (EditText) v.findViewById(R.id.other_requst);
        mSkip = (ImageView) v.findViewById(R.id.img_skip);
        mSkip.setOnClickListener(this);
        mBack = (ImageView) v.findViewById(R.id.img_back);
        mBack.setOnClickListener(this);
        mNextStep = (Button) v.findViewById(R.id.btn_nextstep);
        mNextStep.setOnClickListener(this);
        // In isDZ mode the button shows SUBMIT_STR and skip is hidden, matching getValues, which
        // submits rather than paging in that mode.
        if (isDZ) {
            mNextStep.setText(SUBMIT_STR);
            mSkip.setVisibility(View.GONE);
        }

        sexButton0 = (RadioButton) v.findViewById(R.id.sex_0);
        sexButton1 = (RadioButton) v.findViewById(R.id.sex_1);
        sexButton2 = (RadioButton) v.findViewById(R.id.sex_2);

        featureButton0 = (CheckBox) v.findViewById(R.id.feature_0);

        featureButton1 = (CheckBox) v.findViewById(R.id.feature_1);

        featureButton2 = (CheckBox) v.findViewById(R.id.feature_2);

        featureButton3 = (CheckBox) v.findViewById(R.id.feature_3);

        featureButton4 = (CheckBox) v.findViewById(R.id.feature_4);

        featureButton5 = (CheckBox) v.findViewById(R.id.feature_5);
        checkBoxs.clear();
        checkBoxs.add(featureButton0);
        checkBoxs.add(featureButton1);
        checkBoxs.add(featureButton2);
        checkBoxs.add(featureButton3);
        checkBoxs.add(featureButton4);
        checkBoxs.add(featureButton5);
    }

    /**
     * Every child of sex_group is cast to RadioButton, so only RadioButtons may sit directly under
     * it. Label text maps to a code: the no-preference label gives 3 and the other two give 1 and
     * 2. A checked button with any other text sets no code but still counts as selected.
     */
    public void getValues() {
        List<String> features = new ArrayList<String>();
        boolean isSexChecked = false;
        for (int i = 0; i < sex_group.getChildCount(); i++) {
            RadioButton rb = (RadioButton) sex_group.getChildAt(i);
            if (rb.isChecked()) {
                isSexChecked = true;
                if ("不限".equals(rb.getText().toString())) {
                    SaveObject.getInstance().setTeacheSex(3);
                } else if ("男".equals(rb.getText().toString())) {
                    SaveObject.getInstance().setTeacheSex(1);
                } else if ("女".equals(rb.getText().toString())) {
                    SaveObject.getInstance().setTeacheSex(2);
                }
            }
        }

        // Styles are kept as their label strings, not numeric codes; only the six known labels are
        // added, in checkbox order.
        for (CheckBox cbx : checkBoxs) {
            if (cbx.isChecked()) {
                if ("".equals(cbx.getText().toString())) {
                    continue;
                }
                if ("严格".equals(cbx.getText().toString())) {
                    features.add("严格");
                } else if ("有针对性".equals(cbx.getText().toString())) {
                    features.add("有针对性");
                } else if ("幽默".equals(cbx.getText().toString())) {
                    features.add("幽默");
                } else if ("耐心".equals(cbx.getText().toString())) {
                    features.add("耐心");
                } else if ("随和".equals(cbx.getText().toString())) {
                    features.add("随和");
                } else if ("其他".equals(cbx.getText().toString())) {
                    features.add("其他");
                }
            }
        }
        // The style list is written to SaveObject before validation, so it is updated even when a
        // toast then rejects the input.
        SaveObject.getInstance().setTeache_style(features);
        MainActivityPrivate.getInstance().setSaveObject(SaveObject.getInstance());
        // Styles are validated first, so when neither styles nor gender are chosen only the style
        // toast appears.
        if (features.size() == 0) {
            AlertUtils.showToast(getActivity(), "请选择老师要求");
        } else if (!isSexChecked) {
            AlertUtils.showToast(getActivity(), "请选择老师性别");
        } else {

            // An empty note is replaced by a fixed placeholder string; updateView later puts that
            // placeholder back into the text field as ordinary text.
            if (other_requst.getText().toString().isEmpty()) {
                SaveObject.getInstance().setOtherRequirements("无");
            } else {
                SaveObject.getInstance().setOtherRequirements(other_requst.getText().toString());
            }
            MainActivityPrivate.getInstance().setSaveObject(SaveObject.getInstance());
            if (isDZ) {
                if (other_requst.getText().toString().isEmpty()) {
                    SaveParam.getInstance().saveCustomizeParam(
                            SaveParam.OTHER_REQUIRMENTS, "无");
                } else {
                    SaveParam.getInstance().saveCustomizeParam(
                            SaveParam.OTHER_REQUIRMENTS, other_requst.getText().toString());
                }

                // A button was checked to reach this branch, so this is normally the code set
                // above; if the checked label matched none of the three, the earlier SaveObject
                // value is saved instead. Example: a label mapping to 2 stores "2" under
                // TEACHER_GENDER.
                int idx = SaveObject.getInstance().getTeacheSex();

                SaveParam.getInstance().saveCustomizeParam(
                        SaveParam.TEACHER_GENDER, idx + "");


                // Styles are saved as a JSON array of strings; for example, two ticked styles
                // become a two-element array of their labels.
                JSONArray array = new JSONArray();
                for (int i = 0; i < features.size(); i++) {
                    array.put(features.get(i));
                }
                SaveParam.getInstance().saveCustomizeParam(SaveParam.TEACH_FEATURE, array.toString());
                new Thread(submitRunable).start();
            } else {
                ((PrivateOptionActivity) getActivity()).setItem(5);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Back goes to item 0 of PrivateListActivity under isDZ and otherwise to item 3 of
        // PrivateOptionActivity; skip goes to item 5 without saving. Each cast throws
        // ClassCastException on a different host.
        switch (v.getId()) {
            case R.id.img_back:
                if (isDZ) {
                    ((PrivateListActivity) getActivity()).setItem(0);
                } else {
                    ((PrivateOptionActivity) getActivity()).setItem(3);
                }
                break;
            case R.id.img_skip:
                ((PrivateOptionActivity) getActivity()).setItem(5);
                break;
            case R.id.btn_nextstep:
                getValues();
                break;
        }
    }

    /**
     * Restores the note, then the gender, then the styles; any non-null stored note, including the
     * placeholder, is put back verbatim.
     */
    private void updateView() {
        try {
            String otherRequ = SaveParam.getInstance().getCustomizeParam(SaveParam.OTHER_REQUIRMENTS);
            if (otherRequ != null) {
                other_requst.setText(otherRequ);
            }

            String sexStr = SaveParam.getInstance().getCustomizeParam(
                    SaveParam.TEACHER_GENDER);
            if (sexStr != null && !sexStr.isEmpty()) {
                // parseInt throws on non-numeric text; the catch below absorbs this, and the style
                // restore is then skipped. Code 3 maps to sexButton0, matching getValues, which
                // gives the no-preference label 3.
                int idx = Integer.parseInt(sexStr);
                switch (idx) {
                    case 1:
                        sexButton1.setChecked(true);
                        break;
                    case 2:
                        sexButton2.setChecked(true);
                        break;
                    case 3:
                        sexButton0.setChecked(true);
                        break;
                }
                // Styles are only restored inside the gender branch, so a stored style list with
                // no stored gender leaves every checkbox unchecked.
                String paramStr = SaveParam.getInstance().getCustomizeParam(
                        SaveParam.TEACH_FEATURE);
                if (paramStr != null && !paramStr.isEmpty()) {
                    JSONArray paramArray = new JSONArray(paramStr);
                    for (int i = 0; i < paramArray.length(); i++) {
                        String feature = paramArray.getString(i);
                        // Matches each stored label back to its box; unknown strings are skipped.
                        if (feature.equals("严格")) {
                            featureButton0.setChecked(true);
                        } else if (feature.equals("有针对性")) {
                            featureButton1.setChecked(true);
                        } else if (feature.equals("幽默")) {
                            featureButton2.setChecked(true);
                        } else if (feature.equals("耐心")) {
                            featureButton3.setChecked(true);
                        } else if (feature.equals("随和")) {
                            featureButton4.setChecked(true);
                        } else if (feature.equals("其他")) {
                            featureButton5.setChecked(true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // JSON or number errors are only printed; whatever was restored before the failure
            // stays set.
            e.printStackTrace();
        }
    }
}
