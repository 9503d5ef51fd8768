/*
 * Hosts a medical-insurance contribution calculator with three fragments chosen by a RadioGroup,
 * and fills DictCache with the reference data they use. onCreate adds the flexible-employment
 * fragment, then requestData fetches the average salary and three dictionary lists one request at
 * a time, each success calling requestData again until everything is cached and the current
 * CalculatorCallBack gets CallBackFilter(true). Switching tabs hides all fragments, shows or
 * creates the chosen one and makes it the callback. calculater posts user inputs and hands the
 * MedicalSalary result to whichever fragment is the callback when the response arrives.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.valrevan.app.vo.calculator.CalDict;
import com.valrevan.app.vo.calculator.Caldicts;
import com.valrevan.app.vo.calculator.MedicalSalary;
import com.valrevan.app.vo.treatment.LastSsAvgSalary;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.fragment.DenizenCalcultorFragment;
import com.valrevan.ebao.fragment.EmployeeCalcultorFragment;
import com.valrevan.ebao.fragment.FlexibleEmploymentCalcultorFragment;
import com.valrevan.ebao.store.DictCache;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

import java.util.List;

/**
 * 医疗保险缴费计算器
 * 
 */
@ContentView(R.layout.activity_ebao_calculator)
public class EbaoCalcultorActivity extends BaseActivity {

    /**
     * radiogroup is looked up by id in initView, not injected like the line views.
     */
    RadioGroup radiogroup;
    /**
     * Each fragment is created on its first tab selection and then kept, so later selections only
     * show it; flexibleFragment alone is created up front in initPage.
     */
    Fragment employeeFragment; // 在职人员
    Fragment flexibleFragment; // 灵活就业
    Fragment denizenFragment; // 城镇居民
    FragmentManager manager;

    /**
     * line1 to line3 are the tab indicators: hideFragments makes all three invisible and the
     * selected case makes one visible again.
     */
    @BindView(R.id.line_1)
    private View line1;
    @BindView(R.id.line_2)
    private View line2;
    @BindView(R.id.line_3)
    private View line3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // manager must be set before initPage, which begins its transaction with it.
        manager = getSupportFragmentManager();
        initPage();
        requestData();
    }
    
    // 依次加载缺失的缓存数据，全部就绪后通知当前页面. An empty answer ends the chain, as asking again
    // would bring the same answer.
    private void requestData() {
        // The order is salary, individual levels, resident levels, then government subsidy; with
        // an empty cache four requests run in turn, each started only from the previous one's
        // success handler.
        if (TextUtils.isEmpty(DictCache.getInstance().getLocalSalary())) {
            getData();
        } else if (DictCache.getInstance().getIndividualLevelDicts() == null || DictCache.getInstance().getIndividualLevelDicts().size() == 0) {
            getDataDic("INDV_COLL_LVL", null);
        } else if (DictCache.getInstance().getResidentLevelDicts() == null || DictCache.getInstance().getResidentLevelDicts().size() == 0) {
            getDataDic("RESD_COLL_LVL", null);
        } else if (DictCache.getInstance().getGovSubsidyDicts() == null || DictCache.getInstance().getGovSubsidyDicts().size() == 0) {
            getDataDic("RESD_SUP_GOV", null);
        } else {
            // callBack stays null until a tab is selected, because initPage adds the first
            // fragment without calling setCallBack; in that case this branch notifies no one.
            if (callBack != null) {
                callBack.CallBackFilter(true);
            }
        }
    }
    
    /**
     * The cast in setCallBack throws ClassCastException unless each fragment class implements this
     * interface. CallBackFilter(true) reports that all cached data is present;
     * CallBackCalculaterResult receives the object parsed from the calculator response.
     */
    public interface CalculatorCallBack {
        void CallBackCalculaterResult(MedicalSalary info);
        void CallBackFilter(Boolean allOn);
    }

	/**
	 * Holds the currently selected fragment; it is replaced on every tab change and read when a
	 * response arrives, so a result goes to the fragment selected at arrival time, not at request
	 * time.
	 */
	private CalculatorCallBack callBack;

    private void getDataDic(final String dict_type_id, String dict_id) {
        RequestParams params = new RequestParams();
        params.put("dict_type_id", dict_type_id);
        // Every call in this class passes null for dict_id.
        params.put("dict_id", dict_id);
        loadForPost(1, ApiConfig.calDictUrl, params, Caldicts.class, new RequestCallBack() {

            @Override
            public void requestSuccess(int requestCode, Object result) {
                Caldicts caldicts = (Caldicts)result;
                handleDicts(requestCode, caldicts);
            }
            
            // dict_type_id is compared against the same literals requestData sends; any other type
            // caches nothing.
            public void handleDicts(int requestCode, Caldicts caldicts) {
                if (caldicts != null) {
                    if ("INDV_COLL_LVL".equals(dict_type_id)) { // 自然人缴费字典项
                        // setCancel changes the list before it is cached, so the cached individual
                        // and resident levels end with an extra "取消" entry; the subsidy list gets
                        // none.
                        setCancel(caldicts.getCaldicts());
                        DictCache.getInstance().setIndividualLevelDicts(caldicts.getCaldicts());
                    } else if ("RESD_COLL_LVL".equals(dict_type_id)) { // 城镇居民缴费档次
                        setCancel(caldicts.getCaldicts());
                        DictCache.getInstance().setResidentLevelDicts(caldicts.getCaldicts());
                    } else if ("RESD_SUP_GOV".equals(dict_type_id)) { // 国家补助金额
                        DictCache.getInstance().setGovSubsidyDicts(caldicts.getCaldicts());
                    }
                }
                // Re-entering requestData now skips this dictionary, since the cache holds a
                // non-empty list, and moves on to the next missing item.
                if (caldicts != null && caldicts.getCaldicts() != null && caldicts.getCaldicts().size() > 0) {
                    requestData();
                }
            }
        });
    }
    
    /**
     * Appends a CalDict with only its name set; a null or empty list is left as it is. For example
     * three levels become four, with "取消" last.
     */
    private void setCancel(List<CalDict> list) {
        if (list != null && list.size() > 0) {
            CalDict caldict = new CalDict();
            caldict.setCal_dict_name("取消");
            list.add(caldict);
        }
    }

    // 获取上年度社会平均工资
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("regn_id", "450100"); // 地区编码
        loadForPost(1, ApiConfig.queryLastSsAvgSalaryUrl, params, LastSsAvgSalary.class, new RequestCallBack() {

            @Override
            public void requestSuccess(int requestCode, Object result) {
                LastSsAvgSalary info = (LastSsAvgSalary) result;
                handleSalary(requestCode, info);
            }
            
            public void handleSalary(int requestCode, LastSsAvgSalary info) {
                if (info != null) {
                    // The salary is stored even when empty, which leaves requestData still
                    // treating it as missing.
                    DictCache.getInstance().setLocalSalary(info.getLocal_salary());
                }
                // Without a non-empty salary requestData would request it again, so the chain
                // continues only here.
                if (info != null && !TextUtils.isEmpty(info.getLocal_salary())) {
                    requestData();
                }
            }
        });
    }

    private void initPage() {
        FragmentTransaction ft = manager.beginTransaction();
        flexibleFragment = new FlexibleEmploymentCalcultorFragment();
        // commitAllowingStateLoss lets the commit go through even if the activity state was
        // already saved.
        ft.add(R.id.container, flexibleFragment).commitAllowingStateLoss();
        initView();
    }

    private void initView() {

        initTopbar();
        tvTitle.setText("医疗保险缴费计算器");
        btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputUtils.hideKeyboard(EbaoCalcultorActivity.this, null);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });

        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A fresh transaction per selection; every fragment is hidden first so only the
                // chosen one stays visible after the commit.
                FragmentTransaction transaction = manager.beginTransaction();
                hideFragments(transaction);
                switch (checkedId) {
                case R.id.btn_0: // 在职人员
                    if (employeeFragment == null) {
                        employeeFragment = new EmployeeCalcultorFragment();
                        transaction.add(R.id.container, employeeFragment);
                    } else {
                        transaction.show(employeeFragment);
                    }
                    // Making the shown fragment the callback routes later calculater results and
                    // CallBackFilter calls to it.
                    setCallBack((CalculatorCallBack)employeeFragment);
                    line1.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_1: // 灵活就业
                    InputUtils.hideKeyboard(EbaoCalcultorActivity.this, null);
                    if (flexibleFragment == null) {
                        flexibleFragment = new FlexibleEmploymentCalcultorFragment();
                        transaction.add(R.id.container, flexibleFragment);
                    } else {
                        transaction.show(flexibleFragment);
                    }
                    setCallBack((CalculatorCallBack)flexibleFragment);
                    line2.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_2: // 城镇居民
                    InputUtils.hideKeyboard(EbaoCalcultorActivity.this, null);
                    if (denizenFragment == null) {
                        denizenFragment = new DenizenCalcultorFragment();
                        transaction.add(R.id.container, denizenFragment);
                    } else {
                        transaction.show(denizenFragment);
                    }
                    setCallBack((CalculatorCallBack)denizenFragment);
                    line3.setVisibility(View.VISIBLE);
                    break;
                }
                transaction.commitAllowingStateLoss();
            }
        });
    }

    private void hideFragments(FragmentTransaction transaction) {
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.INVISIBLE);
        line3.setVisibility(View.INVISIBLE);
        if (employeeFragment != null) {
            transaction.hide(employeeFragment);
        }
        if (flexibleFragment != null) {
            transaction.hide(flexibleFragment);
        }
        if (denizenFragment != null) {
            transaction.hide(denizenFragment);
        }
    }
    
    /**
     * Posts the three inputs to the calculator endpoint; the result is passed to getCallBack() at
     * response time and dropped when no tab has set a callback yet.
     */
    public void calculater(String coll_type, String avgSalary, String input_param) {
        RequestParams params = new RequestParams();
        params.put("coll_type", coll_type);
        params.put("avg_salary", avgSalary);
        params.put("input_param", input_param);
        loadForPost(1, ApiConfig.medicalCalculatorUrl, params, MedicalSalary.class, new RequestCallBack() {

            @Override
            public void requestSuccess(int requestCode, Object result) {
                MedicalSalary info = (MedicalSalary)result;
                handleResult(requestCode, info);
            }
            
            public void handleResult(int requestCode, MedicalSalary info) {
                if (getCallBack() != null) {
                    getCallBack().CallBackCalculaterResult(info);
                }
            }
        });
    }

    public CalculatorCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CalculatorCallBack callBack) {
        this.callBack = callBack;
    }

}
