/*
 * Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), which no registry serves:
 * the state of one MapView (zoom and centre, markers, info window, location dot) and the
 * listeners it reports to. A status change that moves the map (animateMapStatus, or a drag on
 * the view) is reported to the OnMapStatusChangeListener at once, ending with
 * onMapStatusChangeFinish and the new status. Nothing is reported while the map has no centre.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private static final float DEFAULT_ZOOM = 12f;

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	MapStatus status = new MapStatus(DEFAULT_ZOOM, null);
	final List<Marker> markers = new ArrayList<Marker>();
	InfoWindow infoWindow;
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	OnMarkerClickListener markerClickListener;
	OnMapClickListener mapClickListener;
	private OnMapStatusChangeListener statusChangeListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		refresh();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		refresh();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void animateMapStatus(MapStatusUpdate update) {
		MapStatus next = update.applyTo(status);
		if (next.zoom == status.zoom && samePlace(next.target, status.target)) {
			return;
		}
		MapStatus previous = status;
		status = next;
		refresh();
		if (status.target != null && statusChangeListener != null) {
			statusChangeListener.onMapStatusChangeStart(previous);
			statusChangeListener.onMapStatusChange(status);
			statusChangeListener.onMapStatusChangeFinish(status);
		}
	}

	private static boolean samePlace(LatLng a, LatLng b) {
		if (a == null || b == null) {
			return a == b;
		}
		return a.latitude == b.latitude && a.longitude == b.longitude;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	/**
	 * Markers are the only overlays the stand-in knows. The new marker is drawn over those
	 * added before it with the same zIndex.
	 */
	public Overlay addOverlay(OverlayOptions options) {
		Marker marker = (Marker) options.newOverlay();
		marker.map = this;
		int i = markers.size();
		while (i > 0 && markers.get(i - 1).zIndex > marker.zIndex) {
			i--;
		}
		markers.add(i, marker);
		refresh();
		return marker;
	}

	/**
	 * Removes every marker, and the info window shown over them.
	 */
	public void clear() {
		for (Marker marker : markers) {
			marker.map = null;
		}
		markers.clear();
		hideInfoWindow();
		refresh();
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		hideInfoWindow();
		this.infoWindow = infoWindow;
		view.addInfoWindowView(infoWindow.view);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			view.removeView(infoWindow.view);
			infoWindow = null;
		}
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	/**
	 * The steps of a drag on the view: start, each move to a new centre, and the end.
	 */
	void dragStart() {
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChangeStart(status);
		}
	}

	void dragTo(LatLng target) {
		status = new MapStatus(status.zoom, target);
		refresh();
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChange(status);
		}
	}

	void dragEnd() {
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChangeFinish(status);
		}
	}

	void refresh() {
		view.requestLayout();
		view.invalidate();
	}
}
