/*
 * Small text badge placed in a target view's parent at the top right, hidden until a positive
 * count is set.
 */
package cc.pubone.moa.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：放在目标View的右上角，设置数量后显示
 */
public class BadgeView extends TextView {

	/**
	 * target must already have a parent ViewGroup. The gravity in the layout params takes effect
	 * when that parent is a FrameLayout.
	 */
	public BadgeView(Context context, View target) {
		super(context);
		setVisibility(View.GONE);
		((ViewGroup) target.getParent()).addView(this, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	/**
	 * 数量大于0时显示
	 */
	public void setCount(int count) {
		setText(String.valueOf(count));
		// The text is always updated, but the badge shows only above zero: setCount(3) shows "3",
		// while setCount(0) hides it.
		setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}
}
