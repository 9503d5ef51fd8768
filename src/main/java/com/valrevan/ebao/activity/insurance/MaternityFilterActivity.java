/*
 * Lets the user pick a query year and, on the work-injury page, a benefit category, then opens the
 * matching result screen. onCreate reads the page mode from the int extra "Extra", sets the title,
 * tip and whether the category row shows, and loads the year and category lists from DictCache.
 * Tapping the year or category field opens a dialog list through popSelectedText, which stores the
 * chosen year name in mSelectDate or the chosen category id in mSelectType. onClickNext checks
 * those selections, then reuses the incoming Intent with an added "selectYear" extra to start the
 * next activity.
 */
package com.valrevan.ebao.activity.insurance;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevan.app.vo.calculator.CalDict;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.store.DictCache;
import com.valrevan.ebao.store.UserSession;
import com.valrevan.ebao.jyzs.adapter.DialogSimpleListAdapter;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.nanning.R;

import java.util.List;

/**
 * 生育津贴筛选
 * 
 */
@ContentView(value = R.layout.activity_maternity_filter)
public class MaternityFilterActivity extends BaseActivity {

	/** 生育津贴 */
	public static final int TYPE_MATERNITY = 1;
	/** 工伤 */
	public static final int TYPE_WORK_INJURY = 2;

	@BindView(value = R.id.tv_maternity_filter_name)
	private TextView mRealName;
	@BindView(value = R.id.tv_maternity_filter_number)
	private TextView mTvPimNum;

	@BindView(value = R.id.rl_maternity_filter_type)
	private RelativeLayout mRLFilterType;

	@BindView(value = R.id.tv_maternity_filter_tip)
	private TextView mTvTip;

	private Intent mIntent;

	/** 页面标识 */
	private int mType;

	/** 查询日期 */
	private String mSelectDate;
	/** 查询类型 */
	private String mSelectType;

	/**
	 * 查询年度列表
	 */
	private List<CalDict> mFilterDate;
	/** 查询类型列表 */
	private List<CalDict> mFilterType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mIntent = getIntent();
		// A missing extra gives 0, which matches neither type, so the title, tip and category-row
		// visibility keep their layout values and the next button does nothing.
		mType = mIntent.getIntExtra("Extra", 0);
		initTopbar();
		initTitle();

		// Both lists are read once here; if either is null or empty, tapping its field opens no
		// dialog.
		mFilterDate = DictCache.getInstance().yearList();// 查询日期
		mFilterType = DictCache.getInstance().periodList();// 查询类型

		initFileter();
		initView();
	}

	private void initView() {
		// When no user info is held, the name and number fields keep their layout text.
		UserInfo userInfo = UserSession.getInstance().getUserInfo();
		if (userInfo != null) {
			mTvPimNum.setText(userInfo.getP_mi_id());
			mRealName.setText(userInfo.getReal_name());
		}
	}
	/**
	 * 初始筛选控件
	 */
	private void initFileter() {
		// Sets the same title and category-row visibility as initTitle, but leaves the tip text
		// alone.
		if (mType == TYPE_MATERNITY) {
			tvTitle.setText(getString(R.string.maternity_tag));
			mRLFilterType.setVisibility(View.GONE);
		} else if (mType == TYPE_WORK_INJURY) {
			tvTitle.setText(getString(R.string.work_injury_tag));
			mRLFilterType.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始页面标题
	 */
	private void initTitle() {
		if (mType == TYPE_MATERNITY) {
			tvTitle.setText(getString(R.string.maternity_tag));
			mRLFilterType.setVisibility(View.GONE);
			mTvTip.setText(getString(R.string.filter_maternity_tip));
		} else if (mType == TYPE_WORK_INJURY) {
			tvTitle.setText(getString(R.string.work_injury_tag));
			mRLFilterType.setVisibility(View.VISIBLE);
			mTvTip.setText(getString(R.string.filter_workinjury_tip));
		}
	}

	/**
	 * 下一步
	 * 
	 * @param view
	 */
	@OnClick(value = R.id.tv_maternity_filter_next)
	private void onClickNext(View view) {

		if (mType == TYPE_MATERNITY) {
			if (TextUtils.isEmpty(mSelectDate)) {
				ToastUtil.show(this, "请选择查询年度");
			} else {
				// The Intent that started this screen is reused, so its extras, including "Extra",
				// are passed on along with the added "selectYear".
				mIntent.setClass(MaternityFilterActivity.this, MaternityActivity.class);
				mIntent.putExtra("selectYear", mSelectDate);
				startActivity(mIntent);
			}
		} else if (mType == TYPE_WORK_INJURY) {
			if (TextUtils.isEmpty(mSelectDate)) {
				ToastUtil.show(this, "请选择查询年度");
			} else if (TextUtils.isEmpty(mSelectType)) {
				ToastUtil.show(this, "请选择待遇类别");
			} else if ("1".equals(mSelectType)) {
				mIntent.setClass(MaternityFilterActivity.this, WorkInjuryOneActivity.class);
				mIntent.putExtra("selectYear", mSelectDate);
				startActivity(mIntent);
			} else {
				mIntent.setClass(MaternityFilterActivity.this, WorkInjuryRegularActivity.class);
				mIntent.putExtra("selectYear", mSelectDate);
				startActivity(mIntent);
			}
		}
	}

	/**
	 * 查询日期单击事件
	 * 
	 * @param view
	 */
	@OnClick(value = R.id.tv_maternity_filter_date)
	private void onClickFilterDate(View view) {
		if (mFilterDate != null && !mFilterDate.isEmpty()) {
			popSelectedText(mFilterDate, (TextView) view, true);
		}
	}

	/**
	 * 查询类型单击事件
	 * 
	 * @param view
	 */
	@OnClick(value = R.id.tv_maternity_filter_type)
	private void onClickFilterType(View view) {
		if (mFilterType != null && !mFilterType.isEmpty()) {
			popSelectedText(mFilterType, (TextView) view, false);
		}
	}

	/**
	 * 显示筛选下拉
	 * 
	 * @param dicts
	 */
	private void popSelectedText(final List<CalDict> dicts, final TextView tv,
			final boolean isSelectDate) {

		// The dialog is shown before its window is resized and given content. Its width is then
		// set to 60% of the display width, so a 720 px display gives 432 px.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setCanceledOnTouchOutside(true);
		dlg.setCancelable(true);
		dlg.show();
		Window window = dlg.getWindow();

		Display d = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = (int) (d.getWidth() * 0.6);
		window.setAttributes(p);
		window.setContentView(R.layout.mydialog);

		ListView listview = (ListView) window.findViewById(R.id.listview);
		listview.setAdapter(new DialogSimpleListAdapter(this, dicts));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Choosing the entry named "取消" leaves the field text and the stored selection
				// unchanged. The dialog is cancelled after every tap.
				if (!"取消".equals(dicts.get(position).getCal_dict_name())) {

					tv.setText(dicts.get(position).getCal_dict_name());
					if (isSelectDate) {
						// The year is stored by its display name, while the category is stored by
						// its dictionary id, which onClickNext compares with "1".
						mSelectDate = dicts.get(position).getCal_dict_name();
					} else {
						mSelectType = dicts.get(position).getCal_dict_id();
					}
				}
				dlg.cancel();
			}
		});
	}

}
