/*
 * Keeps the right-hand compound drawable in step with focus, enabled state and text length. init
 * loads the clear icon and adds a TextWatcher, and each of these changes calls updateDeleteIcon.
 * That method puts the icon in the right slot or removes it, leaving the other three drawables as
 * they were. A touch released over the icon's area clears the text, and the watcher then hides the
 * icon again.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.valrevan.nanning.R;

/**
 * An EditText with a clear icon at its right end, shown while it has focus, is enabled and holds
 * text. Tapping the icon empties the field.
 */
public class EditTextWithDelete extends EditText {

	private Drawable mDeleteDrawable;

	public EditTextWithDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mDeleteDrawable = getResources().getDrawable(R.drawable.edit_delete);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set here or
		// the icon has no size.
		mDeleteDrawable.setBounds(0, 0, mDeleteDrawable.getIntrinsicWidth(), mDeleteDrawable.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateDeleteIcon();
			}
		});
		// Sets the first state: a field created with text but without focus starts with no icon.
		updateDeleteIcon();
	}

	private void updateDeleteIcon() {
		// Also reached from the super constructor, before init has set the icon.
		if (mDeleteDrawable == null) {
			return;
		}
		Drawable[] drawables = getCompoundDrawables();
		boolean show = hasFocus() && isEnabled() && length() > 0;
		setCompoundDrawables(drawables[0], drawables[1], show ? mDeleteDrawable : null, drawables[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateDeleteIcon();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		updateDeleteIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit area starts one icon width in from the right padding. For example, with width
		// 300, right padding 10 and a 40-pixel icon, an up at x 250 or more clears the field.
		// Returning true keeps super from handling that event.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - mDeleteDrawable.getIntrinsicWidth()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
