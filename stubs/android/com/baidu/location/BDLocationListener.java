/*
 * Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location), which no
 * registry serves: the callback a LocationClient reports each position to.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
