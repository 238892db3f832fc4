/*
 * Builds a vertical menu: a 44dp row of equal-width tabs above a container where the content, a
 * dimmed mask and a white popup area are stacked. Tapping a tab runs switchMenu, which always
 * closes whatever is open and then opens the tapped tab's popup unless that tab was already open.
 * currentTabPosition is the only state; closeMenu, isShowing and setTabText all read it.
 * setDropDownMenu must run once before any tab is tapped.
 */
package com.dalberio.callteacher.commonview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalberio.callteacher.until.DeviceUtils;

import java.util.List;

/**
 * A row of tabs over the content. Tapping a tab opens its popup over the content behind a dimmed
 * mask; tapping it again, or the mask, closes it.
 */
public class DropDownMenu extends LinearLayout {
	private LinearLayout tabMenuView;
	private FrameLayout containerView;
	private FrameLayout popupMenuViews;
	private View maskView;
	/** The open tab, -1 while the menu is closed. */
	private int currentTabPosition = -1;

	public DropDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabMenuView = new LinearLayout(context);
		// Fixed 44dp tab row, converted to pixels for the device.
		addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(context, 44)));
		containerView = new FrameLayout(context);
		// Zero height with weight 1 lets the container fill all space left under the tabs.
		addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	/**
	 * popupViews must line up with tabTexts, with the same count and order, because a tab's index
	 * is also used to find its popup.
	 */
	public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
		for (int i = 0; i < tabTexts.size(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(tabTexts.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					switchMenu(position);
				}
			});
			tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		containerView.addView(contentView);

		maskView = new View(getContext());
		maskView.setBackgroundColor(0x88888888);
		maskView.setVisibility(GONE);
		maskView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
		// Order of adding sets the stacking: content at the bottom, the mask over it, the popups
		// on top, so only the popup stays clickable.
		containerView.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		popupMenuViews = new FrameLayout(getContext());
		popupMenuViews.setBackgroundColor(Color.WHITE);
		popupMenuViews.setVisibility(GONE);
		for (View popup : popupViews) {
			popup.setVisibility(GONE);
			popupMenuViews.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Sets the text of the open tab. */
	public void setTabText(String text) {
		// With no tab open there is no tab to rename, so the call does nothing.
		if (currentTabPosition != -1) {
			((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
		}
	}

	public void closeMenu() {
		if (currentTabPosition != -1) {
			tabMenuView.getChildAt(currentTabPosition).setSelected(false);
			popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
			popupMenuViews.setVisibility(GONE);
			maskView.setVisibility(GONE);
			currentTabPosition = -1;
		}
	}

	public boolean isShowing() {
		return currentTabPosition != -1;
	}

	private void switchMenu(int position) {
		// Must be read before closeMenu, which sets currentTabPosition to -1. Example: with tab 2
		// open, tapping 2 gives open false and only closes; tapping 1 closes 2 and opens 1.
		boolean open = currentTabPosition != position;
		closeMenu();
		if (open) {
			currentTabPosition = position;
			tabMenuView.getChildAt(position).setSelected(true);
			popupMenuViews.getChildAt(position).setVisibility(VISIBLE);
			popupMenuViews.setVisibility(VISIBLE);
			maskView.setVisibility(VISIBLE);
		}
	}
}
