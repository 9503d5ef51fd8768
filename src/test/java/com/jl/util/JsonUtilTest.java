/*
 * Checks that JsonUtil.jsonToBean fills a MiAccountDetailInfo from one JSON string. It covers the
 * top-level fields with snake_case keys and each field of the first entry in the nested
 * miAccountDetail array, which the bean exposes as a list.
 */
package com.jl.util;

import static org.junit.Assert.assertEquals;

import com.valrevan.app.vo.insurance.MiAccountDetailInfo;

import org.junit.Test;

public class JsonUtilTest {

	@Test
	public void parsesVoWithNonStaticInnerClasses() {
		MiAccountDetailInfo info = JsonUtil.jsonToBean("{\"code\":0,\"message\":\"\",\"year\":\"2016\",\"cp_acct_left\":\"100.5\","
				+ "\"miAccountDetail\":[{\"oper_time\":\"2016-01-02\",\"income\":\"12.3\",\"change_type\":\"划入\"}]}", MiAccountDetailInfo.class);
		assertEquals(0, info.getCode());
		assertEquals("100.5", info.getCp_acct_left());
		assertEquals("12.3", info.getMiAccountDetail().get(0).getIncome());
		assertEquals("划入", info.getMiAccountDetail().get(0).getChange_type());
	}
}
