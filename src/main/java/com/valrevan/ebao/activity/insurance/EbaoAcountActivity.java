/*
 * Shows the personal medical-insurance account: the current year, the balance, accumulated income
 * and outlay, and a list of account entries. initView connects EbaoAcountAdapter to the beans list
 * and to the LinearLayoutForListView, then posts to the account-detail endpoint. On success the
 * summary lines are formatted through setText, the returned entries are appended to beans, and the
 * adapter is notified before the list is rebuilt.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.MiAccountDetailInfo;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.jyzs.adapter.EbaoAcountAdapter;
import com.valrevan.ebao.view.LinearLayoutForListView;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.util.NumberUtils;

import java.util.ArrayList;

/**
 * 个人账户查询
 * 
 */

@ContentView(R.layout.activity_ebao_acount)
public class EbaoAcountActivity extends BaseActivity {

	@BindView(R.id.current_account_left)
	private TextView current_account_left;

	@BindView(R.id.current_year_income)
	private TextView current_year_income;

	@BindView(R.id.current_year_outlay)
	private TextView current_year_outlay;
	
	@BindView(R.id.year_tv)
	private TextView year_tv;

	private LinearLayoutForListView listView;
	private EbaoAcountAdapter adapter;
	/**
	 * beans is the same list object the adapter was given, so adding to it and then calling
	 * notifyDataSetChanged is how entries reach the screen.
	 */
	private ArrayList<MiAccountDetailInfo.MiAccountDetail> beans = new ArrayList<MiAccountDetailInfo.MiAccountDetail>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
	    initTopbar();
		tvTitle.setText("个人账户查询");
		listView = (LinearLayoutForListView) findViewById(R.id.listview);
		adapter = new EbaoAcountAdapter(this, beans);
		listView.setAdapter(adapter);
		getData();
	}

	private void getData() {
        // Passing null params sends the request with no parameters of its own.
        loadForPost(1, ApiConfig.miAccountDetailUrl, null, MiAccountDetailInfo.class, new RequestCallBack() {

            @Override
            public void requestSuccess(int requestCode, Object result) {
                MiAccountDetailInfo info = (MiAccountDetailInfo) result;
                showAccountInfo(requestCode, info);

            }


            public void showAccountInfo(int requestCode, MiAccountDetailInfo info) {
                if (info != null) {
                    year_tv.setText("当前社保年度：" + info.getYear());
                    setText(current_account_left, "当前个人账户余额：", NumberUtils.double2(info.getCp_acct_left()));
                    setText(current_year_income, "账户收入累计：", NumberUtils.double2(info.getAccu_income()));
                    setText(current_year_outlay, "账户支出累计：", NumberUtils.double2(info.getAccu_outlay()));
                    // A null entry list still leads to the adapter refresh below, only with
                    // nothing added.
                    if (info.getMiAccountDetail() != null) {
                        beans.addAll(info.getMiAccountDetail());
                    }
                    adapter.notifyDataSetChanged();
                    // These run after the adapter is notified, on every non-null response.
                    listView.setDividerHeight(0);
                    listView.bindLinearLayout();
                }
            }
        });
	}
	
	/**
	 * Builds head, then str and the 元 suffix; when str is null or empty only head is shown. For
	 * example head "账户收入累计：" with str "12.50" gives "账户收入累计：12.50元", while an empty str gives just
	 * "账户收入累计：".
	 */
	private void setText(TextView tv, String head, String str) {
	    StringBuilder sb = new StringBuilder();
	    sb.append(head);
	    if (!TextUtils.isEmpty(str) && !"".equalsIgnoreCase(str)) {
	        sb.append(str).append("元");
	    }
	    tv.setText(sb.toString());
	}
}
