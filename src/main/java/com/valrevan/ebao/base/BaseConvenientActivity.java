/*
 * Adds Baidu location to the base activity: onCreate configures a LocationClient, and
 * LocationReceiver passes each fix to the getLocation hook and then stops the client, so each
 * start yields one fix. doRequest calls getData(0, 0) only while isFirstRequest is true, and the
 * base getData clears that flag. mRun runs doRequest and is removed from mHandler in onDestroy.
 */
package com.valrevan.ebao.base;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaseConvenientActivity extends BaseActivity {
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new LocationReceiver();
	public boolean isFirstRequest = true;
	public Handler mHandler = new Handler();
	public Runnable mRun = new Runnable() {
		@Override
		public void run() {
			doRequest();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBDLocation();
	}

	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			getLocation(bdLocation);
			if (mLocationClient != null && mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
			
		}

	}

	public void getLocation(BDLocation bdLocation) {
	}

	/**
	 * Synchronized so two concurrent calls cannot both pass the isFirstRequest check, provided an
	 * overriding getData still clears the flag through super.
	 */
	public synchronized void doRequest() {
		if (isFirstRequest) {
			getData(0, 0);
		}
	}

	public void getData(int start, int mode) {
		if (isFirstRequest) {
			isFirstRequest = false;
		}
	}

	/**
	 * The client is registered and configured here but not started.
	 */
	private void initBDLocation() {
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(true);
		mLocationClient.setLocOption(option);
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mRun);
		super.onDestroy();
		if (null != mLocationClient) {
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
			// Unregistering and nulling run only once, because myListener is null on any later
			// call.
			if (myListener != null) {
				mLocationClient.unRegisterLocationListener(myListener);
				myListener = null;
				mLocationClient=null;
			}
		}
		dismissProgressDialog();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
