/*
 * Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts), which no
 * registry serves. A View that draws the PieData's one data set as a pie: each slice's arc is
 * proportional to its value (values that are not positive numbers get no arc), in the data set's
 * colours, starting at the rotation angle and going clockwise, with an optional hole, the values
 * (through the ValueFormatter, as percentages of the total when set so) and x values written on
 * the slices, and the description at the bottom right. Highlighted slices stand out from the
 * centre. A tap on a slice highlights it and tells the OnChartValueSelectedListener; a tap on the
 * highlighted slice, the hole or outside the pie clears the highlight (onNothingSelected).
 * highlightValues sets the highlight without telling the listener. animateX sweeps the slices
 * open, animateY grows the pie from its centre.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends View {

	private static final float PADDING_DP = 8f;
	private static final float SELECTION_SHIFT_DP = 10f;
	private static final float VALUE_TEXT_SP = 12f;
	private static final float DESCRIPTION_TEXT_SP = 10f;

	private PieData data;
	private float holeRadius = 50f;
	private float transparentCircleRadius = 55f;
	private boolean drawHole = true;
	private String description = "";
	private boolean drawYValues = true;
	private boolean drawXValues = true;
	private boolean usePercentValues;
	private float rotationAngle = 270f;
	private ValueFormatter valueFormatter;
	private OnChartValueSelectedListener listener;
	/** The x index of the highlighted slice, or -1. */
	private int highlighted = -1;
	private float phaseX = 1f;
	private float phaseY = 1f;
	private ValueAnimator animatorX;
	private ValueAnimator animatorY;

	private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float density;
	private final float scaledDensity;
	private final int touchSlop;
	private float downX, downY;

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(PieData data) {
		this.data = data;
		highlighted = -1;
		invalidate();
	}

	/** The hole's radius in percent of the pie's radius. */
	public void setHoleRadius(float percent) {
		holeRadius = percent;
		invalidate();
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHole = enabled;
		invalidate();
	}

	/**
	 * The radius, in percent of the pie's radius, of the half-transparent ring drawn around the
	 * hole; a radius no larger than the hole's draws none.
	 */
	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadius = percent;
		invalidate();
	}

	public void setDescription(String description) {
		this.description = description;
		invalidate();
	}

	public void setDrawYValues(boolean enabled) {
		drawYValues = enabled;
		invalidate();
	}

	public void setDrawXValues(boolean enabled) {
		drawXValues = enabled;
		invalidate();
	}

	/**
	 * The stand-in chart has no centre text, so there is nothing to switch.
	 */
	public void setDrawCenterText(boolean enabled) {
	}

	/**
	 * The stand-in chart draws no legend, so there is nothing to switch.
	 */
	public void setDrawLegend(boolean enabled) {
	}

	/**
	 * The stand-in chart does not turn by touch, so there is nothing to switch.
	 */
	public void setRotationEnabled(boolean enabled) {
	}

	/** Where the first slice starts, in degrees clockwise from three o'clock. */
	public void setRotationAngle(float angle) {
		rotationAngle = angle;
		invalidate();
	}

	/** Writes each value on its slice as its share of the total, in percent. */
	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
		invalidate();
	}

	public void setValueFormatter(ValueFormatter formatter) {
		valueFormatter = formatter;
		invalidate();
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Highlights the slice of the first Highlight's x index (the pie has one data set); null or an
	 * empty array clears the highlight.
	 */
	public void highlightValues(Highlight[] highlights) {
		if (highlights == null || highlights.length == 0 || highlights[0] == null) {
			highlighted = -1;
		} else {
			highlighted = highlights[0].getXIndex();
		}
		invalidate();
	}

	public void animateX(int durationMillis) {
		if (animatorX != null) {
			animatorX.cancel();
		}
		animatorX = phaseAnimator(durationMillis, true);
	}

	public void animateXY(int durationMillisX, int durationMillisY) {
		animateX(durationMillisX);
		if (animatorY != null) {
			animatorY.cancel();
		}
		animatorY = phaseAnimator(durationMillisY, false);
	}

	private ValueAnimator phaseAnimator(int durationMillis, final boolean x) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (x) {
					phaseX = (Float) animation.getAnimatedValue();
				} else {
					phaseY = (Float) animation.getAnimatedValue();
				}
				invalidate();
			}
		});
		if (x) {
			phaseX = 0f;
		} else {
			phaseY = 0f;
		}
		animator.start();
		return animator;
	}

	private static float sliceValue(Entry entry) {
		float value = entry.getVal();
		return value > 0 && !Float.isInfinite(value) ? value : 0f;
	}

	private float total() {
		float total = 0f;
		for (Entry entry : data.getDataSet().getYVals()) {
			total += sliceValue(entry);
		}
		return total;
	}

	private boolean hasSlices() {
		return data != null && data.getDataSet() != null && total() > 0;
	}

	private float radius() {
		return Math.min(getWidth(), getHeight()) / 2f - (PADDING_DP + SELECTION_SHIFT_DP) * density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = radius() * phaseY;
		if (hasSlices() && radius > 0) {
			PieDataSet dataSet = data.getDataSet();
			List<Entry> entries = dataSet.getYVals();
			float total = total();
			float shift = SELECTION_SHIFT_DP * density;

			float angle = rotationAngle;
			slicePaint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < entries.size(); i++) {
				Entry entry = entries.get(i);
				float sweep = sliceValue(entry) / total * 360f * phaseX;
				if (sweep > 0) {
					float dx = 0;
					float dy = 0;
					if (entry.getXIndex() == highlighted) {
						double middle = Math.toRadians(angle + sweep / 2);
						dx = (float) Math.cos(middle) * shift;
						dy = (float) Math.sin(middle) * shift;
					}
					oval.set(cx + dx - radius, cy + dy - radius, cx + dx + radius, cy + dy + radius);
					slicePaint.setColor(dataSet.getColor(i));
					canvas.drawArc(oval, angle, sweep, true, slicePaint);
				}
				angle += sweep;
			}

			if (drawHole) {
				if (transparentCircleRadius > holeRadius) {
					slicePaint.setColor(Color.WHITE);
					slicePaint.setAlpha(100);
					canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, slicePaint);
				}
				slicePaint.setColor(Color.WHITE);
				canvas.drawCircle(cx, cy, radius * holeRadius / 100f, slicePaint);
			}

			if (drawYValues || drawXValues) {
				textPaint.setColor(Color.WHITE);
				textPaint.setTextSize(VALUE_TEXT_SP * scaledDensity);
				// the texts sit halfway across the ring (or the slice, without a hole)
				float inner = drawHole ? radius * holeRadius / 100f : 0f;
				float textRadius = (inner + radius) / 2f;
				angle = rotationAngle;
				for (int i = 0; i < entries.size(); i++) {
					Entry entry = entries.get(i);
					float sweep = sliceValue(entry) / total * 360f * phaseX;
					if (sweep > 0) {
						double middle = Math.toRadians(angle + sweep / 2);
						float x = cx + (float) Math.cos(middle) * textRadius;
						float y = cy + (float) Math.sin(middle) * textRadius;
						float lineHeight = textPaint.getFontSpacing();
						if (drawYValues && drawXValues) {
							canvas.drawText(valueText(entry, total), x, y, textPaint);
							canvas.drawText(xText(entry), x, y + lineHeight, textPaint);
						} else if (drawYValues) {
							canvas.drawText(valueText(entry, total), x, y + lineHeight / 3, textPaint);
						} else {
							canvas.drawText(xText(entry), x, y + lineHeight / 3, textPaint);
						}
					}
					angle += sweep;
				}
			}
		}

		if (description != null && description.length() > 0) {
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(DESCRIPTION_TEXT_SP * scaledDensity);
			textPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth() - PADDING_DP * density, getHeight() - PADDING_DP * density, textPaint);
			textPaint.setTextAlign(Paint.Align.CENTER);
		}
	}

	private String valueText(Entry entry, float total) {
		float value = usePercentValues ? entry.getVal() / total * 100f : entry.getVal();
		String text = valueFormatter != null ? valueFormatter.getFormattedValue(value)
				: new DecimalFormat("0.0").format(value);
		return usePercentValues ? text + " %" : text;
	}

	private String xText(Entry entry) {
		List<String> xVals = data.getXVals();
		int index = entry.getXIndex();
		return xVals != null && index >= 0 && index < xVals.size() ? xVals.get(index) : "";
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
				tap(event.getX(), event.getY());
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void tap(float x, float y) {
		Entry entry = entryAt(x, y);
		if (entry == null || entry.getXIndex() == highlighted) {
			if (highlighted != -1) {
				highlighted = -1;
				invalidate();
				if (listener != null) {
					listener.onNothingSelected();
				}
			}
			return;
		}
		highlighted = entry.getXIndex();
		invalidate();
		if (listener != null) {
			listener.onValueSelected(entry, 0);
		}
	}

	/** The entry whose slice lies under the point, or null for the hole and outside the pie. */
	private Entry entryAt(float x, float y) {
		if (!hasSlices()) {
			return null;
		}
		float dx = x - getWidth() / 2f;
		float dy = y - getHeight() / 2f;
		double distance = Math.hypot(dx, dy);
		float radius = radius();
		if (distance > radius || (drawHole && distance < radius * holeRadius / 100f)) {
			return null;
		}
		float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle;
		angle = ((angle % 360f) + 360f) % 360f;
		List<Entry> entries = data.getDataSet().getYVals();
		float total = total();
		float start = 0f;
		for (Entry entry : entries) {
			float sweep = sliceValue(entry) / total * 360f;
			if (sweep > 0 && angle >= start && angle < start + sweep) {
				return entry;
			}
			start += sweep;
		}
		return null;
	}
}
