package com.valrevan.app.vo.statistics;

import com.valrevan.app.vo.base.BaseEntity;
import java.util.List;

/**
 * Gson reads the base code and message plus the array costStatList.
 */
public class CostStatListInfo extends BaseEntity {
	private List<CostStat> costStatList;

	public List<CostStat> getCostStatList() {
		return costStatList;
	}
}
