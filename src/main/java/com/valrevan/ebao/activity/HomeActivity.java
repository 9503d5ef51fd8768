package com.valrevan.ebao.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.broadcast.ConnectionChangeReceiver;
import com.valrevan.ebao.fragment.ConvenientServiceFragment;
import com.valrevan.ebao.fragment.MyHealthInsuranceFragment;
import com.valrevan.ebao.fragment.ProfileFragment;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.store.Callback;
import com.valrevan.nanning.R;

/**
 * The launcher: the tabs 我的医保 (first), 便民服务 and 个人中心, each fragment added when its tab is
 * first chosen, then shown and hidden. While it lives it registers ConnectionChangeReceiver for the
 * connectivity broadcast; once the receiver has cached the banner pages, the first tab builds its
 * banner.
 */
@ContentView(R.layout.activity_home)
public class HomeActivity extends BaseActivity {

	@BindView(R.id.rg_tab)
	private RadioGroup rgTab;

	private MyHealthInsuranceFragment insuranceFragment = new MyHealthInsuranceFragment();
	private Fragment[] fragments = {insuranceFragment, new ConvenientServiceFragment(), new ProfileFragment()};
	private ConnectionChangeReceiver receiver = new ConnectionChangeReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTab(0);
		rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showTab(checkedId == R.id.rb_bmfw ? 1 : checkedId == R.id.rb_grzx ? 2 : 0);
			}
		});
		receiver.setFirstPageHolder(new Callback() {

			@Override
			public void onResult() {
				// Before its view exists the fragment builds the banner itself.
				if (insuranceFragment.getView() != null) {
					insuranceFragment.setHeader();
				}
			}
		});
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private void showTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i != index) {
				if (fragments[i].isAdded()) {
					transaction.hide(fragments[i]);
				}
			} else if (fragments[i].isAdded()) {
				transaction.show(fragments[i]);
			} else {
				transaction.add(R.id.content, fragments[i]);
			}
		}
		transaction.commitNowAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
