package com.valrevan.ebao.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.valrevan.nanning.R;

import java.util.ArrayList;

/**
 * A row of filter tabs. Child i is tab i, a layout holding the ToggleButton R.id.tBtn with the
 * tab's title. Tapping a tab opens its panel in a popup below the row (tapping it again, tapping
 * outside the panel or onPressBack closes it); a Displayable panel is told show and hide.
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

	private final ArrayList<ToggleButton> mToggleButtons = new ArrayList<ToggleButton>();
	private final ArrayList<View> mPanels = new ArrayList<View>();
	private final ArrayList<FrameLayout> mPanelHolders = new ArrayList<FrameLayout>();
	private PopupWindow mPopupWindow;
	/** Tab whose panel is open, -1 when none. */
	private int mOpenPosition = -1;

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * Adds one tab per title, whose panel is the view at the same index.
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		for (int i = 0; i < viewArray.size(); i++) {
			View tab = LayoutInflater.from(getContext()).inflate(R.layout.view_expand_tab_item, this, false);
			addView(tab);
			ToggleButton button = (ToggleButton) tab.findViewById(R.id.tBtn);
			mToggleButtons.add(button);
			setTitle(textArray.get(i), mToggleButtons.size() - 1);
			final int position = mToggleButtons.size() - 1;
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTabClick(position);
				}
			});

			// The shade around the panel closes it; the panel itself takes its own taps.
			viewArray.get(i).setClickable(true);
			FrameLayout holder = new FrameLayout(getContext());
			holder.setBackgroundColor(getResources().getColor(R.color.ins_mask));
			holder.addView(viewArray.get(i), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			holder.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onPressBack();
				}
			});
			mPanels.add(viewArray.get(i));
			mPanelHolders.add(holder);
		}
	}

	public void setTitle(String valueText, int position) {
		if (position >= 0 && position < mToggleButtons.size()) {
			ToggleButton button = mToggleButtons.get(position);
			button.setTextOn(valueText);
			button.setTextOff(valueText);
			button.setText(valueText);
		}
	}

	/** The title of tab position; "" when there is no such tab. */
	public String getTitle(int position) {
		if (position >= 0 && position < mToggleButtons.size()) {
			return mToggleButtons.get(position).getText().toString();
		}
		return "";
	}

	/**
	 * Closes the open panel. Returns true when one was open, false when there was nothing to
	 * close (the back press is then the screen's).
	 */
	public boolean onPressBack() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			return true;
		}
		return false;
	}

	private void onTabClick(int position) {
		boolean open = position != mOpenPosition;
		onPressBack();
		if (!open) {
			return;
		}
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(getContext());
			mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setOnDismissListener(this);
		}
		mOpenPosition = position;
		mToggleButtons.get(position).setChecked(true);
		mPopupWindow.setContentView(mPanelHolders.get(position));
		View panel = mPanels.get(position);
		if (panel instanceof Displayable) {
			((Displayable) panel).show();
		}
		mPopupWindow.showAsDropDown(this);
	}

	@Override
	public void onDismiss() {
		if (mOpenPosition >= 0) {
			mToggleButtons.get(mOpenPosition).setChecked(false);
			View panel = mPanels.get(mOpenPosition);
			if (panel instanceof Displayable) {
				((Displayable) panel).hide();
			}
			mOpenPosition = -1;
		}
	}
}
