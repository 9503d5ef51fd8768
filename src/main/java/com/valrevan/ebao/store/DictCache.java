/*
 * A singleton that holds two kinds of lists. The server slots are plain fields that screens set
 * and read, with no loading of their own. The local lists are built lazily: the first call to, for
 * example, yearList parses its string array and keeps it, and each later call returns that same
 * list. The lazy getters are synchronized on the instance, so two threads calling at once still
 * parse the array only once.
 */
package com.valrevan.ebao.store;

import android.content.Context;

import com.jl.application.AndroidApplication;
import com.valrevan.app.vo.calculator.CalDict;
import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.nanning.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide dictionary cache. The screens fill the get/set slots with the server's
 * dictionaries (null until then). The xxxList() lists are the app's own data, read once from
 * the string arrays of res/values/blocks.xml, whose items are "id|name".
 */
public class DictCache {

	/**
	 * Built when the class loads, so getInstance needs no locking.
	 */
	private static final DictCache INSTANCE = new DictCache();

	private String localSalary;
	private List<CalDict> individualLevelDicts;
	private List<CalDict> residentLevelDicts;
	private List<CalDict> govSubsidyDicts;
	private List<DictInfo.DictItem> districtItems;
	private List<DictInfo.DictItem> agencyTypeItems;
	private List<DictInfo.DictItem> hospitalLevelItems;
	private List<DictInfo.DictItem> hospitalCategoryItems;
	private List<DictInfo.DictItem> medTypeItems;

	private List<CalDict> yearList;
	private List<CalDict> periodList;
	private List<CalDict> cardTypeList;
	private List<CalDict> ethnicList;
	private List<CalDict> industryList;
	private List<CalDict> bankList;

	public static DictCache getInstance() {
		return INSTANCE;
	}

	public String getLocalSalary() {
		return localSalary;
	}

	public void setLocalSalary(String localSalary) {
		this.localSalary = localSalary;
	}

	public List<CalDict> getIndividualLevelDicts() {
		return individualLevelDicts;
	}

	public void setIndividualLevelDicts(List<CalDict> individualLevelDicts) {
		this.individualLevelDicts = individualLevelDicts;
	}

	public List<CalDict> getResidentLevelDicts() {
		return residentLevelDicts;
	}

	public void setResidentLevelDicts(List<CalDict> residentLevelDicts) {
		this.residentLevelDicts = residentLevelDicts;
	}

	public List<CalDict> getGovSubsidyDicts() {
		return govSubsidyDicts;
	}

	public void setGovSubsidyDicts(List<CalDict> govSubsidyDicts) {
		this.govSubsidyDicts = govSubsidyDicts;
	}

	public List<DictInfo.DictItem> getDistrictItems() {
		return districtItems;
	}

	public void setDistrictItems(List<DictInfo.DictItem> districtItems) {
		this.districtItems = districtItems;
	}

	public List<DictInfo.DictItem> getAgencyTypeItems() {
		return agencyTypeItems;
	}

	public void setAgencyTypeItems(List<DictInfo.DictItem> agencyTypeItems) {
		this.agencyTypeItems = agencyTypeItems;
	}

	public List<DictInfo.DictItem> getHospitalLevelItems() {
		return hospitalLevelItems;
	}

	public void setHospitalLevelItems(List<DictInfo.DictItem> hospitalLevelItems) {
		this.hospitalLevelItems = hospitalLevelItems;
	}

	public List<DictInfo.DictItem> getHospitalCategoryItems() {
		return hospitalCategoryItems;
	}

	public void setHospitalCategoryItems(List<DictInfo.DictItem> hospitalCategoryItems) {
		this.hospitalCategoryItems = hospitalCategoryItems;
	}

	public List<DictInfo.DictItem> getMedTypeItems() {
		return medTypeItems;
	}

	public void setMedTypeItems(List<DictInfo.DictItem> medTypeItems) {
		this.medTypeItems = medTypeItems;
	}

	/** Query years, names are the years; ends with 取消. */
	public synchronized List<CalDict> yearList() {
		// Checked under the lock; the same pattern below gives each local list one load per
		// process. Callers share the returned ArrayList, so a change made by one caller is seen by
		// all later ones.
		if (yearList == null) {
			yearList = load(R.array.dict_year);
		}
		return yearList;
	}

	/** Work-injury benefit kinds: id "1" one-time, "2" regular; ends with 取消. */
	public synchronized List<CalDict> periodList() {
		if (periodList == null) {
			periodList = load(R.array.dict_period);
		}
		return periodList;
	}

	/** ID document types, sent as card_type ("1" 居民身份证). */
	public synchronized List<CalDict> cardTypeList() {
		if (cardTypeList == null) {
			cardTypeList = load(R.array.dict_card_type);
		}
		return cardTypeList;
	}

	/** Ethnic groups, sent as nation (GB 3304 codes). */
	public synchronized List<CalDict> ethnicList() {
		if (ethnicList == null) {
			ethnicList = load(R.array.dict_ethnic);
		}
		return ethnicList;
	}

	/** Occupations, sent as profession (GB 6565 major groups). */
	public synchronized List<CalDict> industryList() {
		if (industryList == null) {
			industryList = load(R.array.dict_industry);
		}
		return industryList;
	}

	/** Card banks, sent as bank_no. */
	public synchronized List<CalDict> bankList() {
		if (bankList == null) {
			bankList = load(R.array.dict_bank);
		}
		return bankList;
	}

	/**
	 * Parses one string array into CalDict entries, taking the id from before the '|' and the name
	 * from after it.
	 */
	private static List<CalDict> load(int arrayId) {
		// The application instance is used as the Context, so no caller has to pass one.
		Context context = AndroidApplication.getInstance();
		List<CalDict> list = new ArrayList<CalDict>();
		for (String item : context.getResources().getStringArray(arrayId)) {
			// Splits at the first '|': "7|a|b" gives id "7" and name "a|b". An item without '|'
			// gives -1 here, and substring(0, -1) then throws StringIndexOutOfBoundsException.
			int split = item.indexOf('|');
			CalDict dict = new CalDict();
			dict.setCal_dict_id(item.substring(0, split));
			dict.setCal_dict_name(item.substring(split + 1));
			// Items keep the order of the resource array.
			list.add(dict);
		}
		return list;
	}
}
