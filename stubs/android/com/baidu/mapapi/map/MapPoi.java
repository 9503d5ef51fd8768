/*
 * Stand-in for the Baidu map SDK's MapPoi (com.baidu.mapapi.map), which no registry serves: a
 * place marked on the map's own base layer. The stand-in map draws no such places, so
 * OnMapClickListener.onMapPoiClick is never called.
 */
package com.baidu.mapapi.map;

public class MapPoi {

	MapPoi() {
	}
}
