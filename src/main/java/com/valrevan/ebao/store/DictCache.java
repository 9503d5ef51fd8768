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

	private static final DictCache INSTANCE = new DictCache();

	private String nation;
	private List<CalDict> periodCalDicts;
	private List<CalDict> yearCalDicts;
	private List<CalDict> nationCalDicts;
	private List<DictInfo.DictItem> sexItems;
	private List<DictInfo.DictItem> occupationItems;
	private List<DictInfo.DictItem> cardTypeItems;
	private List<DictInfo.DictItem> educationItems;
	private List<DictInfo.DictItem> bankItems;

	private List<CalDict> yearList;
	private List<CalDict> periodList;
	private List<CalDict> cardTypeList;
	private List<CalDict> ethnicList;
	private List<CalDict> industryList;
	private List<CalDict> bankList;

	public static DictCache getInstance() {
		return INSTANCE;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public List<CalDict> getPeriodCalDicts() {
		return periodCalDicts;
	}

	public void setPeriodCalDicts(List<CalDict> periodCalDicts) {
		this.periodCalDicts = periodCalDicts;
	}

	public List<CalDict> getYearCalDicts() {
		return yearCalDicts;
	}

	public void setYearCalDicts(List<CalDict> yearCalDicts) {
		this.yearCalDicts = yearCalDicts;
	}

	public List<CalDict> getNationCalDicts() {
		return nationCalDicts;
	}

	public void setNationCalDicts(List<CalDict> nationCalDicts) {
		this.nationCalDicts = nationCalDicts;
	}

	public List<DictInfo.DictItem> getSexItems() {
		return sexItems;
	}

	public void setSexItems(List<DictInfo.DictItem> sexItems) {
		this.sexItems = sexItems;
	}

	public List<DictInfo.DictItem> getOccupationItems() {
		return occupationItems;
	}

	public void setOccupationItems(List<DictInfo.DictItem> occupationItems) {
		this.occupationItems = occupationItems;
	}

	public List<DictInfo.DictItem> getCardTypeItems() {
		return cardTypeItems;
	}

	public void setCardTypeItems(List<DictInfo.DictItem> cardTypeItems) {
		this.cardTypeItems = cardTypeItems;
	}

	public List<DictInfo.DictItem> getEducationItems() {
		return educationItems;
	}

	public void setEducationItems(List<DictInfo.DictItem> educationItems) {
		this.educationItems = educationItems;
	}

	public List<DictInfo.DictItem> getBankItems() {
		return bankItems;
	}

	public void setBankItems(List<DictInfo.DictItem> bankItems) {
		this.bankItems = bankItems;
	}

	/** Query years, names are the years; ends with 取消. */
	public synchronized List<CalDict> yearList() {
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

	private static List<CalDict> load(int arrayId) {
		Context context = AndroidApplication.getInstance();
		List<CalDict> list = new ArrayList<CalDict>();
		for (String item : context.getResources().getStringArray(arrayId)) {
			int split = item.indexOf('|');
			CalDict dict = new CalDict();
			dict.setCal_dict_id(item.substring(0, split));
			dict.setCal_dict_name(item.substring(split + 1));
			list.add(dict);
		}
		return list;
	}
}
