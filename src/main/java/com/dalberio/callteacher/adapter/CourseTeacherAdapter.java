/*
 * Binds each CourseTeacher in the inherited mList to a row of the course-teacher list: photo, sex
 * icon, name, subject, price, grade, introduction, rating and purchased lesson count. getView
 * inflates a row only when no recycled view is given, caches its child views in a ViewHolder kept
 * as the row's tag, then overwrites every field for the current position.
 */
package com.dalberio.callteacher.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.bean.CourseTeacher;
import com.dalberio.callteacher.commonview.RemoteImageView;

/**
 * 显示课程对应的老师
 */
public class CourseTeacherAdapter extends ArrayListAdapter<CourseTeacher> {

	public CourseTeacherAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View row = convertView;
		// A null convertView means there is no row to recycle, so the layout is inflated without a
		// parent and its child views are looked up once.
		if (row == null) {
			row = mContext.getLayoutInflater().inflate(R.layout.listview_courseteacher_item, null);
			holder = new ViewHolder();
			holder.headImage = (RemoteImageView) row.findViewById(R.id.head_image);
			holder.sexImage = (ImageView) row.findViewById(R.id.sex_image);
			holder.nameText = (TextView) row.findViewById(R.id.teacher_name);
			holder.subjecttText = (TextView) row.findViewById(R.id.teacher_subject);
			holder.priceText = (TextView) row.findViewById(R.id.teacher_price);
			holder.gradeText = (TextView) row.findViewById(R.id.grade);
			holder.introText = (TextView) row.findViewById(R.id.introduce);
			holder.rating = (RatingBar) row.findViewById(R.id.ratingbar);
			holder.timeText = (TextView) row.findViewById(R.id.class_time);
			row.setTag(holder);
		} else {
			// A recycled row already carries the ViewHolder that the branch above set as its tag,
			// so the findViewById lookups are skipped.
			holder = (ViewHolder) row.getTag();
		}
		
		// The default photo is set on every bind, and a URL is handed on only when the teacher has
		// one, together with the position and the list view.
		holder.headImage.setDefaultImage(R.drawable.default_photo);
		if (mList.get(position).getPhotoUrl() != null) {
			holder.headImage.setImageUrl(mList.get(position).getPhotoUrl(), position, getListView());
		}
		// Sex 0 shows the male icon and 1 the female icon; any other value hides the icon, which
		// a recycled row shows again for the next teacher.
		holder.sexImage.setVisibility(View.VISIBLE);
		if (mList.get(position).getSex() == 0) {
			holder.sexImage.setImageResource(R.drawable.sex_male);
		} else if (mList.get(position).getSex() == 1) {
			holder.sexImage.setImageResource(R.drawable.sex_female);
		} else {
			holder.sexImage.setVisibility(View.INVISIBLE);
		}
		holder.nameText.setText(mList.get(position).getTeacherName());
		holder.subjecttText.setText(mList.get(position).getSubject());
		holder.priceText.setText(mList.get(position).getPrice() + "起");
		holder.gradeText.setText(mList.get(position).getGrade());
		holder.introText.setText(mList.get(position).getIntroduce());
		// Rating is scaled by ten and truncated to an int progress value, e.g. 4.5 gives 45 and
		// 3.97 gives 39.
		holder.rating.setProgress((int) (mList.get(position).getRating() * 10));
		holder.timeText.setText("已购买" + mList.get(position).getClassTime() + "个课时");
		
		return row;
	}

	static class ViewHolder {
		RemoteImageView headImage;
		ImageView sexImage;
		TextView nameText;
		TextView subjecttText;
		TextView priceText;
		TextView gradeText;
		TextView introText;
		TextView timeText;
		RatingBar rating;
	}
}
