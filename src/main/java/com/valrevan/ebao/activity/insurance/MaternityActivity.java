/*
 * Lists maternity-benefit records for the year passed in as "selectYear" and opens a detail screen
 * when a row is tapped. onCreate binds a vertical RecyclerView to an adapter over mList, then
 * initData posts the year and replaces mList with the reply. Tapping a row passes that record's
 * handle date to MaternityDetailActivity.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.BirthTreatment;
import com.valrevan.app.vo.insurance.BirthTreatmentList;
import com.valrevan.ebao.adapter.MaternityAdapter;
import com.valrevan.ebao.adapter.OnRecyclerItemClickListener;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 生育查询
 */
@ContentView(R.layout.activity_maternity)
public class MaternityActivity extends BaseActivity {
	@BindView(android.R.id.empty)
	private TextView tv_nocontent;

	@BindView(R.id.layout)
	private LinearLayout layout;

	@BindView(R.id.rv_maternity_list)
	private RecyclerView mListView;

	private MaternityAdapter maternityAdapter;

	/**
	 * The incoming intent is reused for the detail screen, so its extras, such as selectYear,
	 * travel along with HANDLEDATE.
	 */
	private Intent intent;
	private String year;
	/**
	 * Shared with the adapter, so it is changed in place and then announced with
	 * notifyDataSetChanged instead of being replaced.
	 */
	private List<BirthTreatment> mList = new ArrayList<BirthTreatment>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar();
		tvTitle.setText(getString(R.string.maternity_tag));
		intent = getIntent();
		year = intent.getStringExtra("selectYear");
		maternityAdapter = new MaternityAdapter(mList);
		LinearLayoutManager linearLayoutManager= new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mListView.setLayoutManager(linearLayoutManager);
		mListView.setAdapter(maternityAdapter);
		mListView.addOnItemTouchListener(new OnRecyclerItemClickListener(mListView) {
			@Override
			public void onItemClick(View view, int position) {
				if(mList != null && position<=mList.size()) {
					BirthTreatment item = mList.get(position);
					// Changes the target class of this activity's own intent; each tap overwrites
					// HANDLEDATE with the tapped row's value.
					intent.setClass(MaternityActivity.this, MaternityDetailActivity.class);
					intent.putExtra("HANDLEDATE", item.getHandleDate());
					startActivity(intent);
				}

			}
		});
		// Runs after the adapter is attached, so the reply can fill mList and refresh the view
		// directly.
		initData();
	}

	private void setData(){
		List<BirthTreatment> birthTreatmentList = new ArrayList<>();
		for(int i=0;i<20;i++){
			BirthTreatment mBirthTreatment = new BirthTreatment();
			mBirthTreatment.setpMiId(""+i);
			mBirthTreatment.setHandleDate("2016");
			mBirthTreatment.setHandleSchedule(""+i);
			birthTreatmentList.add(mBirthTreatment);
		}
		mList.addAll(birthTreatmentList);
		maternityAdapter.notifyDataSetChanged();
	}

	private void initData(){
		RequestParams params = new RequestParams();
		params.put("year",year);
		loadForPost(1, ApiConfig.queryBirthTreatmentUrl, params, BirthTreatmentList.class, new RequestCallBack() {
			@Override
			public void requestSuccess(int requestCode, Object result) {
				showBirthTreatments(requestCode, (BirthTreatmentList) result);
			}

			public void showBirthTreatments(int requestCode,BirthTreatmentList birthTreatment){
				List<BirthTreatment> listBirthTreatment = birthTreatment.getBirthTreatmentList();
				// An empty or missing list hides the content and shows the empty view without
				// clearing mList; rows are replaced only when at least one arrives.
				if (listBirthTreatment != null && listBirthTreatment.size() > 0) {
					mList.clear();
					mList.addAll(listBirthTreatment);
					maternityAdapter.notifyDataSetChanged();
					layout.setVisibility(View.VISIBLE);
					tv_nocontent.setVisibility(View.GONE);
				} else {
					layout.setVisibility(View.GONE);
					tv_nocontent.setVisibility(View.VISIBLE);

				}
			}
		});
	}
}
