/*
 * Wraps a list of CostTypeRank entries in a BaseEntity. The getter and setter hand the same list
 * reference in and out, with no copying.
 */
package com.valrevan.app.vo.statistics;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class CostTypeRankInfo extends BaseEntity {
	
	private List<CostTypeRank> costTypeRankList;

	public List<CostTypeRank> getCostTypeRankList() {
		return costTypeRankList;
	}

	public void setCostTypeRankList(List<CostTypeRank> costTypeRankList) {
		this.costTypeRankList = costTypeRankList;
	}

}
