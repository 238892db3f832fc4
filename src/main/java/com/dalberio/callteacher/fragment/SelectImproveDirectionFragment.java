/*
 * Lets the user tick up to eight improvement-direction checkboxes, turns the ticked labels into
 * integer codes 1 to 8, and then either submits them or moves the host pager on. onCreateView
 * wires the views, then restores earlier choices from the JSON array stored in SaveParam under
 * OBJECTIVE. The next-step button runs getValues, which writes the codes to the shared SaveObject
 * singleton. When isDZ is set, getValues also persists the codes and starts submitRunable on a new
 * thread; otherwise it switches the PrivateOptionActivity pager to item 2.
 */
package com.dalberio.callteacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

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

public class SelectImproveDirectionFragment extends ChildPageFragment implements
        View.OnClickListener {
    /**
     * Number passed in through newInstance; onCreate falls back to 1 when the fragment has no
     * arguments bundle.
     */
    int mNum;
    private ImageView mSkip, mBack;
    private Button mNextStep;

    private CheckBox cbx1, cbx2, cbx3, cbx4, cbx5, cbx6, cbx7, cbx8;

    /**
     * Holds the eight checkboxes in the order cbx1 to cbx8; it is cleared before being refilled in
     * initView, so a recreated view does not leave boxes from an earlier inflation in the list.
     */
    private List<CheckBox> checkBoxs = new ArrayList<>();

    /**
     * Stores num in the arguments bundle rather than a constructor parameter, so onCreate can read
     * it back after the system recreates the fragment.
     */
    public static SelectImproveDirectionFragment newInstance(int num) {
        SelectImproveDirectionFragment f = new SelectImproveDirectionFragment();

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_main_2, null);

        // initView must run before updateImproveParam, because the restore step checks cbx1 to
        // cbx8 and those fields are null until initView assigns them.
        initView(v);
        updateImproveParam();
        return v;
    }

    private void initView(View v) {
        ((TextView) v.findViewById(R.id.text)).setText("选择提高方向");

        cbx1 = (CheckBox) v.findViewById(R.id.cbx_1);
        cbx2 = (CheckBox) v.findViewById(R.id.cbx_2);
        cbx3 = (CheckBox) v.findViewById(R.id.cbx_3);
        cbx4 = (CheckBox) v.findViewById(R.id.cbx_4);
        cbx5 = (CheckBox) v.findViewById(R.id.cbx_5);
        cbx6 = (CheckBox) v.findViewById(R.id.cbx_6);
        cbx7 = (CheckBox) v.findViewById(R.id.cbx_7);
        cbx8 = (CheckBox) v.findViewById(R.id.cbx_8);
        checkBoxs.clear();
        checkBoxs.add(cbx1);
        checkBoxs.add(cbx2);
        checkBoxs.add(cbx3);
        checkBoxs.add(cbx4);
        checkBoxs.add(cbx5);
        checkBoxs.add(cbx6);
        checkBoxs.add(cbx7);
        checkBoxs.add(cbx8);

        mSkip = (ImageView) v.findViewById(R.id.img_skip);
        mSkip.setOnClickListener(this);
        mBack = (ImageView) v.findViewById(R.id.img_back);
        mBack.setOnClickListener(this);
        mNextStep = (Button) v.findViewById(R.id.btn_nextstep);
        mNextStep.setOnClickListener(this);
        // In isDZ mode the button shows SUBMIT_STR and skip is hidden, which matches getValues
        // submitting instead of paging in that mode.
        if (isDZ) {
            mNextStep.setText(SUBMIT_STR);
            mSkip.setVisibility(View.GONE);
        }
    }

    /**
     * Collects codes in checkBoxs order, so the list is ascending by box position; a ticked box
     * with empty text or a label outside the eight known ones adds nothing. Example: ticking the
     * boxes whose labels map to 2 and 5 gives [2, 5], and with isDZ set that is saved as the JSON
     * string "[2,5]".
     */
    public void getValues() {
        List<Integer> direction = new ArrayList<Integer>();
        for (CheckBox cbx : checkBoxs) {
            if (cbx.isChecked()) {
                if ("".equals(cbx.getText().toString())) {
                    continue;
                }
                if ("小升初".equals(cbx.getText().toString())) {
                    direction.add(1);
                } else if ("中考".equals(cbx.getText().toString())) {
                    direction.add(2);
                } else if ("高考".equals(cbx.getText().toString())) {
                    direction.add(3);
                } else if ("提高学习兴趣".equals(cbx.getText().toString())) {
                    direction.add(4);
                } else if ("拔高".equals(cbx.getText().toString())) {
                    direction.add(5);
                } else if ("提高学习能力".equals(cbx.getText().toString())) {
                    direction.add(6);
                } else if ("补差".equals(cbx.getText().toString())) {
                    direction.add(7);
                } else if ("其他".equals(cbx.getText().toString())) {
                    direction.add(8);
                }
            }
        }

        // An empty selection only shows a toast and leaves both SaveObject and the stored
        // parameter unchanged.
        if (direction.size() == 0) {
            AlertUtils.showToast(getActivity(), "请选择提高方向");
        } else {
            SaveObject.getInstance().setImprove_direction(direction);
            // The same singleton is handed to MainActivityPrivate, so both hold the updated
            // directions.
            MainActivityPrivate.getInstance().setSaveObject(SaveObject.getInstance());
            if (isDZ) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < direction.size(); i++) {
                    array.put(direction.get(i));
                }
                SaveParam.getInstance().saveCustomizeParam(
                        SaveParam.OBJECTIVE, array.toString());
                // The parameter is saved first, and then the runnable is started on a new thread
                // instead of the UI thread.
                new Thread(submitRunable).start();
            } else {
                ((PrivateOptionActivity) getActivity()).setItem(2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch casts getActivity() to a specific host, so back needs PrivateListActivity
        // when isDZ is set and PrivateOptionActivity otherwise; any other host throws
        // ClassCastException.
        switch (v.getId()) {
            case R.id.img_back:
                if (isDZ) {
                    ((PrivateListActivity) getActivity()).setItem(0);
                } else {
                    ((PrivateOptionActivity) getActivity()).setItem(0);
                }
                break;
            // Skip pages forward to item 2 without saving anything; its button is hidden in isDZ
            // mode.
            case R.id.img_skip:
                ((PrivateOptionActivity) getActivity()).setItem(2);
                break;
            case R.id.btn_nextstep:
                getValues();
                break;
        }
    }


    /**
     * Reverses getValues: code n checks box n, which only round-trips if box n carries the label
     * that getValues maps to n. Stored codes outside 1 to 8 are ignored.
     */
    private void updateImproveParam() {
        try {
            String paramStr = SaveParam.getInstance().getCustomizeParam(
                    SaveParam.OBJECTIVE);
            if (paramStr != null && !paramStr.isEmpty()) {
                JSONArray paramArray = new JSONArray(paramStr);
                for (int i = 0; i < paramArray.length(); i++) {
                    int directionIdx = paramArray.getInt(i);
                    switch (directionIdx) {
                        case 1:
                            cbx1.setChecked(true);
                            break;
                        case 2:
                            cbx2.setChecked(true);
                            break;
                        case 3:
                            cbx3.setChecked(true);
                            break;
                        case 4:
                            cbx4.setChecked(true);
                            break;
                        case 5:
                            cbx5.setChecked(true);
                            break;
                        case 6:
                            cbx6.setChecked(true);
                            break;
                        case 7:
                            cbx7.setChecked(true);
                            break;
                        case 8:
                            cbx8.setChecked(true);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
