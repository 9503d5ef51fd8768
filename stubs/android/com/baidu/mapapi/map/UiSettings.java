/*
 * Stand-in for the Baidu map SDK's UiSettings (com.baidu.mapapi.map), which no registry serves.
 */
package com.baidu.mapapi.map;

public class UiSettings {

	UiSettings() {
	}

	/**
	 * The stand-in map draws no compass, so there is nothing to switch.
	 */
	public void setCompassEnabled(boolean enabled) {
	}
}
