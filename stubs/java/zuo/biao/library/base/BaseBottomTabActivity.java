/*
 * Stand-in for ZBLibrary's BaseBottomTabActivity, which no package registry serves. Written from
 * what MainActivity calls: a FragmentActivity with bottom tabs, each tab showing one fragment in a
 * container; choosing a tab marks its views selected and calls selectTab.
 */
package zuo.biao.library.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

public abstract class BaseBottomTabActivity extends FragmentActivity {

	/** Animation played when the activity finishes; 0 for none. */
	protected int exitAnim = 0;
	protected int currentPosition = 0;
	private Fragment currentFragment;

	/** The listener of the library (bottom drag) is not used by this app, which passes null. */
	public void setContentView(int layoutResID, Object listener) {
		setContentView(layoutResID);
	}

	public Activity getActivity() {
		return this;
	}

	protected abstract int[] getTabClickIds();

	protected abstract int[][] getTabSelectIds();

	public abstract int getFragmentContainerResId();

	protected abstract Fragment getFragment(int position);

	protected abstract void selectTab(int position);

	public void initView() {
	}

	public void initData() {
		selectFragment(currentPosition);
	}

	public void initEvent() {
		int[] ids = getTabClickIds();
		for (int i = 0; i < ids.length; i++) {
			final int position = i;
			findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectFragment(position);
				}
			});
		}
	}

	/** Shows the tab's fragment in the container, marks the tab selected and calls selectTab. */
	public void selectFragment(int position) {
		Fragment fragment = getFragment(position);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentFragment != null && currentFragment != fragment) {
			transaction.hide(currentFragment);
		}
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(getFragmentContainerResId(), fragment);
		}
		transaction.commitAllowingStateLoss();
		currentFragment = fragment;
		currentPosition = position;

		for (int[] ids : getTabSelectIds()) {
			for (int i = 0; i < ids.length; i++) {
				findViewById(ids[i]).setSelected(i == position);
			}
		}
		selectTab(position);
	}

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void finish() {
		super.finish();
		if (exitAnim != 0) {
			overridePendingTransition(0, exitAnim);
		}
	}
}
