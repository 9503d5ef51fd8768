package com.valrevan.app.vo.statistics;

import com.valrevan.app.vo.base.BaseEntity;
import java.util.List;

/**
 * Gson reads the base code and message plus the TreatTypeRank array treatTypeRankList.
 */
public class TreatTypeRankListInfo extends BaseEntity {
	private List<TreatTypeRank> treatTypeRankList;

	public List<TreatTypeRank> getTreatTypeRankList() {
		return treatTypeRankList;
	}
}
