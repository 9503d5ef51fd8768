/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), which no
 * registry serves: the settings a LocationClient works with.
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		/** Every enabled provider may give the position (GPS only when setOpenGps(true)). */
		Hight_Accuracy
	}

	boolean openGps;
	boolean locationNotify;
	int scanSpan;

	/**
	 * Hight_Accuracy is the only mode the stand-in knows, and the one it always works in.
	 */
	public void setLocationMode(LocationMode mode) {
	}

	/**
	 * The stand-in reports coordinates as LocationManager gives them, whatever type is named.
	 */
	public void setCoorType(String coorType) {
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/**
	 * When set, a started client keeps watching and reports again each time the position changes.
	 */
	public void setLocationNotify(boolean notify) {
		locationNotify = notify;
	}

	/**
	 * The stand-in runs in the app's own process, so there is no location process to keep alive.
	 */
	public void setIgnoreKillProcess(boolean ignore) {
	}

	/**
	 * A span of 1000 ms or more makes a started client report every span; less reports once.
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
