/*
 * Main screen with four bottom tabs on BaseBottomTabActivity, which asks this class for click ids,
 * icon and label ids, the fragment container and the fragment for each position. Choosing position
 * 1 opens PrivateOptionActivity for a result, and RESULT_OK from it switches back to fragment 0.
 * onResume can jump to the tab named by a "tab" extra. A picked city goes to the home fragment,
 * and window focus changes go to the current fragment. An update check runs on each creation.
 */
package com.dalberio.callteacher.activte;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.fragment.HomeFragment;
import com.dalberio.callteacher.fragment.MineFragment;
import com.dalberio.callteacher.fragment.StudyPlanFragment;
import com.dalberio.callteacher.presenter.IOnFocusListener;
import com.dalberio.callteacher.update.UpdateChecker;

import zuo.biao.library.base.BaseBottomTabActivity;

public class MainActivity extends BaseBottomTabActivity implements IOnFocusListener{

	private static final String[] TAB_NAMES = {"首页", "私人订教", "学习中心", "我的"};

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		return intent;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	private Fragment contentFragment;
	/**
	 * These request codes tell onActivityResult which launched screen is returning.
	 */
	public static final int REQUEST_CODE_PICK_CITY = 233;
	public static final int REQUEST_CODE_PRIVATE_OPTION = 234;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main, null);

		initView();
		initData();
		initEvent();
		updateVersion();
	}

	@Override
	public void initView() {
		super.initView();
		exitAnim = R.anim.bottom_push_out;
	}

	@Override
	protected int[] getTabClickIds() {
		// The order here fixes positions 0 to 3 and must match the rows in getTabSelectIds and the
		// cases in getFragment.
		return new int[]{R.id.llBottomTabTab0, R.id.llBottomTabTab1, R.id.llBottomTabTab2,R.id.llBottomTabTab3};
	}

	@Override
	protected int[][] getTabSelectIds() {
		return new int[][]{{R.id.ivBottomTabTab0, R.id.ivBottomTabTab1, R.id.ivBottomTabTab2,R.id.ivBottomTabTab3}
				, {R.id.tvBottomTabTab0, R.id.tvBottomTabTab1, R.id.tvBottomTabTab2,R.id.tvBottomTabTab3}};
	}

	@Override
	public int getFragmentContainerResId() {
		return R.id.flMainTabFragmentContainer;
	}

	private void startPrivateOptionActivity() {
		Intent intent = new Intent(this, PrivateOptionActivity.class);
		startActivityForResult(intent, REQUEST_CODE_PRIVATE_OPTION);
	}

	@Override
	protected Fragment getFragment(int position) {
		Fragment fragment;
		// Positions 0 (through default) and 1 both give HomeFragment, and so does any out-of-range
		// position.
		switch (position) {
			case 1:
				fragment = HomeFragment.getInstance();
				break;
			case 2:
				fragment = StudyPlanFragment.getInstance();
				break;
			case 3:
				fragment = MineFragment.getInstance();
				break;
			default:
				fragment = HomeFragment.getInstance();
				break;
		}
		return fragment;
	}

	@Override
	protected void selectTab(int position) {
		findViewById(R.id.rlBottomTabTopbar).setVisibility(View.GONE);
		// This override does not call super.selectTab; it hides the top bar and, for position 1
		// only, opens the private option screen.
		if (position == 1) {
			startPrivateOptionActivity();
		}
	}

	@Override
	public void initData() {
		super.initData();
	}

	private  int currentTab = 0 ;
	@Override
	protected void onResume() {
		super.onResume();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			 // Reads the "tab" extra once, so that coming back from the screen it opened does not
			 // open it again. getInt returns 0 when the key is missing.
			 currentTab = extras.getInt("tab");
			 getIntent().removeExtra("tab");
		}
		selectTab(currentTab);
		// Reset so that a later resume without the extra selects position 0.
		currentTab = 0;
		
	}

	@Override
	public void initEvent() {
		super.initEvent();
	}

	private long firstTime=0;
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				long secondTime = System.currentTimeMillis();
				// For example, a first press at 10000 ms shows the toast and stores 10000; a press
				// at 11500 (1500 ≤ 2000) exits, while one at 13000 would show the toast again.
				// Returning true keeps the base class from handling back.
				if (secondTime-firstTime>2000) {
					showShortToast("再按一次退出");
					firstTime=secondTime;
				}else {
					moveTaskToBack(false);
					System.exit(0);
				}
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// currentPosition comes from the base class, and the fragment is looked up again on each
		// focus change.
		contentFragment=getFragment(currentPosition);
		if (contentFragment!=null) {
			if (contentFragment instanceof IOnFocusListener) {
				((IOnFocusListener)contentFragment).onWindowFocusChanged(hasFocus);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_PICK_CITY) {
			if (resultCode == RESULT_OK) {
				if (data!=null) {
					//city选取返回
					String pickCity=data.getStringExtra("picked_city");
					// A cancelled pick or null data changes nothing; otherwise the picked_city
					// string goes to the home fragment's setCityTextView.
					contentFragment=getFragment(currentPosition);
					if (contentFragment!=null) {
						if (contentFragment instanceof IOnFocusListener) {
							((HomeFragment)contentFragment).setCityTextView(pickCity);
							
						}
					}
				}
				
			}
		}else if (requestCode == REQUEST_CODE_PRIVATE_OPTION ){
			if (resultCode == Activity.RESULT_OK){
				// Any other result leaves the current fragment as it is.
				selectFragment(0);
			}

		}
	}

	private  void updateVersion(){
		UpdateChecker checker = new UpdateChecker(this);
		checker.checkForUpdates();
	}
}
