/*
 * ScrollView that lets its first child be dragged past the top or bottom edge and springs it back
 * on release. While the view is scrolled to an edge, each move shifts the child's layout by a
 * third of the finger movement, saving its original bounds in normal the first time. On up or
 * cancel, a 200 ms TranslateAnimation carries it back, after which the bounds are restored and
 * normal is cleared. animationFinish blocks touch handling while that animation runs.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class SpringScrollView extends ScrollView {
		private View inner;// 子View
		private float y;// 触摸时的值
		private Rect normal = new Rect();
		private boolean animationFinish = true;

	public SpringScrollView(Context context) {
		super(context);
		
	}
	
	public SpringScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Captured once after inflation; with no child, touches go straight to ScrollView.
		if (getChildCount() > 0)
			inner = getChildAt(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (inner != null) {
			commOnTouchEvent(ev);
		}

		return super.onTouchEvent(ev);
	}

	public void commOnTouchEvent(MotionEvent ev) {
		if (animationFinish) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// y = 0 marks that no previous move sample exists, so the next move compares
				// against its own position and gets a delta of 0.
				y = 0;
				if (isNeedAnimation()) {
					animation();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				final float preY = y == 0 ? ev.getY() : y;
				float nowY = ev.getY();
				// Example: preY 500 and nowY 530 give deltaY -30, so the child moves down 10 px;
				// integer division means a delta of 2 moves nothing.
				int deltaY = (int) (preY - nowY);
				y = nowY;
				// 当滚动到最上或者最下时就不会再滚动，这时移动布局
				if (isNeedMove()) {
					if (normal.isEmpty()) {
						// 保存正常的布局位置
						normal.set(inner.getLeft(), inner.getTop(),
								inner.getRight(), inner.getBottom());
					}
					// 移动布局
					inner.layout(inner.getLeft(), inner.getTop() - deltaY / 3,
							inner.getRight(), inner.getBottom() - deltaY / 3);
				}
				
				break;
			default:
				break;
			}
		}

	}
	public void animation() {
		// 开启动画
		TranslateAnimation ta = new TranslateAnimation(0, 0, 0,
				(float) (normal.top - inner.getTop()));
		ta.setDuration(200);
		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				animationFinish = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 设置回到正常的布局位置
				inner.clearAnimation();
				inner.layout(normal.left, normal.top, normal.right,
						normal.bottom);
				normal.setEmpty();
				animationFinish = true;
			}
		});
		inner.startAnimation(ta);
	}
	public boolean isNeedAnimation() {
		return !normal.isEmpty();
	}

	public boolean isNeedMove() {
		// scrollY 0 is the top edge, and scrollY equal to the content height minus the view height
		// is the bottom edge.
		int offset = inner.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		if (scrollY == 0 || scrollY == offset) {
			return true;
		}
		return false;
	}

}
