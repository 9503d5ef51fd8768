/*
 * Shows one place, passed in through Intent extras, as a single marker on a Baidu map, together
 * with the user's own location. onCreate sets up the map and starts the location client, then
 * calls initData. initData picks the marker icons from the "type" extra, fills markerBean and
 * centres the map on the place. Tapping the marker opens an info window built from markerBean,
 * with dial and navigation actions; tapping the map closes it and restores the normal icon. The
 * location listener saves the first fix in myLatLng for setCenterPosition and then stops the
 * client.
 */
package com.valrevan.ebao.activity.convenient;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.nanning.R;

/**
 * 地图显示单个地点的详情
 */
public class MapDetailActivity extends BaseActivity {
	
	/**
	 * Accepted values of the "type" extra checked in initData; each one selects a normal and a
	 * selected marker icon.
	 */
	public static final String HOS="hos";
	public static final String ORG="org";
	public static final String DRUG="drug";
	
	MapView mMapView;
	BaiduMap mBaiduMap;
	/**
	 * Registered with mLocClient in onCreate; its callback feeds the location layer and fills
	 * myLatLng.
	 */
	public MyLocationListener myListener = new MyLocationListener();
	LocationClient mLocClient;
	/**
	 * Cleared on the first received fix, so only that fix is copied into myLatLng.
	 */
	boolean isFirstLoc = true;
	/**
	 * Stays null until a location arrives; setCenterPosition only shows a toast while it is null.
	 */
	LatLng myLatLng=null;
	BitmapDescriptor mCurrentMarker;
	/**
	 * Assigned in initData; if the type extra matches none of DRUG, HOS or ORG, neither icon is
	 * assigned.
	 */
	BitmapDescriptor icon_marker,icon_marker_selected;//marker图标

	LinearLayout ll_back;
	RelativeLayout rl_location;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finddrugstorebdmap);
		initTopbar();

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MapDetailActivity.this.finish();
			}
		});

		rl_location = (RelativeLayout) findViewById(R.id.rl_location);
		rl_location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setCenterPosition();
			}
		});
		
		tvTitle.setText("找医院");

		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll");// 设置坐标类型
		// Asks for a fix every 1000 ms, but the listener stops the client after the first location
		// it receives.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		// Must run after mBaiduMap is obtained, because it adds the marker overlay and animates
		// the map.
		initData();
		//  点击marker显示
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// Switches the stored place's marker to the selected icon; onMapClick switches it
				// back to icon_marker.
				markerBean.marker.setIcon(icon_marker_selected);
				View view = LayoutInflater.from(MapDetailActivity.this).inflate(
						R.layout.view_item_map, null);
				TextView tv_name = (TextView) view
						.findViewById(R.id.tv_name);
				TextView tv_address = (TextView) view
						.findViewById(R.id.tv_address);
				TextView tv_phone = (TextView) view
						.findViewById(R.id.tv_phone);
				TextView tv_daozhe = (TextView) view
						.findViewById(R.id.tv_daozhe);
				tv_name.setText(markerBean.name);
				tv_address.setText(markerBean.address);
				final String phone=markerBean.phone;
				// A click handler that opens the dialer is attached only for a non-empty number;
				// otherwise the placeholder text is shown and tapping does nothing.
				if (!TextUtils.isEmpty(phone)) {
					tv_phone.setText(phone);
					tv_phone.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							call(phone);
						}
					});
				}else{
					tv_phone.setText("暂无号码");
				}
				
				final String lng=markerBean.lng;
				final String lat=markerBean.lat;
				tv_daozhe.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// The URI carries the location as "lat,lng" plus the place's name and
							// address, and targets the map app's package. If parsing fails, or no
							// activity can handle the intent, the catch shows the "no map app"
							// toast.
							Intent in = Intent
									.parseUri("intent://map/marker?location="
											+ lat
											+ ","
											+ lng
											+ "&title=" + markerBean.name + "&content=" + markerBean.address + "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
											0);
							startActivity(in);
						} catch (Exception e) {
							toast("未发现百度地图软件");
						}
					}
				});
				

				
				LatLng ll = marker.getPosition();

				// -47 is the window's vertical offset from the marker position passed as ll.
				mInfoWindow = new InfoWindow(view, ll, -47);
				mBaiduMap.showInfoWindow(mInfoWindow);

				// Returning true marks the marker tap as handled here.
				return true;
			}

		});
		//地图点击事件
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			/**
			 * 地图单击事件回调函数
			 * 
			 * @param point
			 *            点击的地理坐标
			 */
			public void onMapClick(LatLng point) {

				mBaiduMap.hideInfoWindow();
				markerBean.marker.setIcon(icon_marker);
			}

			/**
			 * 地图内 Poi 单击事件回调函数
			 * 
			 * @param poi
			 *            点击的 poi 信息
			 */
			public boolean onMapPoiClick(MapPoi poi) {
				// Returning false leaves map POI taps unhandled by this listener.
				return false;
			}
		});
		//地图状态改变相关回调
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			public void onMapStatusChangeStart(MapStatus status) {

			}

			/**
			 * 地图状态变化结束
			 * 
			 * @param status
			 *            地图状态改变的最终状态
			 */
			public void onMapStatusChangeFinish(MapStatus status) {
			}

			/**
			 * 地图状态变化中
			 * 
			 * @param status
			 *            当前地图状态
			 */
			public void onMapStatusChange(MapStatus status) {
			}
		});
	}

	@Override
	protected void onPause() {
		// The map view is paused and resumed together with the activity.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		// With mMapView null, any later fix is dropped by the listener's null check.
		mMapView = null;
		super.onDestroy();
		icon_marker.recycle();
		icon_marker_selected.recycle();
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// The heading is a constant 100, so the location arrow always points the same way
			// whatever the real direction.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				myLatLng = new LatLng(location.getLatitude(),
						location.getLongitude());
			}
			// Stopping after the first fix means myLatLng is never refreshed while this activity
			// is open.
			mLocClient.stop();
		}
	}


	/**
	 * 回到当前位置(定位中心点)
	 */
	void setCenterPosition() {
		if (myLatLng==null) {
			toast("正在定位");
			return;
		}
		// Two separate animations: zoom to level 18, then move the centre to the saved fix.
		// initData uses the same pair to centre on the place.
		MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(18);
		mBaiduMap.animateMapStatus(update);
		update = MapStatusUpdateFactory.newLatLng(myLatLng);
		mBaiduMap.animateMapStatus(update);
	}
	
	private InfoWindow mInfoWindow;
	MarkerBean markerBean;
	/**
	 * Holds the one place shown. lat and lng are kept as the strings received and are parsed only
	 * when the marker is built.
	 */
	class MarkerBean {
		public Marker marker;
		public String lat;
		public String lng;
		public String name;
		public String address;
		public String phone;
	}

	
	private void toast(String msg){
		ToastUtil.show(this, msg);
	}
	
	//电话拨打
	private void call(String number){
		// ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
		Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
		startActivity(intent);
	}

	void initData() {
		markerBean = new MarkerBean();
		Intent intent = getIntent();
		String indexType = intent.getStringExtra("type");
		if (DRUG.equals(indexType)) {
			icon_marker = BitmapDescriptorFactory
					.fromResource(R.drawable.marker_d);
			icon_marker_selected = BitmapDescriptorFactory
					.fromResource(R.drawable.marker_d_selected);
		} else if (HOS.equals(indexType)) {
			icon_marker = BitmapDescriptorFactory
					.fromResource(R.drawable.marker_h);
			icon_marker_selected = BitmapDescriptorFactory
					.fromResource(R.drawable.marker_h_selected);
		} else if (ORG.equals(indexType)) {
			icon_marker = BitmapDescriptorFactory
					.fromResource(R.drawable.marker_j);
			icon_marker_selected = BitmapDescriptorFactory
					.fromResource(R.drawable.marker_j_selected);
		}
		// Reads the same launching intent as getIntent above.
		Intent in=getIntent();
		markerBean.name = in.getStringExtra("name");
		markerBean.address = in.getStringExtra("address");
		markerBean.lat = in.getStringExtra("lat");
		markerBean.lng = in.getStringExtra("lng");
		markerBean.phone=in.getStringExtra("phone");
		// If lat or lng is missing or not numeric, Float.parseFloat throws. The catch then leaves
		// no marker, no centring and markerBean.marker null. A float keeps about seven significant
		// digits, so a value such as 108.366543 is rounded before LatLng widens it to double.
		try {
			LatLng ll = new LatLng(Float.parseFloat(markerBean.lat),
					Float.parseFloat(markerBean.lng));
			MarkerOptions option = new MarkerOptions().position(ll)
					.icon(icon_marker).zIndex(9).draggable(true);
			Marker marker = (Marker) mBaiduMap.addOverlay(option);
			markerBean.marker = marker;
			MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(18);
			mBaiduMap.animateMapStatus(update);
			update = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(update);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
