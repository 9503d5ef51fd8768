package com.valrevan.app.vo.statistics;

import com.valrevan.app.vo.base.BaseEntity;
import java.util.List;

/**
 * Answer with base code and message plus the PayTypeRank array payTypeRankList.
 */
public class PayTypeRankListInfo extends BaseEntity {
	private List<PayTypeRank> payTypeRankList;

	public List<PayTypeRank> getPayTypeRankList() {
		return payTypeRankList;
	}
}
