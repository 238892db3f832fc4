/*
 * Shows the "mine" tab: a header that switches between a logged-in panel (name, phone, gender
 * icon, round avatar) and a logged-out panel, above a five-row menu list. Login state is read
 * again from SaveParam each time the header is refreshed, once in initView and again on every
 * onResume, so changes made in other screens appear when the user comes back. Taps on the header
 * and on menu rows check the same "login" value: a logged-in user is sent to the matching
 * activity, anyone else to LoginTableHost.
 */
package com.dalberio.callteacher.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalberio.callteacher.R;
import com.dalberio.callteacher.activte.FeedCackActivity;
import com.dalberio.callteacher.activte.LoginTableHost;
import com.dalberio.callteacher.activte.MyApplication;
import com.dalberio.callteacher.activte.MyCollectionActivity;
import com.dalberio.callteacher.activte.MyCourseActivity;
import com.dalberio.callteacher.activte.MyProfileActivity;
import com.dalberio.callteacher.activte.PrivateOptionActivity;
import com.dalberio.callteacher.adapter.MineAdapter;
import com.dalberio.callteacher.db.SaveParam;
import com.dalberio.callteacher.until.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class MineFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private MineAdapter listViewAdapter;
    /**
     * Shared by getInstance, so every call after the first hands back the same fragment object.
     */
    private static MineFragment instance;
    private ListView listView;
    private List<Map<String, Object>> listItems;
    private File file;
    private Uri uri;
    private RelativeLayout login;
    private LinearLayout info_student,no_student;
    private ImageView gender;
    private TextView name,phonenunber;
    SimpleDraweeView mSimpleDraweeView;

    /**
     * The four arrays are parallel and are read together by index in getListItems, so each must
     * have at least as many entries as title1.
     */
    private Integer[]pictrue={R.mipmap.mycouser,R.mipmap.mycollecr,R.mipmap.privateteach,R.mipmap.feedback,R.mipmap.feedback};
    private String [] title1={"我的课程","我的收藏","私人订教","","意见反馈"};
    private String[] details1={"","","","","",};

    private Integer[]next1={R.mipmap.forwardsss,R.mipmap.forwardsss,R.mipmap.forwardsss,R.mipmap.forwardsss,R.mipmap.forwardsss};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Fragment's default implementation returns null, so fragment_mine is normally inflated
        // here; a non-null view from the superclass would be returned without initView, leaving
        // every view field null.
        View vMine = super.onCreateView(inflater, container,savedInstanceState);
        if (null == vMine) {
            Fresco.initialize(getActivity());
            View view = inflater.inflate(R.layout.fragment_mine, container, false);
            ButterKnife.bind(getActivity());
            initView(view);
            return view;
        }
        return vMine;
    }

    /**
     * Creates the fragment lazily on the first call; later calls return that same object rather
     * than a new fragment.
     */
    public static Fragment getInstance() {
        if (null == instance) {
            instance = new MineFragment();
        }
        return instance;
    }

    /**
     * 基本控件点击事件
     */
    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.list_goods);
        login=(RelativeLayout)view.findViewById(R.id.login);
        info_student=(LinearLayout)view.findViewById(R.id.info_student);
        no_student=(LinearLayout)view.findViewById(R.id.no_student);
        mSimpleDraweeView=(SimpleDraweeView) view.findViewById(R.id.user_avata_headr);
        name=(TextView)view.findViewById(R.id.name);
        phonenunber=(TextView)view.findViewById(R.id.textView5);
        gender=(ImageView)view.findViewById(R.id.genders);
        // Runs after the lookups above because isloginheader writes straight into those views.
        isloginheader();
        listItems = getListItems();
        listViewAdapter = new MineAdapter(getActivity(), listItems);
        listView.setAdapter(listViewAdapter);
        file = new File(FileUtil.getCachePath(getActivity()), "user-avatar.jpg");
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(MyApplication.getContext(), "com.dalberio.callteacher", file);
        }
        login.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * 判断查询是否登陆用户信息，登陆状态显示
     */
    private void isloginheader(){
        Fresco.initialize(getActivity());
        ButterKnife.bind(getActivity());
        String lastName = SaveParam.getInstance().getLoginParam("lastname");
        String username=SaveParam.getInstance().getLoginParam("username");
        String genderValue=SaveParam.getInstance().getLoginParam("gender");
        String loginValue=SaveParam.getInstance().getLoginParam("login");
        String imagepath=SaveParam.getInstance().getLoginParam("mobilePortrait");
        // The circular hierarchy is only set when a portrait is stored; the stored value is parsed
        // as a Uri, so it must be a full URI string that Fresco can load.
        if(imagepath != null && !"".equals(imagepath)) {
            GenericDraweeHierarchyBuilder builder =
                    new GenericDraweeHierarchyBuilder(getResources());
            GenericDraweeHierarchy hierarchy = builder
                    .setRoundingParams(RoundingParams.asCircle())
                    .build();
            mSimpleDraweeView.setHierarchy(hierarchy);
            Uri imageuri=Uri.parse(imagepath);
            mSimpleDraweeView.setImageURI(imageuri);
        }
        // Only the exact string "true" counts as logged in; null or any other value shows the
        // logged-out panel.
        if (loginValue!= null && "true".equals(loginValue)){
            info_student.setVisibility(View.VISIBLE);
            no_student.setVisibility(View.GONE);
            name.setText(lastName);
            phonenunber.setText(username);
            // Any value other than "female", including null or an empty string, falls through to
            // the male icon; "female".equals never throws on null.
            if (!"".equals(genderValue) && "female".equals(genderValue)) {
                gender.setImageResource(R.mipmap.sexwomen);
            }else{
                gender.setImageResource(R.mipmap.sexmen);
            }
        }else{
            // Resets the avatar in the logged-out state so a picture set for an earlier session
            // does not stay on screen.
            mSimpleDraweeView.setImageURI("");
            info_student.setVisibility(View.GONE);
            no_student.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 在fragment获得用户焦点调用
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header on every resume, for example after returning from LoginTableHost or
        // MyProfileActivity.
        isloginheader();
    }

    /**
     * 在fragment创建的时候调用
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取页面的listItem内容
     */
    private List<Map<String, Object>> getListItems() {
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        // The loop bound is title1.length: five titles give five maps, and each row's list
        // position equals its index i, which the switch in onItemClick depends on.
        for (int i = 0; i < title1.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", pictrue[i]);
            map.put("title", title1[i]);
            map.put("info", details1[i]);
            map.put("detail", next1[i]);
            listItems.add(map);
        }
        return listItems;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // Only the login header is registered with this listener in initView.
                islogin();
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否登陆用户
     */
    private void islogin() {
        // A logged-in user goes to the profile screen; anyone else reaches LoginTableHost with the
        // extra "str" set to "mainlogin", which the list-click path does not send.
        if (SaveParam.getInstance().getLoginParam("login")!= null && "true".equals(SaveParam.getInstance().getLoginParam("login"))){
            Intent intent = new Intent();
            intent.setClass(getActivity(), MyProfileActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent();
            intent.putExtra("str","mainlogin");
            intent.setClass(getActivity(), LoginTableHost.class);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (SaveParam.getInstance().getLoginParam("login")!= null && "true".equals(SaveParam.getInstance().getLoginParam("login"))){
            // The cases follow title1's order: 0 opens the course list, 1 the collection, 2 the
            // private-teaching options and 4 the feedback screen.
            switch (position) {
                case 0:
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyCourseActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    Intent intent2 = new Intent();
                    intent2.setClass(getActivity(), MyCollectionActivity.class);
                    startActivity(intent2);
                    break;
                case 2:
                    Intent intent5 = new Intent(getActivity(), PrivateOptionActivity.class);
                    startActivity(intent5);
                    break;
                case 3:
                    break;
                case 4:
                    Intent intent6 = new Intent();
                    intent6.setClass(getActivity(), FeedCackActivity.class);
                    startActivity(intent6);
                    break;
                default:
                    break;
            }
        }else {
            // Shows a toast, then opens LoginTableHost without the "str" extra.
            Toast.makeText(getActivity(), "您还没有登录，请登录", Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginTableHost.class);
            startActivity(intent);
        }
    }
}
