/*
 * Binds each Teacher in the inherited mList to a teacher-list row and wires its clicks. Rows are
 * recycled through a ViewHolder kept as the view's tag, and every field is overwritten on each
 * bind. One listener per bind serves both the whole row, which opens the teacher's details, and
 * the meeting area, which sends a logged-out user to login and otherwise opens the phone dialer.
 */
package com.dalberio.callteacher.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.activte.DetailsActivity;
import com.dalberio.callteacher.activte.LoginTableHost;
import com.dalberio.callteacher.bean.Teacher;
import com.dalberio.callteacher.commonview.RemoteImageView;
import com.dalberio.callteacher.db.SaveParam;

/**
 * 老师列表适配器
 */
public class TeacherAdapter extends ArrayListAdapter<Teacher> {

	public TeacherAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View row = convertView;
		// Only a null convertView triggers inflation and the one-time findViewById lookups; a
		// recycled row reuses its stored holder.
		if (row == null) {
			row = mContext.getLayoutInflater().inflate(R.layout.listview_teacher_item, null);
			holder = new ViewHolder();
			holder.headImage = (RemoteImageView) row.findViewById(R.id.head_image);
			holder.sexImage = (ImageView) row.findViewById(R.id.sex_image);
			holder.nameText = (TextView) row.findViewById(R.id.teacher_name);
			holder.subjecttText = (TextView) row.findViewById(R.id.teacher_subject);
			holder.priceText = (TextView) row.findViewById(R.id.teacher_price);
			holder.gradeText = (TextView) row.findViewById(R.id.grade);
			holder.introText = (TextView) row.findViewById(R.id.introduce);
			holder.commitText = (TextView) row.findViewById(R.id.commit_count);
			holder.meetedText = (TextView) row.findViewById(R.id.meeted_count);
			holder.rating = (RatingBar) row.findViewById(R.id.ratingbar);
			holder.meeting = (LinearLayout) row.findViewById(R.id.meeting_layout);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		
		// The default photo is applied on every bind; the remote URL is passed only when present,
		// together with the position and the list view.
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
		// Appending "" hands setText a String, so a numeric count is shown as text rather than
		// taken as a resource id.
		holder.commitText.setText(mList.get(position).getCommentCount() + "");
		holder.meetedText.setText(mList.get(position).getMeetCount() + "");
		// Rating becomes an int progress by scaling by ten and truncating, e.g. 3.5 gives 35.
		holder.rating.setProgress((int) (mList.get(position).getRating() * 10));
		
		// A fresh listener is built per bind and captures the final position, so a recycled row
		// always opens the teacher now bound to it; the clicked view's id tells the two targets
		// apart.
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (view.getId() == R.id.meeting_layout) {
					String userId = SaveParam.getInstance().getLoginParam("userId");
					// A missing or empty stored userId counts as logged out and opens the login
					// screen instead of the dialer.
					if(null == userId || userId.isEmpty()){
						Intent intent = new Intent(mContext, LoginTableHost.class);
						mContext.startActivity(intent);
					} else {
						// ACTION_DIAL only fills the number into the dialer; the user must still
						// place the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				} else {
					Intent intent = new Intent(mContext, DetailsActivity.class);
					intent.putExtra("teacherId", mList.get(position).getTeacherID());
					mContext.startActivity(intent);
				}
			}
		};
		
		row.setOnClickListener(listener);
		holder.meeting.setOnClickListener(listener);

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
		TextView commitText;
		TextView meetedText;
		RatingBar rating;
		LinearLayout meeting;
	}
}
