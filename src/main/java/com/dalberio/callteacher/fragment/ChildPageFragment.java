package com.dalberio.callteacher.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.dalberio.callteacher.activte.MyApplication;
import com.dalberio.callteacher.db.SaveParam;
import com.dalberio.callteacher.http.CallTeacherPostApiImp;

/**
 * Base for the question pages. When the stored login flag "isDZ" is "1", subclasses show
 * SUBMIT_STR on the next button and submit straight to the server.
 */
public class ChildPageFragment extends Fragment {

    public String SUBMIT_STR = "提交";
    public boolean isDZ;
    private int ACTION_SUBMIT_SUCCESSS = 1;
    private int ACTION_SUBMIT_FAILED = 2;
    /**
     * Runs on the main thread, so Toasts posted from the submit thread are shown safely here. They
     * use the application's context, as the page may be gone by the time the result comes.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == ACTION_SUBMIT_SUCCESSS){
                Toast.makeText(MyApplication.getContext(), "提交成功", Toast.LENGTH_SHORT).show();
            } else if (msg.what == ACTION_SUBMIT_FAILED){
                Toast.makeText(MyApplication.getContext(), "提交失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String privateDZ = SaveParam.getInstance().getLoginParam("isDZ");
        // Any value other than exactly "1", including a missing one, leaves isDZ false.
        if (null != privateDZ && "1".equals(privateDZ)){
            isDZ = true;
        }
    }

    /**
     * Runs the network submit off the main thread; only the result is sent back through handler.
     * An exception is printed and reported as a failed submit.
     */
    public Runnable submitRunable = new Runnable() {
        @Override
        public void run() {
            try {
                CallTeacherPostApiImp imp = new CallTeacherPostApiImp();
                boolean result = imp.submitPrivateTeachersInfo();
                if (result){
                    handler.sendEmptyMessage(ACTION_SUBMIT_SUCCESSS);
                } else {
                    handler.sendEmptyMessage(ACTION_SUBMIT_FAILED);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(ACTION_SUBMIT_FAILED);
            }
        }
    };
}
