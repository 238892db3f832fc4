/*
 * Lets the user toggle five teaching subjects and sends the chosen subject codes 1 to 5 onward.
 * Each subject is a TextView whose top icon switches between a plain and a selected drawable.
 * onCreateView finds the views, restores the flags from the JSON array saved under
 * SaveParam.SUBJECT, then paints all five icons. A tap flips one flag and repaints that icon. The
 * next-step button collects the flags and, depending on isDZ, either saves the codes and starts
 * submitRunable or hands them to SaveObject and moves the host activity to item 1.
 */
package com.dalberio.callteacher.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class SelectTeachingSubjectsFragment extends ChildPageFragment implements View.OnClickListener {
    private ImageView mBack;
    private ImageView mSkip;
    private Button mNextStep;

    private TextView mChinese;
    private TextView mMathematics;
    private TextView mEnglish;
    private TextView mPhysics;
    private TextView mChemistry;

    /**
     * One flag per subject, tied to a code both when parsing the saved array and when building the
     * list in getValues: Chinese 1, Mathematics 2, English 3, Physics 4, Chemistry 5.
     */
    private boolean isChinese = false;
    private boolean isMathematics = false;
    private boolean isEnglish ;
    private boolean isPhysics = false;
    private boolean isChemistry = false;
    int mNum;

    /**
     * The value is kept in the arguments Bundle so it comes back with the fragment, and onCreate
     * reads it into mNum.
     */
    public static SelectTeachingSubjectsFragment newInstance(int num) {
        SelectTeachingSubjectsFragment fragment = new SelectTeachingSubjectsFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 解析科目对应的参数
     */
    private void parseSubjectParam() {
        // Flags are only ever set to true here, never cleared, so a flag already on stays on.
        // Codes outside 1 to 5 fall through the switch. A malformed string or a non-integer
        // element jumps to the catch, keeping whatever flags were set before the failure. Example:
        // "[2,5]" sets isMathematics and isChemistry.
        try {
            String paramStr = SaveParam.getInstance().getCustomizeParam(SaveParam.SUBJECT);
            // With nothing saved yet, every flag keeps its current value.
            if (paramStr == null || paramStr.isEmpty()) {
                return;
            }
            JSONArray paramArray = new JSONArray(paramStr);
            for (int i = 0; i < paramArray.length(); i++) {
                int subjectIdx = paramArray.getInt(i);
                switch (subjectIdx) {
                    case 1:
                        isChinese = true;
                        break;
                    case 2:
                        isMathematics = true;
                        break;
                    case 3:
                        isEnglish = true;
                        break;
                    case 4:
                        isPhysics = true;
                        break;
                    case 5:
                        isChemistry = true;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 1 when the fragment was created without arguments, for example through the
        // constructor instead of newInstance.
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        isEnglish = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_main_1, null);
        initView(view);
        // Order matters: the views must exist before updateView sets their icons, and parsing must
        // come first so the restored selection is what gets drawn.
        parseSubjectParam();
        updateView();
        return view;
    }


    private void initView(View view) {
        //跳过
        mSkip = (ImageView) view.findViewById(R.id.img_skip);
        mSkip.setOnClickListener(this);

        //返回
        mBack = (ImageView) view.findViewById(R.id.img_back);
        mBack.setOnClickListener(this);
        //下一步
        mNextStep = (Button) view.findViewById(R.id.btn_nextstep);
        mNextStep.setOnClickListener(this);
        // When isDZ is set, the button shows SUBMIT_STR and skip is hidden. The hidden skip view
        // can't be tapped, so the skip branch in onClick, which casts to PrivateOptionActivity, is
        // not reached in this mode.
        if (isDZ) {
            mNextStep.setText(SUBMIT_STR);
            mSkip.setVisibility(View.GONE);
        }
        //语文
        mChinese = (TextView) view.findViewById(R.id.tv_chinese);
        mChinese.setOnClickListener(this);
        //数学
        mMathematics = (TextView) view.findViewById(R.id.tv_mathematics);
        mMathematics.setOnClickListener(this);
        //英语
        mEnglish = (TextView) view.findViewById(R.id.tv_english);
        mEnglish.setOnClickListener(this);
        //物理
        mPhysics = (TextView) view.findViewById(R.id.tv_physics);
        mPhysics.setOnClickListener(this);
        //化学
        mChemistry = (TextView) view.findViewById(R.id.tv_chemistry);
        mChemistry.setOnClickListener(this);

    }

    public void getValues() {
        // Codes are added in the fixed order 1, 3, 4, 2, 5, not in tap order. For example,
        // Chinese, Mathematics and English selected gives [1, 3, 2].
        List<Integer> teachingSubjectsArr = new ArrayList<Integer>();
        if (isChinese) {
            teachingSubjectsArr.add(1);
        }
        if (isEnglish) {
            teachingSubjectsArr.add(3);
        }
        if (isPhysics) {
            teachingSubjectsArr.add(4);
        }
        if (isMathematics) {
            teachingSubjectsArr.add(2);
        }
        if (isChemistry) {
            teachingSubjectsArr.add(5);
        }
        // An empty selection only shows a toast; nothing is saved and the page does not move.
        if (teachingSubjectsArr.size() == 0) {
            AlertUtils.showToast(getActivity(), "请选择教学科目");
        } else {
            if (isDZ) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < teachingSubjectsArr.size(); i++) {
                    array.put(teachingSubjectsArr.get(i));
                }
                // Stored as JSON array text such as "[1,3]". parseSubjectParam restores the
                // selection from this key, and submitPrivateTeachersInfo reads it back with new
                // JSONArray.
                SaveParam.getInstance().saveCustomizeParam(SaveParam.SUBJECT, array.toString());
                new Thread(submitRunable).start();
            } else {
                SaveObject.getInstance().setTeaching_subjects(teachingSubjectsArr);
                MainActivityPrivate.getInstance().setSaveObject(SaveObject.getInstance());
                ((PrivateOptionActivity) getActivity()).setItem(1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The host activity type differs by mode, so the cast follows isDZ:
                // PrivateListActivity when set, PrivateOptionActivity otherwise.
                if (isDZ) {
                    ((PrivateListActivity)getActivity()).setItem(0);
                } else {
                    ((PrivateOptionActivity) getActivity()).finishActivity();
                }
                break;
            case R.id.img_skip:
                ((PrivateOptionActivity) getActivity()).setItem(1);
                break;
            case R.id.tv_chinese:
                isChinese = !isChinese;
                set(isChinese, R.drawable.icn_chinese, R.drawable.icn_select_chinese, mChinese);
                break;
            case R.id.tv_mathematics:
                isMathematics = !isMathematics;
                set(isMathematics, R.drawable.icn_mathematics, R.drawable.icn_select_mathematics, mMathematics);
                break;
            case R.id.tv_english:
                isEnglish = !isEnglish;
                set(isEnglish, R.drawable.icn_english, R.drawable.icn_select_english, mEnglish);
                break;
            case R.id.tv_physics:
                isPhysics = !isPhysics;
                set(isPhysics, R.drawable.icn_physics, R.drawable.icn_select_physics, mPhysics);
                break;
            case R.id.tv_chemistry:
                isChemistry = !isChemistry;
                set(isChemistry, R.drawable.icn_chemistry, R.drawable.icn_select_chemistry, mChemistry);
                break;
            case R.id.btn_nextstep:
                getValues();
                break;
        }
    }

    public void set(boolean isValue, int res1, int res2, TextView textView) {
        // res2 is the selected icon and res1 the plain one. Bounds are set from the drawable's
        // minimum size because setCompoundDrawables draws with the drawable's existing bounds. The
        // icon goes above the text.
        Drawable d = getResources().getDrawable(isValue ? res2 : res1);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        textView.setCompoundDrawables(null, d, null, null);
    }

    /**
     * Repaints all five icons from the current flags, so after parseSubjectParam the screen
     * matches the restored state.
     */
    public void updateView() {
        set(isChinese, R.drawable.icn_chinese, R.drawable.icn_select_chinese, mChinese);
        set(isMathematics, R.drawable.icn_mathematics, R.drawable.icn_select_mathematics, mMathematics);
        set(isEnglish, R.drawable.icn_english, R.drawable.icn_select_english, mEnglish);
        set(isPhysics, R.drawable.icn_physics, R.drawable.icn_select_physics, mPhysics);
        set(isChemistry, R.drawable.icn_chemistry, R.drawable.icn_select_chemistry, mChemistry);
    }
}
