/*
 * Gson reads the base code and message plus the array named handleList.
 */
package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;
import java.util.List;

public class HandleListInfo extends BaseEntity {
	private List<Handle> handleList;

	public List<Handle> getHandleList() {
		return handleList;
	}
}
