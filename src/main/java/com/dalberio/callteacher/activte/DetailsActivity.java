/*
 * Shows one teacher's profile and lets a logged-in user call or save the teacher as a favourite.
 * onCreate reads the teacher id from the launching intent and the user id from saved login data,
 * binds the views, and starts two background tasks on the thread pool: one fills the views with
 * the profile, the other checks whether the teacher is already collected. Taps on the call and
 * collect views send a user with no id to the login screen. Otherwise, collect runs an add or
 * delete task chosen by isCollected, and that task's result updates the button look, the flag and
 * a toast.
 */
package com.dalberio.callteacher.activte;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.bean.TeacherDetails;
import com.dalberio.callteacher.commonview.ExpandTextView;
import com.dalberio.callteacher.db.SaveParam;
import com.dalberio.callteacher.http.CallTeacherGetApiImp;
import com.squareup.picasso.Picasso;

public class DetailsActivity extends Activity {
    private Context context;
    private ImageView photoImageView, sexImageView, collectImageView;
    private TextView nameTextView, subjectTextView, grageTextView, priceTextView, collectTextView, meetTextView;
    private ExpandTextView contentTextView;
    private ImageView backImageView;
    /**
     * Defaults to 0 when the intent carries no "teacherId" extra; every request sends it as a
     * decimal string via ""+teacherId.
     */
    private int teacherId;         //老师id
    private LinearLayout collectLayout;
    /**
     * Stays false until IsCollectedTask or AddCollectionTask reports success; it decides which
     * task a collect tap runs.
     */
    private boolean isCollected = false;                    //判断是否已收藏

    /**
     * Null or empty means no one is logged in; it is re-read in onResume so a login made from this
     * screen takes effect on return.
     */
    private String userId;
    /**
     * The message code the handler checks before showing msg.obj as a short toast; messages with
     * any other code are ignored.
     */
    private int SHOW_TOAST_MESSAGE = 101;

    private void startMeetActivity(){

            // ACTION_DIAL opens the dialer with the fixed number filled in; the user still has to
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:4000000000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

    }
    /**
     * Created with no looper argument while the activity is built on the main thread, so
     * handleMessage runs on the UI thread where toasts can be shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_TOAST_MESSAGE) {
                String cotent = (String) msg.obj;
                Toast.makeText(context, cotent, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void startLoginActivity(){
        // Starts the login screen without finishing this one, so going back returns here and
        // onResume picks up the new user id.
        Intent intent = new Intent(context, LoginTableHost.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = DetailsActivity.this;
        setContentView(R.layout.activity_details);
        userId = SaveParam.getInstance().getLoginParam("userId");
        teacherId = getIntent().getIntExtra("teacherId", 0);
        photoImageView = (ImageView) findViewById(R.id.details_photo);
        nameTextView = (TextView) findViewById(R.id.details_name);
        sexImageView = (ImageView) findViewById(R.id.details_sex);
        subjectTextView = (TextView) findViewById(R.id.details_subject);
        grageTextView = (TextView) findViewById(R.id.details_grade);
        priceTextView = (TextView) findViewById(R.id.teacher_price);
        contentTextView = (ExpandTextView) findViewById(R.id.detials_function_text);
        collectLayout = (LinearLayout) findViewById(R.id.details_collect_layout);
        collectImageView = (ImageView) findViewById(R.id.collect_image);
        collectTextView = (TextView) findViewById(R.id.collect_text);


        meetTextView = (TextView) findViewById(R.id.meet_text);
        meetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null == userId || userId.isEmpty()) {
                    startLoginActivity();
                }else{
                    startMeetActivity();
                }
            }
        });

        // Both lookups run on the shared thread pool so neither waits for the other, and either
        // may finish first.
        new TeacherDetailTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        new IsCollectedTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == userId || userId.isEmpty()) {
                    startLoginActivity();
                } else {
                    // isCollected is set only after a task succeeds, so the button stays disabled
                    // until the result returns and a second tap cannot send the request again.
                    collectLayout.setEnabled(false);
                    if (isCollected) {
                        //删除收藏
                        new DelCollectionTask().execute();
                    } else {
                        //添加收藏
                        new AddCollectionTask().execute();
                    }
                }
            }
        });

        backImageView = (ImageView) findViewById(R.id.details_back);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        userId = SaveParam.getInstance().getLoginParam("userId");
    }

    public class IsCollectedTask extends AsyncTask<Void, Exception, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            // Null marks a failed lookup, so onPostExecute can tell an error apart from a false
            // answer.
            Boolean ok;
            try {
                CallTeacherGetApiImp callTeacherGetApiImp = new CallTeacherGetApiImp();
                ok = callTeacherGetApiImp.isTeacherCollected(userId, ""+ teacherId);
            } catch (Exception e) {
                e.printStackTrace();
                ok = null;
            }
            return ok;
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            // On failure or a false answer the button keeps its layout look and isCollected stays
            // false; only true switches it to the collected state.
            if(null != ok) {
                if(ok) {
                    collectLayout.setBackgroundColor(Color.WHITE);
                    collectImageView.setImageResource(R.drawable.collect_light);
                    collectTextView.setText("已收藏");
                    collectTextView.setTextColor(Color.RED);
                    isCollected = true;
                }
                super.onPostExecute(isCollected);
            }
        }
    }

    public class TeacherDetailTask extends AsyncTask<Void, Exception, TeacherDetails> {

        @Override
        protected TeacherDetails doInBackground(Void... voids) {
            TeacherDetails teacherDetails;
            try {
                CallTeacherGetApiImp callTeacherGetApiImp = new CallTeacherGetApiImp();
                teacherDetails = callTeacherGetApiImp.getTeacherDetails(""+ teacherId);
            } catch (Exception e) {
                e.printStackTrace();
                teacherDetails = null;
            }
            return teacherDetails;
        }

        @Override
        protected void onPostExecute(TeacherDetails teacherDetails) {
            // When loading failed and the result is null, none of the views change and no error is
            // shown.
            if(null != teacherDetails) {
                // The photo is loaded only for a non-empty URL; otherwise the image view keeps
                // what the layout gives it.
                if(!teacherDetails.getPhotoUrl().isEmpty()) {
                    Picasso.with(context)
                            .load(teacherDetails.getPhotoUrl())
                            .into(photoImageView);
                }
                nameTextView.setText(teacherDetails.getTeacherName());
                // Sex 0 shows the male icon, 1 the female icon, as in the teacher lists, and any
                // other value hides the icon.
                if (teacherDetails.getSex() == 0) {
                    sexImageView.setImageResource(R.drawable.sex_male);
                } else if (teacherDetails.getSex() == 1) {
                    sexImageView.setImageResource(R.drawable.sex_female);
                } else  {
                    sexImageView.setVisibility(View.GONE);
                }
                subjectTextView.setText(teacherDetails.getSubject());
                grageTextView.setText(teacherDetails.getGrade());
                // The price is shown with "起" appended, so a price of 100 shows as "100起".
                priceTextView.setText(teacherDetails.getPrice()+"起");
                contentTextView.setContent(teacherDetails.getIntroduce());
            }
            super.onPostExecute(teacherDetails);
        }
    }

    public class AddCollectionTask extends AsyncTask<Void, Exception, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            Boolean ok = null;
            try {
                // 0 为删除收藏，1为添加收藏
                String status = "1";
                CallTeacherGetApiImp callTeacherGetApiImp = new CallTeacherGetApiImp();
                // The status string picks the operation on the same call that DelCollectionTask
                // uses; a thrown exception leaves ok null.
                ok = callTeacherGetApiImp.addOrDelCollection(status, userId, ""+ teacherId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ok;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The message starts with the failure text and switches to the success text only when
            // the call returns true, so both false and null show the failure toast.
            Message message = new Message();
            message.what = SHOW_TOAST_MESSAGE;
            message.obj = "收藏失败";
            if (null != aBoolean) {
                if (aBoolean) {
                    isCollected = true;
                    collectLayout.setBackgroundColor(Color.WHITE);
                    collectImageView.setImageResource(R.drawable.collect_light);
                    // After a successful add the label offers cancelling, and the button takes the
                    // white background with red text, as in IsCollectedTask.
                    collectTextView.setText("取消收藏");
                    collectTextView.setTextColor(Color.RED);
                    message.obj = "收藏成功";
                    handler.sendMessage(message);
                } else {
                    handler.sendMessage(message);
                }
            } else {
                handler.sendMessage(message);
            }
            // Re-enabled on every outcome, so the user can retry after a failure or toggle again
            // after a success.
            collectLayout.setEnabled(true);
            super.onPostExecute(aBoolean);
        }
    }

    public class DelCollectionTask extends AsyncTask<Void, Exception, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            Boolean ok = null;
            try {
                // 0 为删除收藏，1为添加收藏
                String status = "0";
                CallTeacherGetApiImp callTeacherGetApiImp = new CallTeacherGetApiImp();
                ok = callTeacherGetApiImp.addOrDelCollection(status, userId, ""+ teacherId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ok;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            Message message = new Message();
            message.what = SHOW_TOAST_MESSAGE;
            message.obj = "取消收藏失败";
            if (null != aBoolean) {
                if (aBoolean) {
                    // Restores the uncollected look (red background, white text) and clears the
                    // flag so the next tap adds again.
                    isCollected = false;
                    collectLayout.setBackgroundColor(Color.RED);
                    collectImageView.setImageResource(R.drawable.collect);
                    collectTextView.setText("收藏");
                    collectTextView.setTextColor(Color.WHITE);

                    message.obj = "已取消收藏";
                    handler.sendMessage(message);
                } else {
                    handler.sendMessage(message);
                }
            } else {
                handler.sendMessage(message);
            }
            // As in AddCollectionTask, the button is re-enabled whatever the result.
            collectLayout.setEnabled(true);
            super.onPostExecute(aBoolean);
        }
    }
}
