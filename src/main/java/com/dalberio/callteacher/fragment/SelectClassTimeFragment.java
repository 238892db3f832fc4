/*
 * Shows a weekly timetable of 21 checkboxes, three per day (morning, afternoon, evening) for days
 * 1 to 7, and records which ones the user ticked. When the view is created, the boxes are looked
 * up first, and then any course-time JSON stored earlier through SaveParam re-ticks the matching
 * boxes. Pressing next step copies the ticks into SaveObject as a flat list and hands that object
 * to MainActivityPrivate. In isDZ mode it then also writes the JSON back under
 * SaveParam.COURSE_TIME and starts submitRunable on a new thread; otherwise it switches the host
 * activity to item 4. The inner CourseTime class is the per-day record that converts between
 * checkbox state and JSON objects.
 */
package com.dalberio.callteacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.activte.MainActivityPrivate;
import com.dalberio.callteacher.activte.PrivateListActivity;
import com.dalberio.callteacher.activte.PrivateOptionActivity;
import com.dalberio.callteacher.bean.SaveObject;
import com.dalberio.callteacher.db.SaveParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host activity must be a PrivateListActivity when isDZ is true and a PrivateOptionActivity
 * otherwise, because onClick casts getActivity() to one of these and a mismatch throws
 * ClassCastException.
 */
public class SelectClassTimeFragment extends ChildPageFragment implements View.OnClickListener {
	/**
	 * Number passed to newInstance and read back in onCreate; it is 1 when the fragment has no
	 * arguments.
	 */
	int mNum;
	private ImageView mSkip;
	private ImageView mBack;
	private Button mNextStep;
	/**
	 * 星期一
	 */
	private CheckBox one_cbx1, one_cbx2, one_cbx3;
	/**
	 * 星期二
	 */
	private CheckBox two_cbx1, two_cbx2, two_cbx3;
	/**
	 * 星期三
	 */
	private CheckBox three_cbx1, three_cbx2, three_cbx3;
	/**
	 * 星期四
	 */
	private CheckBox four_cbx1, four_cbx2, four_cbx3;
	/**
	 * 星期五
	 */
	private CheckBox five_cbx1, five_cbx2, five_cbx3;
	/**
	 * 星期六
	 */
	private CheckBox six_cbx1, six_cbx2, six_cbx3;
	/**
	 * 星期天
	 */
	private CheckBox seven_cbx1, seven_cbx2, seven_cbx3;
	/**
	 * 集合
	 */
	private List<CheckBox> checkBoxs1 = new ArrayList<CheckBox>();
	/**
	 * Like checkBoxs1 for Monday, each checkBoxsN list holds day N's three boxes in morning,
	 * afternoon, evening order, filled by initView.
	 */
	private List<CheckBox> checkBoxs2 = new ArrayList<CheckBox>();
	private List<CheckBox> checkBoxs3 = new ArrayList<CheckBox>();
	private List<CheckBox> checkBoxs4 = new ArrayList<CheckBox>();
	private List<CheckBox> checkBoxs5 = new ArrayList<CheckBox>();
	private List<CheckBox> checkBoxs6 = new ArrayList<CheckBox>();
	private List<CheckBox> checkBoxs7 = new ArrayList<CheckBox>();
	boolean ChangedGroup;

	/**
	 * Stores num in the arguments Bundle under the key "num", so it survives re-creation of the
	 * fragment by the framework, where onCreate reads it back.
	 */
	public static SelectClassTimeFragment newInstance(int num) {
		SelectClassTimeFragment fragment = new SelectClassTimeFragment();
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

	/**
	 * initView must run before updateView, because updateView ticks the checkbox fields that
	 * initView assigns; in the reverse order those fields are still null and setChecked throws
	 * NullPointerException.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.activity_main_4, null);
		initView(contentView);
		updateView();
		return contentView;
	}

	/**
	 * Binds the 21 checkboxes by resource id, with the Mon, tus, wed, sut, fri, sat and sun ids
	 * mapped in order to the one to seven fields. It also groups the boxes per day and wires the
	 * back, skip and next-step views to onClick.
	 */
	private void initView(View view) {
		one_cbx1 = (CheckBox) view.findViewById(R.id.Mon_cbx_1);
		one_cbx2 = (CheckBox) view.findViewById(R.id.Mon_cbx_2);
		one_cbx3 = (CheckBox) view.findViewById(R.id.Mon_cbx_3);

		two_cbx1 = (CheckBox) view.findViewById(R.id.tus_cbx_1);
		two_cbx2 = (CheckBox) view.findViewById(R.id.tus_cbx_2);
		two_cbx3 = (CheckBox) view.findViewById(R.id.tus_cbx_3);

		three_cbx1 = (CheckBox) view.findViewById(R.id.wed_cbx_1);
		three_cbx2 = (CheckBox) view.findViewById(R.id.wed_cbx_2);
		three_cbx3 = (CheckBox) view.findViewById(R.id.wed_cbx_3);

		four_cbx1 = (CheckBox) view.findViewById(R.id.sut_cbx_1);
		four_cbx2 = (CheckBox) view.findViewById(R.id.sut_cbx_2);
		four_cbx3 = (CheckBox) view.findViewById(R.id.sut_cbx_3);

		five_cbx1 = (CheckBox) view.findViewById(R.id.fri_cbx_1);
		five_cbx2 = (CheckBox) view.findViewById(R.id.fri_cbx_2);
		five_cbx3 = (CheckBox) view.findViewById(R.id.fri_cbx_3);

		six_cbx1 = (CheckBox) view.findViewById(R.id.sat_cbx_1);
		six_cbx2 = (CheckBox) view.findViewById(R.id.sat_cbx_2);
		six_cbx3 = (CheckBox) view.findViewById(R.id.sat_cbx_3);

		seven_cbx1 = (CheckBox) view.findViewById(R.id.sun_cbx_1);
		seven_cbx2 = (CheckBox) view.findViewById(R.id.sun_cbx_2);
		seven_cbx3 = (CheckBox) view.findViewById(R.id.sun_cbx_3);

		checkBoxs1.add(one_cbx1);
		checkBoxs1.add(one_cbx2);
		checkBoxs1.add(one_cbx3);

		checkBoxs2.add(two_cbx1);
		checkBoxs2.add(two_cbx2);
		checkBoxs2.add(two_cbx3);

		checkBoxs3.add(three_cbx1);
		checkBoxs3.add(three_cbx2);
		checkBoxs3.add(three_cbx3);

		checkBoxs4.add(four_cbx1);
		checkBoxs4.add(four_cbx2);
		checkBoxs4.add(four_cbx3);

		checkBoxs5.add(five_cbx1);
		checkBoxs5.add(five_cbx2);
		checkBoxs5.add(five_cbx3);

		checkBoxs6.add(six_cbx1);
		checkBoxs6.add(six_cbx2);
		checkBoxs6.add(six_cbx3);

		checkBoxs7.add(seven_cbx1);
		checkBoxs7.add(seven_cbx2);
		checkBoxs7.add(seven_cbx3);

		mSkip = (ImageView) view.findViewById(R.id.img_skip);
		mSkip.setOnClickListener(this);
		mBack = (ImageView) view.findViewById(R.id.img_back);
		mBack.setOnClickListener(this);
		mNextStep = (Button) view.findViewById(R.id.btn_nextstep);
		mNextStep.setOnClickListener(this);
		// In isDZ mode the next-step button becomes a submit button and the skip image is removed
		// with GONE. That makes the skip branch of onClick, which casts to PrivateOptionActivity,
		// unreachable from this screen in that mode.
		if (isDZ) {
			mNextStep.setText(SUBMIT_STR);
			mSkip.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one flat list by appending, for each day 1 to 7, the day number followed by three
	 * booleans for morning, afternoon and evening, 28 entries in all. Example: with only Tuesday
	 * afternoon ticked the list is
	 * [1,false,false,false,2,false,true,false,3,false,false,false,...,7,false,false,false]. The
	 * same list object is passed to SaveObject after every day.
	 */
	public void getValues() {
		List<Object> classTime = new ArrayList<Object>();

		// 设置上课时间
		classTime.add(1);
		// A slot counts as chosen only when its box is checked and its label equals the expected
		// period text (上午 morning, 下午 afternoon, 晚上 evening); a checked box with any other label
		// records false.
		if ("上午".equals(one_cbx1.getText().toString()) && one_cbx1.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}

		if ("下午".equals(one_cbx2.getText().toString()) && one_cbx2.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}

		if ("晚上".equals(one_cbx3.getText().toString()) && one_cbx3.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}

		// Hands the shared SaveObject instance to MainActivityPrivate; this pair of calls repeats
		// after each day with the list built so far.
		SaveObject.getInstance().setClassTime(classTime);
		MainActivityPrivate.getInstance().setSaveObject(SaveObject.getInstance());

		// 设置上课时间
		classTime.add(2);
		if ("上午".equals(two_cbx1.getText().toString()) && two_cbx1.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		if ("下午".equals(two_cbx2.getText().toString()) && two_cbx2.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		if ("晚上".equals(two_cbx3.getText().toString()) && two_cbx3.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		SaveObject.getInstance().setClassTime(classTime);
		MainActivityPrivate.getInstance().setSaveObject(SaveObject.getInstance());

		// 设置上课时间
		classTime.add(3);
		if ("上午".equals(three_cbx1.getText().toString()) && three_cbx1.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		if ("下午".equals(three_cbx2.getText().toString()) && three_cbx2.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		if ("晚上".equals(three_cbx3.getText().toString()) && three_cbx3.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		SaveObject.getInstance().setClassTime(classTime);
		MainActivityPrivate.getInstance().setSaveObject(SaveObject.getInstance());

		// 设置上课时间
		classTime.add(4);
		if ("上午".equals(four_cbx1.getText().toString()) && four_cbx1.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		if ("下午".equals(four_cbx2.getText().toString()) && four_cbx2.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		if ("晚上".equals(four_cbx3.getText().toString()) && four_cbx3.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		SaveObject.getInstance().setClassTime(classTime);
		MainActivityPrivate.getInstance().setSaveObject(SaveObject.getInstance());

		// 设置上课时间
		classTime.add(5);
		if ("上午".equals(five_cbx1.getText().toString()) && five_cbx1.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		if ("下午".equals(five_cbx2.getText().toString()) && five_cbx2.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		if ("晚上".equals(five_cbx3.getText().toString()) && five_cbx3.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		SaveObject.getInstance().setClassTime(classTime);
		MainActivityPrivate.getInstance().setSaveObject(SaveObject.getInstance());

		// 设置上课时间
		classTime.add(6);
		if ("上午".equals(six_cbx1.getText().toString()) && six_cbx1.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		if ("下午".equals(six_cbx2.getText().toString()) && six_cbx2.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		if ("晚上".equals(six_cbx3.getText().toString()) && six_cbx3.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		SaveObject.getInstance().setClassTime(classTime);
		MainActivityPrivate.getInstance().setSaveObject(SaveObject.getInstance());

		// 设置上课时间
		classTime.add(7);

		if ("上午".equals(seven_cbx1.getText().toString()) && seven_cbx1.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		if ("下午".equals(seven_cbx2.getText().toString()) && seven_cbx2.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		if ("晚上".equals(seven_cbx3.getText().toString()) && seven_cbx3.isChecked()) {
			classTime.add(true);
		} else {
			classTime.add(false);
		}
		// Only at this last pair of calls does the list hold all seven days.
		SaveObject.getInstance().setClassTime(classTime);
		MainActivityPrivate.getInstance().setSaveObject(SaveObject.getInstance());
	}

	/**
	 * Routes clicks from the three wired views; the integer given to setItem selects a page in the
	 * host activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			// Back goes to item 0 of PrivateListActivity in isDZ mode, otherwise to item 2 of
			// PrivateOptionActivity; nothing is saved.
			if (isDZ) {
				((PrivateListActivity) getActivity()).setItem(0);
			} else {
				((PrivateOptionActivity) getActivity()).setItem(2);
			}
			break;
		// Skip jumps to item 4 without calling getValues, so SaveObject keeps whatever class time
		// it held before.
		case R.id.img_skip:
			((PrivateOptionActivity) getActivity()).setItem(4);
			break;
		// getValues runs first in both modes, so SaveObject holds the current ticks before the
		// screen is left or submitted.
		case R.id.btn_nextstep:
			// 保存当前选择的上课时间
			getValues();
			// In isDZ mode the ticks are stored and submitted; otherwise the flow moves to item 4,
			// the same target as skip but with the values saved.
			if (isDZ) {
				// 保存参数并提交
				saveParam();
				// saveParam has already written COURSE_TIME synchronously on the calling thread
				// before this thread starts; submitRunable then runs off the main thread.
				new Thread(submitRunable).start();
			} else {
				((PrivateOptionActivity) getActivity()).setItem(4);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Serialises the seven days into a JSON array of CourseTime objects and stores its string
	 * under SaveParam.COURSE_TIME, the key updateView reads. Unlike getValues, only the checked
	 * state counts here; the label text is not compared. Example: Monday morning and evening
	 * ticked gives a first element with dayofweek 1, morning true, afternoon false, night true.
	 */
	private void saveParam() {
		JSONArray jsonArray = new JSONArray();
		CourseTime time1 = new CourseTime(1);
		// Box 1, 2 and 3 of each day map to morning, afternoon and night; an unchecked box leaves
		// its flag at the default false.
		if (one_cbx1.isChecked()) {
			time1.morning = true;
		}
		if (one_cbx2.isChecked()) {
			time1.afternoon = true;
		}
		if (one_cbx3.isChecked()) {
			time1.night = true;
		}
		jsonArray.put(time1.getJsonObject());

		CourseTime time2 = new CourseTime(2);
		if (two_cbx1.isChecked()) {
			time2.morning = true;
		}
		if (two_cbx2.isChecked()) {
			time2.afternoon = true;
		}
		if (two_cbx3.isChecked()) {
			time2.night = true;
		}
		jsonArray.put(time2.getJsonObject());

		CourseTime time3 = new CourseTime(3);
		if (three_cbx1.isChecked()) {
			time3.morning = true;
		}
		if (three_cbx2.isChecked()) {
			time3.afternoon = true;
		}
		if (three_cbx3.isChecked()) {
			time3.night = true;
		}
		jsonArray.put(time3.getJsonObject());

		CourseTime time4 = new CourseTime(4);
		if (four_cbx1.isChecked()) {
			time4.morning = true;
		}
		if (four_cbx2.isChecked()) {
			time4.afternoon = true;
		}
		if (four_cbx3.isChecked()) {
			time4.night = true;
		}
		jsonArray.put(time4.getJsonObject());

		CourseTime time5 = new CourseTime(5);
		if (five_cbx1.isChecked()) {
			time5.morning = true;
		}
		if (five_cbx2.isChecked()) {
			time5.afternoon = true;
		}
		if (five_cbx3.isChecked()) {
			time5.night = true;
		}
		jsonArray.put(time5.getJsonObject());

		CourseTime time6 = new CourseTime(6);
		if (six_cbx1.isChecked()) {
			time6.morning = true;
		}
		if (six_cbx2.isChecked()) {
			time6.afternoon = true;
		}
		if (six_cbx3.isChecked()) {
			time6.night = true;
		}
		jsonArray.put(time6.getJsonObject());

		CourseTime time7 = new CourseTime(7);
		if (seven_cbx1.isChecked()) {
			time7.morning = true;
		}
		if (seven_cbx2.isChecked()) {
			time7.afternoon = true;
		}
		if (seven_cbx3.isChecked()) {
			time7.night = true;
		}
		jsonArray.put(time7.getJsonObject());

		SaveParam.getInstance().saveCustomizeParam(SaveParam.COURSE_TIME, jsonArray.toString());
	}

	/**
	 * Restores the ticks from the stored COURSE_TIME JSON. It only checks boxes and never unchecks
	 * them, so a false flag leaves a box in its layout state. Every entry is parsed into timeList
	 * before any box is touched, so a malformed array string throws during parsing and no box
	 * changes; the exception is caught and printed.
	 */
	private void updateView() {
		try {
			String param = SaveParam.getInstance().getCustomizeParam(SaveParam.COURSE_TIME);
			// A null or empty stored value means nothing has been saved yet, and all boxes keep
			// their initial state.
			if (param != null && !param.isEmpty()) {
				List<CourseTime> timeList = new ArrayList<CourseTime>();

				JSONArray jsonArray = new JSONArray(param);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					CourseTime time = new CourseTime(obj);
					timeList.add(time);
				}
				// The same day may appear more than once; a repeat can only add ticks, since each
				// true flag just sets a box checked.
				for (CourseTime courseTime : timeList) {
					// A day outside 1 to 7, including the 0 left by a CourseTime whose dayofweek
					// could not be read, falls to default and is ignored.
					switch (courseTime.day) {
					case 1:
						if (courseTime.morning) {
							one_cbx1.setChecked(true);
						}
						if (courseTime.afternoon) {
							one_cbx2.setChecked(true);
						}
						if (courseTime.night) {
							one_cbx3.setChecked(true);
						}
						break;
					case 2:
						if (courseTime.morning) {
							two_cbx1.setChecked(true);
						}
						if (courseTime.afternoon) {
							two_cbx2.setChecked(true);
						}
						if (courseTime.night) {
							two_cbx3.setChecked(true);
						}
						break;
					case 3:
						if (courseTime.morning) {
							three_cbx1.setChecked(true);
						}
						if (courseTime.afternoon) {
							three_cbx2.setChecked(true);
						}
						if (courseTime.night) {
							three_cbx3.setChecked(true);
						}
						break;
					case 4:
						if (courseTime.morning) {
							four_cbx1.setChecked(true);
						}
						if (courseTime.afternoon) {
							four_cbx2.setChecked(true);
						}
						if (courseTime.night) {
							four_cbx3.setChecked(true);
						}
						break;
					case 5:
						if (courseTime.morning) {
							five_cbx1.setChecked(true);
						}
						if (courseTime.afternoon) {
							five_cbx2.setChecked(true);
						}
						if (courseTime.night) {
							five_cbx3.setChecked(true);
						}
						break;
					case 6:
						if (courseTime.morning) {
							six_cbx1.setChecked(true);
						}
						if (courseTime.afternoon) {
							six_cbx2.setChecked(true);
						}
						if (courseTime.night) {
							six_cbx3.setChecked(true);
						}
						break;
					case 7:
						if (courseTime.morning) {
							seven_cbx1.setChecked(true);
						}
						if (courseTime.afternoon) {
							seven_cbx2.setChecked(true);
						}
						if (courseTime.night) {
							seven_cbx3.setChecked(true);
						}
						break;
					default:
						break;
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One day's record: day runs from 1 to 7, and the three flags match the first, second and
	 * third box of that day. It converts to and from the JSON object with the keys dayofweek,
	 * morning, afternoon and night stored under COURSE_TIME.
	 */
	private class CourseTime {
		// 1 是周一， 枚举从1到7
		public int day;
		public boolean morning;
		public boolean afternoon;
		public boolean night;

		/**
		 * Returns null if building the object throws; otherwise all four keys are set from the
		 * current fields.
		 */
		public JSONObject getJsonObject() {
			JSONObject object = null;
			try {
				object = new JSONObject();
				object.put("dayofweek", day);
				object.put("morning", morning);
				object.put("afternoon", afternoon);
				object.put("night", night);
			} catch (Exception e) {
				e.printStackTrace();
				object = null;
			}
			return object;
		}

		/**
		 * All three flags start false; saveParam sets them from the checkboxes afterwards.
		 */
		public CourseTime(int day) {
			super();
			this.day = day;
		}

		/**
		 * Reads the four keys in order. If one is missing or has the wrong type, getInt or
		 * getBoolean throws and the error is printed; fields read before it keep their values, and
		 * the rest stay 0 or false. A null obj leaves day at 0.
		 */
		public CourseTime(JSONObject obj) {
			super();
			if (obj != null) {
				try {
					day = obj.getInt("dayofweek");
					morning = obj.getBoolean("morning");
					afternoon = obj.getBoolean("afternoon");
					night = obj.getBoolean("night");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
