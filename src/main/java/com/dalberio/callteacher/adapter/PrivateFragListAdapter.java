/*
 * Supplies the eight pages of a step-by-step pager, creating a ChildPageFragment subtype for each
 * position from 0 to 7. FragmentPagerAdapter keeps created fragments in the FragmentManager and
 * calls getItem only for a page it does not yet hold.
 */
package com.dalberio.callteacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalberio.callteacher.fragment.ChildPageFragment;
import com.dalberio.callteacher.fragment.ClassRankFragment;
import com.dalberio.callteacher.fragment.InformationFragment;
import com.dalberio.callteacher.fragment.PrivateListFragment;
import com.dalberio.callteacher.fragment.SelectClassPathFragment;
import com.dalberio.callteacher.fragment.SelectClassTimeFragment;
import com.dalberio.callteacher.fragment.SelectImproveDirectionFragment;
import com.dalberio.callteacher.fragment.SelectRequireTeacherFragment;
import com.dalberio.callteacher.fragment.SelectTeachingSubjectsFragment;

public class PrivateFragListAdapter extends FragmentPagerAdapter {

	private FragmentManager fm;

	public PrivateFragListAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	@Override
	public int getCount() {
		// The page count is fixed and must match the cases in getItem; a position above 7 would
		// fall to default and return null.
		return 8;
	}

	@Override
	public Fragment getItem(int position) {
		ChildPageFragment f = null;
		switch (position) {
		/**
		 * 0 像个老师
		 * 1 选择教授科目
		 * 2 想提升的方向
		 * 3 上课方式
		 * 4 多少课时
		 * 5 对老师要求
		 * 6 让我们告诉家长
		 * 7 确认
		 */
		case 0:
			// Page 0 comes from getInstance with no position, while every other page receives its
			// own position through newInstance.
			f = PrivateListFragment.getInstance();
			break;
		case 1:
			f = SelectTeachingSubjectsFragment.newInstance(position);
			break;
		case 2:
			f = SelectImproveDirectionFragment.newInstance(position);
			break;
		case 3:
			f = SelectClassPathFragment.newInstance(position);
			break;
		case 4:
			f = SelectClassTimeFragment.newInstance(position);
			break;
			
			case 5:
			f = SelectRequireTeacherFragment.newInstance(position);
			break;
			
			case 6:
			f = InformationFragment.newInstance(position);
			break;
			
			case 7:
			f = ClassRankFragment.newInstance(position);
			break;
		default:
			break;
		}
		
		return f;
	}
}
