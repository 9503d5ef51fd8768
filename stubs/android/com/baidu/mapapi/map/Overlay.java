/*
 * Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi.map), which no registry serves:
 * something a BaiduMap keeps and draws over the map.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {

	BaiduMap map;
	int zIndex;

	Overlay() {
	}
}
