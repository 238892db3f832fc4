/*
 * Builds the home screen: city picker, search entry, subject shortcuts, an advert banner and a
 * notice list. HomeTask fetches adverts and notices in the background, then fills the banner
 * through BannerAdapter and appends one text line per notice. The banner turns every three seconds
 * through the turn runnable, which runs only between a gain and a loss of window focus reported to
 * onWindowFocusChanged. A picked city comes back through the hosting activity, which calls
 * setCityTextView.
 */
package com.dalberio.callteacher.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.activte.CityPickerActivity;
import com.dalberio.callteacher.activte.MainActivity;
import com.dalberio.callteacher.activte.MyApplication;
import com.dalberio.callteacher.activte.SearchActivity;
import com.dalberio.callteacher.activte.SubjectActivity;
import com.dalberio.callteacher.bean.Advertisement;
import com.dalberio.callteacher.bean.Notice;
import com.dalberio.callteacher.http.CallTeacherGetApiImp;
import com.dalberio.callteacher.presenter.IOnFocusListener;
import com.squareup.picasso.Picasso;

/**
 * 首页：城市、搜索入口、广告轮播、科目入口和公告。轮播只在窗口有焦点时转动。
 */
public class HomeFragment extends Fragment implements IOnFocusListener, View.OnClickListener {
    /**
     * A single shared fragment; getInstance hands out the same object every time.
     */
    private static HomeFragment instance;
    private static final int TURN_DELAY = 3000;
    private TextView cityText;
    private ViewPager banner;
    private LinearLayout noticeLayout;
    /**
     * Starts empty rather than null, so turn and getCount work before any data arrives.
     */
    private Advertisement[] advertisements = new Advertisement[0];
    private Handler handler = new Handler();
    private Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (advertisements.length > 0) {
                // Wraps past the end. Example: with 3 adverts, page 2 goes to (2 + 1) % 3 = 0.
                banner.setCurrentItem((banner.getCurrentItem() + 1) % advertisements.length);
            }
            // Re-posts itself, so the loop keeps going until onWindowFocusChanged removes it.
            handler.postDelayed(this, TURN_DELAY);
        }
    };

    public static HomeFragment getInstance() {
        if (null == instance) {
            instance = new HomeFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        cityText = (TextView) view.findViewById(R.id.home_city);
        cityText.setOnClickListener(this);
        view.findViewById(R.id.home_search).setOnClickListener(this);
        banner = (ViewPager) view.findViewById(R.id.home_banner);
        noticeLayout = (LinearLayout) view.findViewById(R.id.home_notice);
        // Each subject entry opens the subject list under its own label.
        LinearLayout subjects = (LinearLayout) view.findViewById(R.id.home_subjects);
        // The default branch of onClick casts the clicked view to TextView, so every child here
        // must be a TextView whose text is the subject name.
        for (int i = 0; i < subjects.getChildCount(); i++) {
            subjects.getChildAt(i).setOnClickListener(this);
        }
        new HomeTask().execute();
        return view;
    }

    public void setCityTextView(String city) {
        cityText.setText(city);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Removing first keeps a repeated gain of focus from starting a second loop beside the
        // first.
        handler.removeCallbacks(turn);
        if (hasFocus) {
            handler.postDelayed(turn, TURN_DELAY);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_city:
                // MainActivity gets the answer and hands it back through setCityTextView.
                getActivity().startActivityForResult(new Intent(getActivity(), CityPickerActivity.class), MainActivity.REQUEST_CODE_PICK_CITY);
                break;
            case R.id.home_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            default:
                Intent intent = new Intent(getActivity(), SubjectActivity.class);
                intent.putExtra("subject", ((TextView) v).getText().toString());
                startActivity(intent);
                break;
        }
    }

    public class HomeTask extends AsyncTask<Void, Exception, Object[]> {
        @Override
        protected Object[] doInBackground(Void... params) {
            CallTeacherGetApiImp imp = new CallTeacherGetApiImp();
            // A slot left null marks a failed fetch. If the advert call throws, the notice call is
            // skipped and both slots stay null.
            Object[] result = new Object[2];
            try {
                result[0] = imp.getAdvertisements(MyApplication.TAG);
                result[1] = imp.getNotice("5");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if (result[0] != null) {
                advertisements = (Advertisement[]) result[0];
                // The adapter is set only once adverts have arrived; until then the banner has no
                // pages.
                banner.setAdapter(new BannerAdapter());
            }
            if (result[1] != null) {
                // Notices are appended without clearing, so each run of HomeTask adds its lines
                // under any already shown.
                for (Notice notice : (Notice[]) result[1]) {
                    TextView text = new TextView(noticeLayout.getContext());
                    text.setText(notice.getNoticeTitle());
                    noticeLayout.addView(text);
                }
            }
        }
    }

    /**
     * One picture an advertisement; a tap opens its jumpUrl.
     */
    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return advertisements.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Advertisement advertisement = advertisements[position];
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(R.drawable.default_photo);
            // An empty image address keeps the default_photo placeholder instead of asking Picasso
            // to load it.
            if (!advertisement.getImgUrl().isEmpty()) {
                Picasso.with(container.getContext()).load(advertisement.getImgUrl()).into(image);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(advertisement.getJumpUrl())));
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are built new in instantiateItem and never reused, so each is dropped from the
            // container here.
            container.removeView((View) object);
        }
    }
}
