/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which no registry
 * serves. It reports the device position that Android's LocationManager gives: the newest last
 * known location of the enabled providers, delivered to the registered listeners on the main
 * thread after start(). Without any known position nothing is reported.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	/** How often a client with setLocationNotify(true) looks for a changed position. */
	private static final int NOTIFY_SPAN = 1000;

	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private Location lastReported;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			Location location = lastKnownLocation();
			if (location != null && (lastReported == null || option.scanSpan >= 1000
					|| location.getTime() != lastReported.getTime()
					|| location.getLatitude() != lastReported.getLatitude()
					|| location.getLongitude() != lastReported.getLongitude())) {
				lastReported = location;
				BDLocation bdLocation = new BDLocation(location);
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(bdLocation);
				}
			}
			if (!started) {
				return;
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			} else if (option.locationNotify) {
				handler.postDelayed(this, NOTIFY_SPAN);
			}
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		lastReported = null;
		handler.post(scan);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * The newest last known location among the enabled providers, or null. GPS counts only when
	 * the option opened it. Without the location permission there is no position to report.
	 */
	private Location lastKnownLocation() {
		if (locationManager == null) {
			return null;
		}
		Location best = null;
		try {
			for (String provider : locationManager.getProviders(true)) {
				if (LocationManager.GPS_PROVIDER.equals(provider) && !option.openGps) {
					continue;
				}
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
		} catch (SecurityException e) {
			return null;
		}
		return best;
	}
}
