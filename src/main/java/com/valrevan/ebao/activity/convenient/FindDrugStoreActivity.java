/*
 * Shows a paged list of pharmacies from ApiConfig.queryPharmUrl, searched by name and sent with
 * the device's coordinates once a fix is known. onCreate sets up the header, search dialog and
 * list, then starts the location client and posts mRun after 2000 ms. getLocation stores each fix
 * in mLocation, and getData sends it with each request: mode 0 replaces the list and mode 1
 * appends the next page when onLoad asks for more.
 */
package com.valrevan.ebao.activity.convenient;

import com.valrevan.ebao.config.ApiConfig;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.valrevan.app.vo.assistant.Pharmacy;
import com.valrevan.app.vo.assistant.PharmacyListInfo;
import com.valrevan.ebao.base.BaseConvenientActivity;
import com.valrevan.ebao.jyzs.adapter.DrugStoreAdapter;
import com.valrevan.ebao.model.RecordInfo;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;
import com.jl.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 查找药店
 * */
public class FindDrugStoreActivity extends BaseConvenientActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	AutoListView listview;
	ImageButton btn_back;
	private Dialog dialog;
	private TextView searchEt;
	private TextView empty;

	BaseAdapter adapter = null;

	/**
	 * Backing list handed to DrugStoreAdapter; getData clears it or appends to it in place.
	 */
	private List<Pharmacy> pharmacies = new ArrayList<Pharmacy>();

	private RecordInfo condition = new RecordInfo();

	/**
	 * Name sent as pharm_name; getData writes it back into the header box on each request.
	 */
	private String pharm_name = "";
	private boolean isRequestData = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_drugstore);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});
		Button btn_map = (Button)findViewById(R.id.btn_map);
		btn_map.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The map screen receives type 1 here, while the agency list sends 2.
				intent.putExtra("type", 1);
				intent.setClass(FindDrugStoreActivity.this, FindHospitalMapActivity.class);
				startActivity(intent);
			}
		});
		
		searchEt = (TextView) findViewById(R.id.searchEt);
		searchEt.setHint(R.string.drugstore_search_hint);
		searchEt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchDialog(searchEt.getText().toString());
			}
		});
		empty = (TextView) findViewById(android.R.id.empty);
		listview = (AutoListView) findViewById(R.id.listview);
		listview.setOnRefreshListener(this);
		listview.setOnLoadListener(this);
		adapter = new DrugStoreAdapter(this, pharmacies);
		listview.setAdapter(adapter);
		// Without a network neither location nor data is requested and only a toast appears.
		if (NetworkUtils.isNetworkAvailable()) {
			mLocationClient.start();
			showProgressDialog();
			mHandler.postDelayed(mRun, 2000);
		} else {
			ToastUtil.show(this, getString(R.string.exception));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	private void searchDialog(String hint){
		// The dialog is built once and reused; its text and listener are set again on every show.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.SearchDialog);
			View view = LayoutInflater.from(this).inflate(R.layout.search_dialog, null);
			view.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(dialog != null)
						dialog.dismiss();
				}
			});
			
			dialog.setContentView(view);
		}
		dialog.show();
		EditText searchEt = (EditText)dialog.findViewById(R.id.searchEt);
		searchEt.setHint(R.string.drugstore_search_hint);
		searchEt.setText(hint);
		if(!TextUtils.isEmpty(hint))
			searchEt.setSelection(hint.length());
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A keyboard search dismisses the dialog, stores the name and reloads from offset
				// 0; returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH){
				//搜索按钮单击处理
				if(dialog != null){
					dialog.dismiss();
				}
				pharm_name = v.getText().toString();
				getData(0, 0);
				return true;
				}
				return false;
			}
		});
		
		Window window = dialog.getWindow(); // 得到对话框窗口
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.TOP; // 设置重力
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		
		window.setAttributes(wl);
	}

	@Override
	public void onBackPressed() {
		// There is no tab panel here, so back always finishes.
		finish();
	}

	@Override
	public void getData(final int start, final int mode) {
		super.getData(start, mode);

		// Mode 0 is a new query with a progress dialog; mode 1 appends the next page.
		if (mode == 0) {
			showProgressDialog();
		}
		searchEt.setText(pharm_name);
		RequestParams params = new RequestParams();
		params.put("pharm_name", pharm_name);
		// Coordinates come from mLocation and are left out entirely until a fix has arrived.
		if(mLocation != null){
			params.put("longitude", "" + mLocation.getLongitude());
			params.put("latitude", "" + mLocation.getLatitude());
		}
		params.put("start", "" + start);
		params.put("count", "30");

		loadForPost(1, ApiConfig.queryPharmUrl, params, PharmacyListInfo.class,

		new RequestCallBack() {

			@Override
			public void requestSuccess(int requestCode, Object response) {

				handleResponse(requestCode, (PharmacyListInfo) response);
			}

			public void handleResponse(int requestCode, PharmacyListInfo pharmacyListInfo) {

				List<Pharmacy> pharmList = pharmacyListInfo.getPharmacylist();
				// Mode 0 replaces the list and mode 1 appends; any other mode leaves it unchanged.
				switch (mode) {
				case 0:
					listview.onRefreshComplete();
					pharmacies.clear();
					if (pharmList != null) {
						pharmacies.addAll(pharmList);
					}
					break;
				case 1:
					listview.onLoadComplete();
					if (pharmList != null) {
						pharmacies.addAll(pharmList);
					}
					break;
				default:
					break;
				}
				if (pharmacies != null && pharmacies.size() > 0) {
					listview.setVisibility(View.VISIBLE);
					empty.setVisibility(View.GONE);
				} else {
					listview.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}

				// Passes this page's size, not the total: a 12-item page after 30 gives
				// setResultSize(12).
				if (pharmList != null && pharmList.size() > 0) {
					listview.setResultSize(pharmList.size());
				} else {
					listview.setResultSize(0);
				}
				adapter.notifyDataSetChanged();
			}

		});

	}

	@Override
	public void onLoad() {
		// With nothing loaded there is no next page to request, so the load indicator is just
		// ended.
		if (pharmacies == null || pharmacies.size() <= 0) {
			listview.onLoadComplete();

		} else {
			// The next page starts at the current count: 30 items loaded gives start 30.
			getData((pharmacies == null ? 0 : pharmacies.size()), 1);
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only stops the indicator and sends no new request.
		if (listview != null)
			listview.onRefreshComplete();
	}
	
	/**
	 * Latest fix, read by getData for the coordinates it sends.
	 */
	private BDLocation mLocation = null;
	@Override
	public void getLocation(BDLocation location) {
		// Null fixes are ignored; a valid fix replaces mLocation and is also copied into
		// condition.
		if(location != null){
			mLocation = location;
			condition.setBalance(location.getLatitude());
			condition.setAmount(location.getLongitude());
		}
	}
}
