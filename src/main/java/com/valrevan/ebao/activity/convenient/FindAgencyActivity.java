/*
 * Shows a paged list of agencies from ApiConfig.queryHandleUrl, narrowed by a name search,
 * district and agency-type tabs, and a filter panel, with the device's coordinates sent along.
 * onCreate builds the views and, when the network is up, starts the location client and calls
 * getFilter. getFilter takes the two dictionaries from DictCache or the server, and setCondition
 * builds the tabs and listeners once both are present. getData then fetches pages: mode 0 replaces
 * the list and mode 1 appends to it. All query state lives in the shared condition object, which
 * the tabs, the filter panel, getLocation and resetCondition all write to.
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
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.valrevan.app.vo.assistant.Handle;
import com.valrevan.app.vo.assistant.HandleListInfo;
import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.ebao.base.BaseConvenientActivity;
import com.valrevan.ebao.jyzs.adapter.AgencyAdapter;
import com.valrevan.ebao.model.RecordInfo;
import com.valrevan.ebao.model.TextPair;
import com.valrevan.ebao.store.DictCache;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.DrugStoreFilterView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.FirstConditionView;
import com.valrevan.ebao.view.SecondRelateView;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;
import com.jl.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 查找经办机构
 * */
public class FindAgencyActivity extends BaseConvenientActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	AutoListView listview;
	ImageButton btn_back;
	private Dialog dialog;
	private TextView searchEt;
	private TextView empty;

	private ExpandTabView expandTabView;
	/**
	 * Tab titles, index-aligned with mViewArray; resetCondition restores titles from here, and
	 * getPositon finds a tab's index by searching mViewArray.
	 */
	private ArrayList<String> mTextArray = new ArrayList<String>();
	private ArrayList<View> mViewArray = new ArrayList<View>();

	BaseAdapter adapter = null;

	/**
	 * Backing list handed to AgencyAdapter; getData clears it or appends to it in place, so the
	 * adapter keeps seeing the same list.
	 */
	private List<Handle> agencies = new ArrayList<Handle>();
	/**
	 * Query state whose fields are used as they stand: type holds the district id, value the
	 * agency type id, balance the latitude and amount the longitude, while checked and note feed
	 * the filter badge count.
	 */
	private RecordInfo condition = new RecordInfo();
	private DrugStoreFilterView filterView;
	private FirstConditionView firstConditionView;
	private FirstConditionView districtView;
	private SecondRelateView relateView;

	/**
	 * Name sent as agency_name; getData also writes it back into the header search box on each
	 * request.
	 */
	private String agency_name = "";
	private boolean isRequestData = true;
	
	/**
	 * District and agency-type dictionary items; setCondition builds the tabs only once both are
	 * non-null and non-empty.
	 */
	private List<DictInfo.DictItem> districtDict = null;
	private List<DictInfo.DictItem> agencyTypeDict = null;
	
	/**
	 * Last fix passed to getLocation, kept so resetCondition can copy the coordinates into a fresh
	 * condition.
	 */
	private BDLocation location = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_agency);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});
		Button btn_map = (Button) findViewById(R.id.btn_map);
		btn_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The map screen receives type 2 from here, while the drugstore list sends 1.
				intent.putExtra("type", 2);
				intent.setClass(FindAgencyActivity.this, FindHospitalMapActivity.class);
				startActivity(intent);
			}
		});

		searchEt = (TextView) findViewById(R.id.searchEt);
		searchEt.setHint("请输入经办机构");
		searchEt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The current header text becomes the dialog's starting text, so a search can be
				// edited instead of retyped.
				searchDialog(searchEt.getText().toString());
			}
		});
		empty = (TextView) findViewById(android.R.id.empty);
		listview = (AutoListView) findViewById(R.id.listview);
		listview.setOnRefreshListener(this);
		listview.setOnLoadListener(this);
		adapter = new AgencyAdapter(this, agencies);
		listview.setAdapter(adapter);
		// Must run before getFilter, because initVaule and initListener use the district, type and
		// filter views created here.
		init();
		// Without a network neither location nor dictionaries are requested, so the list stays
		// empty and only a toast appears.
		if (NetworkUtils.isNetworkAvailable()) {
			mLocationClient.start();
			getFilter();
		} else {
			ToastUtil.show(this, getString(R.string.exception));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 初始化筛选tab的标题小计
	 */
	private void initFilterCount() {
		if (expandTabView != null) {
			// The tab index comes from getPositon, which searches mViewArray; if no child view
			// exists at that index, the badge is left unchanged.
			View view = expandTabView.getChildAt(getPositon(filterView));
			if (view != null) {
				ToggleButton tb = ((ToggleButton) view.findViewById(R.id.tBtn));
				if (condition != null) {
					// Counts active extra filters, one for checked and one for a non-empty note:
					// checked true with note "x" gives 2 and the filter2 icon, and 0 clears the
					// icon.
					int count = 0;
					if (condition.getChecked()) {
						count++;
					}
					if (!TextUtils.isEmpty(condition.getNote())) {
						count++;
					}
					if (count == 1) {
						tb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter1, 0, 0, 0);
					} else if (count == 2) {
						tb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter2, 0, 0, 0);
					} else {
						tb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
				} else {
					tb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
			}
		}
	}

	private void init() {
		initView();
	}

	private void searchDialog(String hint) {
		// The dialog is built once and reused; its text and action listener are set again on every
		// show.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.SearchDialog);
			View view = LayoutInflater.from(this).inflate(R.layout.search_dialog, null);
			view.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialog != null)
						dialog.dismiss();
				}
			});

			dialog.setContentView(view);
		}
		dialog.show();
		EditText searchEt = (EditText) dialog.findViewById(R.id.searchEt);
		searchEt.setHint("请输入机构名称");
		searchEt.setText(hint);
		// Puts the cursor after the prefilled text.
		if (!TextUtils.isEmpty(hint))
			searchEt.setSelection(hint.length());
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A keyboard search first clears the district, type and filter choices, so the
				// name is searched across all entries; returning true consumes the action, and
				// other actions fall through.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 搜索按钮单击处理
					resetCondition();
					if (dialog != null) {
						dialog.dismiss();
					}
					agency_name = v.getText().toString();
					getData(0, 0);
					return true;
				}
				return false;
			}
		});

		// The window is adjusted after show() so the dialog sits at the top at full width.
		Window window = dialog.getWindow(); // 得到对话框窗口
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.TOP; // 设置重力
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;

		window.setAttributes(wl);
	}

	/**
	 * 重置筛选条件
	 */
	private void resetCondition() {
		// Index i of mTextArray is tab position i, so each tab gets its original title back.
		for (int i = 0; i < mTextArray.size(); i++) {
			expandTabView.setTitle(mTextArray.get(i), i);
		}
		// Item 0 in both lists is the leading all-entry with an empty id, added by initLocData and
		// initType.
		districtView.updateShow(0);
		firstConditionView.updateShow(0);
		// A fresh condition drops every filter but keeps the last known coordinates.
		condition = new RecordInfo();
		if (location != null) {
			condition.setBalance(location.getLatitude());
			condition.setAmount(location.getLongitude());
		}
		// The filter panel must get the new object, or its edits would go to the discarded one.
		filterView.setCondition(condition);
		initFilterCount();
	}

	private void initView() {
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		districtView = new FirstConditionView(this);
		firstConditionView = new FirstConditionView(this);
		filterView = new DrugStoreFilterView(this);
		// The panel shares this exact condition object, so values it sets are read by getData.
		filterView.setCondition(condition);
	}

	private void initVaule() {
		// District is added first and type second, making them tabs 0 and 1; both lists must be
		// filled before setValue.
		initLocData();
		initType();
		expandTabView.setValue(mTextArray, mViewArray);
	}

	private void initType() {
		List<TextPair> list = new ArrayList<TextPair>();
		TextPair tp1 = new TextPair();
		tp1.setFirst("全部");
		// The empty id stands for no restriction on agency type.
		tp1.setSecond("");
		list.add(tp1);
		setFilterListData(list, agencyTypeDict);
		firstConditionView.setData(list);
		mViewArray.add(firstConditionView);
		mTextArray.add("类别");
	}

	private void initLocData() {
		List<TextPair> list = new ArrayList<TextPair>();
		TextPair tp1 = new TextPair();
		tp1.setFirst("全市");
		tp1.setSecond("");
		list.add(tp1);
		setFilterListData(list, districtDict);
		districtView.setData(list);
		mViewArray.add(districtView);
		mTextArray.add("地区");
	}

	/**
	 * Maps each item's disp_name to the shown text and its dict_id to the value. dictList must be
	 * non-null, which setCondition checks before this runs.
	 */
	private void setFilterListData(List<TextPair> list, List<DictInfo.DictItem> dictList) {
		for (DictInfo.DictItem dict : dictList) {
			TextPair tp = new TextPair();
			tp.setFirst(dict.getDisp_name());
			tp.setSecond(dict.getDict_id());
			list.add(tp);
		}
	}

	private void initListener() {
		filterView.setCompleteListener(new DrugStoreFilterView.CompleteListener() {

			@Override
			public void onComplete() {
				// When the filter panel is confirmed, the badge is recounted, the list is reloaded
				// from the start, and the panel closes.
				initFilterCount();
				getData(0, 0);
				expandTabView.onPressBack();
			}
		});
		districtView.setOnSelectListener(new FirstConditionView.OnSelectListener() {

			@Override
			public void onSelected(String value, String text) {
				// The district id goes into type; the list reloads from offset 0, then the panel
				// closes and the tab shows the chosen text.
				condition.setType(value);
				getData(0, 0);
				onRefresh(districtView, text);
			}
		});
		firstConditionView.setOnSelectListener(new FirstConditionView.OnSelectListener() {

			@Override
			public void onSelected(String value, String text) {
				condition.setValue(value);
				getData(0, 0);
				onRefresh(firstConditionView, text);
			}
		});
	}

	private void onRefresh(View view, String showText) {
		// Closes the open panel, then retitles the tab only when the view is a known tab and the
		// text differs.
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
	}

	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			// Matches by reference and returns -1 for a view that is not one of the tabs.
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onBackPressed() {
		// When onPressBack returns false, the activity finishes.
		if (!expandTabView.onPressBack()) {
			finish();
		}
	}

	@Override
	public void getData(final int start, final int mode) {
		super.getData(start, mode);
		// Mode 0 is a new query from offset 0 and shows a progress dialog; mode 1 appends the next
		// page without one.
		if (mode == 0) {
			showProgressDialog();
		}
		searchEt.setText(agency_name);
		RequestParams params = new RequestParams();
		params.put("agency_name", agency_name);
		params.put("district", condition.getType());
		params.put("agency_type", condition.getValue());
		// Longitude comes from amount and latitude from balance, both sent as strings.
		params.put("longitude", "" + condition.getAmount());
		params.put("latitude", "" + condition.getBalance());
		params.put("start", "" + start);
		// Page size is fixed at 30.
		params.put("count", "30");

		loadForPost(1, ApiConfig.queryHandleUrl, params, HandleListInfo.class, new RequestCallBack() {

			@Override
			public void requestSuccess(int requestCode, Object response) {

				handleResponse(requestCode, (HandleListInfo) response);
			}

			public void handleResponse(int requestCode, HandleListInfo handleListInfo) {

				List<Handle> agencyList = handleListInfo.getHandleList();
				// Mode 0 replaces the list and mode 1 appends to it; any other mode leaves it
				// unchanged.
				switch (mode) {
				case 0:
					listview.onRefreshComplete();
					agencies.clear();
					if (agencyList != null) {
						agencies.addAll(agencyList);
					}
					break;
				case 1:
					listview.onLoadComplete();
					if (agencyList != null) {
						agencies.addAll(agencyList);
					}
					break;
				default:
					break;
				}
				// Shows the empty view instead of the list when nothing has been accumulated.
				if (agencies != null && agencies.size() > 0) {
					listview.setVisibility(View.VISIBLE);
					empty.setVisibility(View.GONE);
				} else {
					listview.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}

				// Passes the size of this page, not the running total: a 12-item second page after
				// 30 leaves agencies at 42 but calls setResultSize(12).
				if (agencyList != null && agencyList.size() > 0) {
					listview.setResultSize(agencyList.size());
				} else {
					listview.setResultSize(0);
				}
				adapter.notifyDataSetChanged();
			}

		});
	}

	@Override
	public void onLoad() {
		// With nothing loaded there is no next page to ask for, so the load indicator is simply
		// ended.
		if (agencies == null || agencies.size() <= 0) {
			listview.onLoadComplete();

		} else {
			// The next page starts at the current count: with 30 items loaded, start is 30 in mode
			// 1.
			getData((agencies == null ? 0 : agencies.size()), 1);
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only stops the indicator and sends no new request.
		if (listview != null)
			listview.onRefreshComplete();
	}

	@Override
	public void getLocation(BDLocation location) {
		// Null fixes are ignored; a valid fix is stored and mirrored into condition.
		if (location != null){
			this.location = location;
			condition.setBalance(location.getLatitude());
			condition.setAmount(location.getLongitude());
		}
	}

	private void getFilter() {
		
		// Tries the cache first.
		districtDict = DictCache.getInstance().getDistrictItems();
		agencyTypeDict = DictCache.getInstance().getAgencyTypeItems();
		// With both lists cached, setup starts at once; otherwise only the missing lists are
		// fetched.
		if (districtDict != null && agencyTypeDict != null && districtDict.size() > 0 && agencyTypeDict.size() > 0) {
			setCondition();
		} else {
			if(districtDict == null || districtDict.size() <=0){
				RequestParams params = new RequestParams();
				params.put("dict_type_id", "DIM_REGN");
				params.put("dict_id", "");
				loadForPost(1, ApiConfig.dictUrl, params, DictInfo.class, new RequestCallBack() {
	
					@Override
					public void requestSuccess(int requestCode, Object response) {
	
						handleResponse(requestCode, (DictInfo) response);
					}
	
					public void handleResponse(int requestCode, DictInfo dictInfo) {
	
						// Only a non-empty result is cached and followed by setCondition, which
						// goes ahead only when both lists are present, so the response that
						// completes the pair starts setup.
						if (dictInfo != null && dictInfo.getDicts() != null && dictInfo.getDicts().size() > 0) {
							districtDict = dictInfo.getDicts();
							DictCache.getInstance().setDistrictItems(districtDict);
							setCondition();
						}
					}
				});
			}

			if(agencyTypeDict == null || agencyTypeDict.size() <=0 ){
				RequestParams params1 = new RequestParams();
				params1.put("dict_type_id", "AGENCY_TYPE");
				params1.put("dict_id", "");
				loadForPost(1, ApiConfig.dictUrl, params1, DictInfo.class, new RequestCallBack() {
	
					@Override
					public void requestSuccess(int requestCode, Object response) {
	
						handleResponse(requestCode, (DictInfo) response);
					}
	
					public void handleResponse(int requestCode, DictInfo dictInfo) {
	
						// Same handling as the district response, for agency types.
						if (dictInfo != null && dictInfo.getDicts() != null && dictInfo.getDicts().size() > 0) {
							agencyTypeDict = dictInfo.getDicts();
							DictCache.getInstance().setAgencyTypeItems(agencyTypeDict);
							setCondition();
						}
					}
				});

			}

		
		}
	}

	private synchronized void setCondition() {
		// Re-checks both lists, since either dictionary callback may call this before the other
		// list has arrived.
		if (districtDict != null && agencyTypeDict != null && districtDict.size() > 0 && agencyTypeDict.size() > 0) {
			initVaule();
			initListener();
			// Without a fix yet, shows progress and posts mRun after 2000 ms; otherwise doRequest
			// runs at once.
			if(location == null){
			showProgressDialog();
				mHandler.postDelayed(mRun, 2000);
			}else{
				doRequest();
			}
		}
	}
}
