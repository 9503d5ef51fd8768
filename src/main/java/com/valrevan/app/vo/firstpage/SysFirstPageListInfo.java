/*
 * Banner answer: base code and message plus the SysFirstPage array sysFirstPageList.
 */
package com.valrevan.app.vo.firstpage;

import com.valrevan.app.vo.base.BaseEntity;
import java.util.List;

public class SysFirstPageListInfo extends BaseEntity {
	private List<SysFirstPage> sysFirstPageList;

	public List<SysFirstPage> getSysFirstPageList() {
		return sysFirstPageList;
	}
}
