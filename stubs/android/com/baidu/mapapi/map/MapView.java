/*
 * Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map), which no registry serves. A
 * plain View with no map tiles: it draws a light grid that moves with the map, the location dot,
 * and its BaiduMap's markers (each marker's icon, or a circle without one) at their places
 * around the map's centre (Mercator projection, 256 dp to the world at zoom 0). The info window's
 * view is laid out over its point. A tap on a marker goes to the OnMarkerClickListener, a tap
 * elsewhere to the OnMapClickListener, and a drag moves the map's centre.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public class MapView extends ViewGroup {

	private static final int BACKGROUND = 0xFFF2EFE9;
	private static final int GRID = 0xFFDDD8CE;
	private static final int MARKER = 0xFFE5483D;
	private static final int LOCATION = 0xFF2F80ED;
	private static final float GRID_DP = 64f;
	private static final float MARKER_DP = 8f;
	private static final float ICON_DP = 32f;

	private final BaiduMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect bounds = new Rect();
	private final float density;
	private final int touchSlop;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap(this);
		density = getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * The stand-in has no zoom buttons, so there is nothing to show or hide.
	 */
	public void showZoomControls(boolean show) {
	}

	/**
	 * The stand-in draws no scale bar, so there is nothing to show or hide.
	 */
	public void showScaleControl(boolean show) {
	}

	/**
	 * Nothing runs in the background (no tiles are loaded), so there is nothing to pause.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.clear();
		map.myLocationData = null;
	}

	void addInfoWindowView(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		addView(view);
	}

	/** Pixels per degree of longitude at the current zoom. */
	private double scale() {
		return 256.0 * density * Math.pow(2, map.status.zoom) / 360.0;
	}

	private static double mercator(double latitude) {
		return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
	}

	private static double inverseMercator(double y) {
		return Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(y))) - Math.PI / 2);
	}

	private float screenX(LatLng point) {
		return (float) (getWidth() / 2.0 + (point.longitude - map.status.target.longitude) * scale());
	}

	private float screenY(double latitude) {
		return (float) (getHeight() / 2.0 - (mercator(latitude) - mercator(map.status.target.latitude)) * scale());
	}

	private LatLng toLatLng(float x, float y) {
		LatLng target = map.status.target;
		double longitude = target.longitude + (x - getWidth() / 2.0) / scale();
		double latitude = inverseMercator(mercator(target.latitude) - (y - getHeight() / 2.0) / scale());
		return new LatLng(latitude, longitude);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		InfoWindow infoWindow = map.infoWindow;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (infoWindow != null && child == infoWindow.view && map.status.target != null) {
				int x = Math.round(screenX(infoWindow.position));
				int y = Math.round(screenY(infoWindow.position.latitude)) + infoWindow.yOffset;
				child.layout(x - w / 2, y - h, x - w / 2 + w, y);
			} else {
				child.layout(0, 0, w, h);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		if (map.status.target == null) {
			return;
		}
		// the grid lines sit on fixed longitudes and latitudes, so they move with the map
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(GRID);
		double step = GRID_DP * density / scale();
		double first = Math.floor(toLatLng(0, 0).longitude / step) * step;
		for (double lng = first; screenX(new LatLng(0, lng)) < getWidth(); lng += step) {
			float x = screenX(new LatLng(0, lng));
			canvas.drawLine(x, 0, x, getHeight(), paint);
		}
		double top = mercator(toLatLng(0, 0).latitude);
		double y0 = Math.ceil(top / step) * step;
		for (double m = y0; ; m -= step) {
			float y = screenY(inverseMercator(m));
			if (y > getHeight()) {
				break;
			}
			canvas.drawLine(0, y, getWidth(), y, paint);
		}

		MyLocationData location = map.myLocationData;
		if (map.myLocationEnabled && location != null) {
			LatLng point = new LatLng(location.latitude, location.longitude);
			float x = screenX(point);
			float y = screenY(point.latitude);
			// one degree of latitude is about 111 km
			float radius = (float) (location.accuracy / 111320.0 * scale());
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(LOCATION);
			paint.setAlpha(48);
			canvas.drawCircle(x, y, radius, paint);
			paint.setAlpha(255);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(x, y, 7 * density, paint);
			paint.setColor(LOCATION);
			canvas.drawCircle(x, y, 5 * density, paint);
		}

		for (Marker marker : map.markers) {
			Drawable icon = markerBounds(marker);
			if (icon != null) {
				icon.setBounds(bounds);
				icon.draw(canvas);
			} else {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(MARKER);
				canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), MARKER_DP * density, paint);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2 * density);
				paint.setColor(Color.WHITE);
				canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), MARKER_DP * density, paint);
			}
		}
	}

	/**
	 * Puts the marker's area on screen into bounds: an icon stands with its bottom centre on the
	 * point, a circle is centred on it. Returns the icon, or null for a circle.
	 */
	private Drawable markerBounds(Marker marker) {
		int x = Math.round(screenX(marker.position));
		int y = Math.round(screenY(marker.position.latitude));
		Drawable icon = marker.icon == null ? null : marker.icon.getDrawable(getResources());
		if (icon != null) {
			int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : Math.round(ICON_DP * density);
			int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : Math.round(ICON_DP * density);
			bounds.set(x - w / 2, y - h, x - w / 2 + w, y);
		} else {
			int r = Math.round(MARKER_DP * density);
			bounds.set(x - r, y - r, x + r, y + r);
		}
		return icon;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (map.status.target == null) {
				return true;
			}
			if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
				dragging = true;
				map.dragStart();
			}
			if (dragging) {
				map.dragTo(toLatLng(getWidth() / 2f - (x - lastX), getHeight() / 2f - (y - lastY)));
				lastX = x;
				lastY = y;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				map.dragEnd();
			} else {
				tap(x, y);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				map.dragEnd();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void tap(float x, float y) {
		if (map.status.target != null) {
			// the marker drawn last is on top, so it is hit first
			for (int i = map.markers.size() - 1; i >= 0; i--) {
				Marker marker = map.markers.get(i);
				markerBounds(marker);
				if (bounds.contains(Math.round(x), Math.round(y))) {
					if (map.markerClickListener != null) {
						map.markerClickListener.onMarkerClick(marker);
					}
					return;
				}
			}
		}
		if (map.mapClickListener != null) {
			map.mapClickListener.onMapClick(map.status.target == null ? null : toLatLng(x, y));
		}
	}
}
