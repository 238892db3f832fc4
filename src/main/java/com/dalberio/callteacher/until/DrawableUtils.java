/*
 * Builds backgrounds and text colours in code, so views get rounded, stroked or pressed-aware
 * looks without XML resources.
 */
package com.dalberio.callteacher.until;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {
	/**
	 * A shape (GradientDrawable.RECTANGLE, OVAL...) with rounded corners, a stroke and a fill.
	 */
	public static GradientDrawable getShape(int shape, int radius, int strokeWeight, int strokeColor, int solidColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(shape);
		// radius and strokeWeight are in pixels, so dp values need converting first.
		drawable.setCornerRadius(radius);
		drawable.setStroke(strokeWeight, strokeColor);
		drawable.setColor(solidColor);
		return drawable;
	}

	/**
	 * Shows pressed while the view is pressed, normal otherwise.
	 */
	public static StateListDrawable getSelector(Drawable normal, Drawable pressed) {
		StateListDrawable selector = new StateListDrawable();
		// StateListDrawable uses the first entry whose states match. The empty set matches every
		// state, so the pressed entry must come before it.
		selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
		selector.addState(new int[]{}, normal);
		return selector;
	}

	public static ColorStateList getColorSelector(int normal, int pressed) {
		// Same ordering rule as getSelector. The colour array runs parallel to states, so pressed
		// pairs with state_pressed.
		int[][] states = {{android.R.attr.state_pressed}, {}};
		return new ColorStateList(states, new int[]{pressed, normal});
	}
}
