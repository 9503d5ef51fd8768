/*
 * Shows a Baidu map centred on the device's location and plots nearby places as tappable markers;
 * an int "type" extra picks hospitals (0), drugstores (1) or agencies (2), which sets the marker
 * icons and the server query. onCreate sets up the map and a location client, and the first usable
 * fix centres the map and calls getData. After that, each finished pan or zoom at level 12 or
 * above calls getData again with the new map centre. A non-empty response clears the map and
 * rebuilds datas, and each MapItem adds its own marker, so datas and the map's overlays stay
 * paired for the marker-click lookup.
 */
package com.valrevan.ebao.activity.convenient;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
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
import com.valrevan.app.vo.assistant.Handle;
import com.valrevan.app.vo.assistant.HandleListInfo;
import com.valrevan.app.vo.assistant.Hosp;
import com.valrevan.app.vo.assistant.HospListInfo;
import com.valrevan.app.vo.assistant.Pharmacy;
import com.valrevan.app.vo.assistant.PharmacyListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class FindHospitalMapActivity extends BaseActivity {
	MapView mMapView;
	BaiduMap mBaiduMap;
	/**
	 * Only 0, 1 and 2 assign icons in onCreate and send a request in getData; any other value
	 * leaves both icons unset and getData does nothing.
	 */
	int type=0;
	/**
	 * One MapItem per marker now on the map. A non-empty response replaces the whole list, and
	 * onMarkerClick searches it by marker reference.
	 */
	List<MapItem> datas=new ArrayList<FindHospitalMapActivity.MapItem>();
	// 定位相关
	LocationClient mLocClient;
	public MyLocationListener myListener = new MyLocationListener();
	BitmapDescriptor mCurrentMarker;
	/**
	 * Lets only the first accepted fix centre the map and fetch data.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Stays null until the first fix arrives, so an early tap on rl_location reaches the null
	 * branch of setCenterPosition.
	 */
	LatLng myLatLng=null;
	/**
	 * The highlighted marker. Its icon goes back to icon_marker on the next marker tap or map tap,
	 * but the reference itself is never cleared.
	 */
	Marker currentMarker;
	BitmapDescriptor icon_marker;
	BitmapDescriptor icon_marker_selected;
	private LinearLayout ll_back;
	private RelativeLayout rl_location;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finddrugstorebdmap);
		type=getIntent().getIntExtra("type", 0);
		initTopbar();
		ll_back=(LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});
		// Icons must be set before any MapItem is built, because its constructor uses icon_marker
		// for each new overlay.
		switch (type) {
		case 0:
			icon_marker=BitmapDescriptorFactory.fromResource(R.drawable.marker_h);
			icon_marker_selected=BitmapDescriptorFactory.fromResource(R.drawable.marker_h_selected);
			break;
		case 1:
			icon_marker=BitmapDescriptorFactory.fromResource(R.drawable.marker_d);
			icon_marker_selected=BitmapDescriptorFactory.fromResource(R.drawable.marker_d_selected);
			break;
		case 2:
			icon_marker=BitmapDescriptorFactory.fromResource(R.drawable.marker_j);
			icon_marker_selected=BitmapDescriptorFactory.fromResource(R.drawable.marker_j_selected);
			break;

		default:
			break;
		}
		rl_location=(RelativeLayout) findViewById(R.id.rl_location);
		rl_location.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				setCenterPosition(myLatLng);
				
			}
		});
		tvTitle.setText(R.string.findyy);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);//隐藏缩放按钮
		//隐藏比例尺
		mMapView.showScaleControl(false);

		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms, but the listener stops the client after the first callback
		// that passes its null checks.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();

		mBaiduMap.getUiSettings().setCompassEnabled(false);
		//缩放到18级
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(18);  
		mBaiduMap.animateMapStatus(u); 
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Resets the old highlight before searching, so a tap on a marker not found in
				// datas still clears the highlight and opens no window.
				if(currentMarker!=null){
					currentMarker.setIcon(icon_marker);
				}
				for (int i = 0; i < datas.size(); i++) {

					// Compares by reference; the markers are the ones the MapItem constructor
					// added.
					if (datas.get(i).marker==marker) {
						currentMarker=marker;
						MapItem mapItem = datas.get(i);
						marker.setIcon(icon_marker_selected);
						View infoView = LayoutInflater.from(FindHospitalMapActivity.this).inflate(
								R.layout.view_item_map, null);
						TextView tvName=(TextView) infoView.findViewById(R.id.tv_name);
						TextView tvAddress=(TextView) infoView.findViewById(R.id.tv_address);
						final TextView tvPhone=(TextView) infoView.findViewById(R.id.tv_phone);
						TextView tvDaozhe=(TextView) infoView.findViewById(R.id.tv_daozhe);
						
						tvName.setText(mapItem.name);
						tvAddress.setText(mapItem.address);
						// With no phone, the placeholder text is shown and no dial listener is
						// attached; with one, the dial intent uses the displayed text, trimmed.
						if (!TextUtils.isEmpty(mapItem.phone)) {
							tvPhone.setText(mapItem.phone);
							tvPhone.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tvPhone.getText().toString().trim()));
									startActivity(intent);
								}
							});
							
						} else {
							tvPhone.setText("暂无号码");
						}
						
						final String latitude = mapItem.latitude;
						final String longitude = mapItem.longitude;
						tvDaozhe.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								try {
									// Builds a geo URI from the server strings, so latitude "22.8"
									// and longitude "108.3" give geo:22.8,108.3; the catch covers
									// startActivity failing when no app handles the URI.
									Uri uri = Uri.parse("geo:"+latitude+","+longitude);
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(intent);
								} catch (Exception e) {
									toast("未发现百度地图软件");
								}
							}
						});
						
						
						
						LatLng ll = marker.getPosition();
						// Anchors the window to the marker's position, with a y offset of -47
						// passed as InfoWindow's third argument.
						mInfoWindow = new InfoWindow(infoView, ll, -47);
						mBaiduMap.showInfoWindow(mInfoWindow);
					}
				}

				// Returns true for every marker tap, whether or not a match was found.
				return true;
			}
		});
		mBaiduMap.setOnMapClickListener(new OnMapClickListener() {
			
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}
			
			@Override
			public void onMapClick(LatLng point) {
				// Hides the window and restores the normal icon, but currentMarker still points at
				// the old marker.
				mBaiduMap.hideInfoWindow();
				if(currentMarker!=null){
					currentMarker.setIcon(icon_marker);
				}
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {
			/**
			 * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
			 * @param status 地图状态改变开始时的地图状态
			 */
			public void onMapStatusChangeStart(MapStatus status){
			}
			/**
			 * 地图状态变化中
			 * @param status 当前地图状态
			 */
			public void onMapStatusChange(MapStatus status){
				
			}
			/**
			 * 地图状态改变结束
			 * @param status 地图状态改变结束后的地图状态
			 */
			public void onMapStatusChangeFinish(MapStatus status){
				// Checks the zoom at the end of a gesture or animation; below 12 no request is
				// sent, so zoom 11.5 keeps the current markers.
				if (mBaiduMap.getMapStatus().zoom < 12) {
					return;
				}
				// The map centre after the change becomes the search point for the next request.
				LatLng mCenterLatLng = status.target;
				getData(mCenterLatLng);
			}
		});
	}
	private InfoWindow mInfoWindow;
	private void toast(String msg) {
		ToastUtil.show(this, msg);
	}
	/**
	 * Routes by type to the matching request. Each request is sent with request code 1, and its
	 * callback casts the result to that type's list class.
	 */
	private void getData(LatLng center) {
		switch (type) {
		case 0:
			getHospitalData(center);
			break;
		case 1:
			getDrugStoreData(center);
			break;
		case 2:
			getAgencyData(center);
			break;

		default:
			break;
		}
	}
	protected void getAgencyData(LatLng center) {
		RequestParams requestParams=new RequestParams();
		// All three queries share dist_limit 5, start 0 and count 30, asking for the first page of
		// up to 30 results near the given centre.
		requestParams.put("pharm_name", "");
		requestParams.put("dist_limit", "5");
		requestParams.put("district", "");
		requestParams.put("favorite", "");
		requestParams.put("order", "");
		requestParams.put("longitude", center.longitude+"");
		requestParams.put("latitude", center.latitude+"");
		requestParams.put("start", "0");
		requestParams.put("count", "30");
		loadForPost(1, ApiConfig.queryHandleUrl, requestParams, HandleListInfo.class, new RequestCallBack(){

			@Override
			public void requestSuccess(int reqCode, Object ret) {
				handleResponse(reqCode,(HandleListInfo) ret);
			}

			

			private void handleResponse(int reqCode, HandleListInfo ret) {
				List<Handle> handleList = ret.getHandleList();
				// A null or empty list leaves the old markers and datas in place; otherwise the
				// map is cleared before rebuilding, because each new MapItem adds its own overlay
				// and a later clear would remove those new markers.
				if (handleList!=null&&handleList.size()>0) {
					mBaiduMap.clear();//清空之前的地图覆盖物
					datas.clear();
					for (Handle item : handleList) {
						MapItem mapItem=new MapItem(item.getAgency_name(), item.getAddress(), item.getLongitude(), item.getLatitude(), item.getPhone1());
						datas.add(mapItem);
					}
				}
			}
		});
		
	}
	protected void getDrugStoreData(LatLng center) {
		RequestParams requestParams=new RequestParams();
		requestParams.put("pharm_name", "");
		requestParams.put("dist_limit", "5");
		requestParams.put("district", "");
		requestParams.put("favorite", "");
		requestParams.put("order", "");
		requestParams.put("longitude", center.longitude+"");
		requestParams.put("latitude", center.latitude+"");
		requestParams.put("start", "0");
		requestParams.put("count", "30");
		loadForPost(1, ApiConfig.queryPharmUrl, requestParams, PharmacyListInfo.class, new RequestCallBack(){

			@Override
			public void requestSuccess(int reqCode, Object ret) {
				handleResponse(reqCode,(PharmacyListInfo) ret);
			}

			

			private void handleResponse(int reqCode, PharmacyListInfo ret) {
				List<Pharmacy> list = ret.getPharmacylist();
				if (list!=null&&list.size()>0) {
					mBaiduMap.clear();//清空之前的地图覆盖物
					datas.clear();
					for (Pharmacy item : list) {
						// Uses the first non-empty of phone1, phone2 and phone3, or "" if all are
						// empty, so the info window shows the placeholder.
						String phone="";
						if(!TextUtils.isEmpty(item.getPhone1())){
							phone=item.getPhone1();
						}else if(!TextUtils.isEmpty(item.getPhone2())){
							phone=item.getPhone2();
						}else if(!TextUtils.isEmpty(item.getPhone3())){
							phone=item.getPhone3();
						}
						MapItem mapItem=new MapItem(item.getPharm_name(), item.getAddress(), item.getLongitude(), item.getLatitude(),phone);
						datas.add(mapItem);
					}
				}
			}
		});
		
	}
	protected void getHospitalData(LatLng center) {
		RequestParams requestParams=new RequestParams();
		requestParams.put("hosp_name", "");
		requestParams.put("longitude", center.longitude+"");
		requestParams.put("latitude", center.latitude+"");
		requestParams.put("dist_limit", "5");
		requestParams.put("district", "");
		requestParams.put("ent_cat_id", "");
		requestParams.put("level", "");
		requestParams.put("order", "");
		requestParams.put("start", "0");
		requestParams.put("count", "30");
		loadForPost(1, ApiConfig.queryHospUrl, requestParams, HospListInfo.class, new RequestCallBack(){

			@Override
			public void requestSuccess(int reqCode, Object ret) {
				handleResponse(reqCode,(HospListInfo) ret);
			}

			private void handleResponse(int reqCode, HospListInfo ret) {
				List<Hosp> hosplist=ret.getHosplist();
				
					
				// Same rule as the other queries, written as an early return: an empty result
				// keeps the previous markers.
				if (hosplist == null||hosplist.size() == 0) {
					return;
				}
				mBaiduMap.clear();//清空之前的地图覆盖物
				datas.clear();
				for (int i = 0; i < hosplist.size(); i++) {
					Hosp item = hosplist.get(i);
					String phone="";
					if(!TextUtils.isEmpty(item.getPhone1())){
						phone=item.getPhone1();
					}else if(!TextUtils.isEmpty(item.getPhone2())){
						phone=item.getPhone2();
					}else if(!TextUtils.isEmpty(item.getPhone3())){
						phone=item.getPhone3();
					}
					// Address comes from getHosp_address here, while the other two queries use
					// getAddress.
					MapItem mapItem=new MapItem(item.getHosp_name(), item.getHosp_address(), item.getLongitude(), item.getLatitude(), phone);
					datas.add(mapItem);
				}
			}
		});
		
	}
	@Override
	protected void onPause() {
		// activity 暂停时同时暂停地图控件
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// activity 恢复时同时恢复地图控件
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		//释放资源
		mMapView.onDestroy();
		// With mMapView null, any later location callback returns at the null check instead of
		// using the map.
		mMapView = null;
		
		super.onDestroy();
		// The icons are recycled after super.onDestroy, once the map view has been destroyed.
		icon_marker.recycle();
		icon_marker_selected.recycle();
	}

	/**
	 * Builds its marker as a side effect, so creating one draws a pin on mBaiduMap with the normal
	 * icon.
	 */
	class MapItem{
		public MapItem(String name,String address,String longitude,String latitude,String phone){
			this.name=name;
			this.phone=phone;
			this.latitude=latitude;
			this.longitude=longitude;
			this.address=address;
			// Coordinates arrive as strings and go through Float.parseFloat, so a null or
			// non-numeric value throws here. LatLng takes latitude first, although the constructor
			// takes longitude first.
			LatLng point = new LatLng(Float.parseFloat(latitude), Float.parseFloat(longitude));
			MarkerOptions option = new MarkerOptions()
					.position(point)
					.icon(icon_marker);
			marker = (Marker) mBaiduMap.addOverlay(option);
			
		}
		public String name;
		public String address;
		public String phone;
		public Marker marker;
		public String longitude;
		public String latitude;
	}
	/**
	 * 移动到地图中心
	 * 
	 * @param latLng
	 */
	void setCenterPosition(LatLng latLng) {
		// A null position only shows a toast; the map does not move.
		if (latLng == null) {
			toast("定位失败");
		} else {
			//缩放到18级
			MapStatusUpdate u1 = MapStatusUpdateFactory.zoomTo(18);  
			mBaiduMap.animateMapStatus(u1); 
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.animateMapStatus(u);
		}
	}
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			
			// Accuracy comes from the fix, but the direction is fixed at 100.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix sets myLatLng and triggers the first fetch; later data loads come
			// from map-status changes.
			if (isFirstLoc) {
				isFirstLoc = false;
				myLatLng = new LatLng(location.getLatitude(),
						location.getLongitude());
				setCenterPosition(myLatLng);
				getData(myLatLng);
			}
			// Stops the client after every fix that passed the checks, so in practice it stops
			// after the first one.
			mLocClient.stop();
		}

	}
}
