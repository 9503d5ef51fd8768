/*
 * Holds the fixed endpoint addresses and request settings the app uses to reach its backend, as
 * static constants built once when the class is first initialized. A host read from the
 * ebao.domain system property, with a default when it is absent, is joined with a fixed port and
 * context into baseUrl. Most endpoints then append their own path and the servlet suffix to
 * baseUrl, so changing domain, domain_port, context or servlet moves all of them together. The
 * face endpoint is built from its own host and port instead, and the two legal pages are written
 * out in full. Beside the constants, two mutable static strings hold a session key and value
 * shared across the process.
 */
package com.valrevan.ebao.config;

import com.jl.request.RequestConfig;

/**
 * Every member is static, so callers read the addresses straight off the class. Java runs these
 * static initializers once, top to bottom, the first time the class is used, which is why each URL
 * must be declared below every field it concatenates.
 */
public class ApiConfig extends RequestConfig{


	/**
	 * Twenty seconds written in milliseconds: 20*1000 = 20000. It is a separate value from
	 * timeoutSeconds below and is not derived from it, so changing one leaves the other as it is.
	 */
	public static final int timeoutMillis = 20*1000;
	
	/**
	 * Given in seconds, not milliseconds, and set on its own; code reading it must not mix it up
	 * with timeoutMillis.
	 */
	public static final int timeoutSeconds = 30;
	
	
	/**
	 * domain request
	 */
	public static final String domain = System.getProperty("ebao.domain", "http://203.0.113.10");
	
	/**
	 * domain port
	 */
	public static final int domain_port =9091;

	/**
	 * face request
	 */
	public static final String faceDomain = "http://face.example";
	
	/**
	 * face port
	 */
	public static final int face_port = 8081;
	
	/**
	 * context
	 */
	public static final String context = "ebao123";
	
	/**
	 * servlet
	 */
	public static final String servlet = ".htm";
	

	/**
	 * Unlike the URL constants this is not final, so it can be reassigned at runtime. It is a
	 * single static slot, so the process holds one key at a time.
	 */
	public static String sessionKey = "";
	/**
	 * Paired with sessionKey, but the two are separate fields. The class does nothing to keep the
	 * pair consistent, so whoever updates one is responsible for the other.
	 */
	public static String sessionValue = "";

	//人脸识别
	/**
	 * 获取认证记录
	 */
	public static final String faceLogListUrl = faceDomain+":"+face_port+"/face"+"/logList.action";

	
	/**
	 * Root of most endpoints, in the form domain + ":9091/ebao123"; with it, loginUrl becomes
	 * domain + ":9091/ebao123/security/login.htm". domain comes from System.getProperty, so it is
	 * not a compile-time constant and this line must stay below it. The property is read only
	 * once, at class initialization, so setting ebao.domain later has no effect on this or any URL
	 * built from it. A field above this line that used baseUrl by simple name would not compile,
	 * because that is an illegal forward reference.
	 */
	public static final String baseUrl = domain + ":" + domain_port + "/" + context;
	
	/**
	 * 注册
	 * registerUrl
	 */
	public static final String registerUrl = baseUrl+"/security/register"+servlet;
	
	/**
	 * 获取dict
	 * dictUrl
	 */
	public static final String dictUrl = baseUrl+"/common/dict"+servlet;
	
	/**
	 * 获取业务办理网点
	 * busniOperUserUrl
	 */
	public static final String busniOperUserUrl = baseUrl+ "/common/busniOperUser"+servlet;
	
	/**
	 * 登录
	 * loginUrl
	 */
	public static final String loginUrl = baseUrl+"/security/login"+servlet;
	
	
	/**
	 * 注销
	 */
	public static final String logoutUrl = baseUrl + "/security/logout" + servlet;
	
	
	
	/**
	 * 设置密码
	 * registerSetPwdUrl
	 */
	public static final String registerSetPwdUrl = baseUrl+"/security/registersetpwd"+servlet;
	
	/**
	 * resetPwdForgetUrl
	 * 忘记密码重置密码
	 */
	public static final String resetPwdForgetUrl = baseUrl+"/security/resetpwdforget"+servlet;
	
	
	/**
	 * securityCheckSmsCodeUrl
	 * 验证短信验证码
	 */
	public static final String securityCheckSmsCodeUrl = baseUrl+"/security/checksmscode"+servlet;
	
	
	/**
	 * smsCodeRequestUrl
	 * 请求短信验证码
	 */
	public static final String smsCodeRequestUrl = baseUrl+"/security/smscoderequest"+servlet;  
	
	/**
	 * 修改密码
	 */
	public static final String modifyPswdUrl = baseUrl+"/security/modifypswd"+servlet;
	
	/**
	 * 获取实名信息
	 */
	public static final String getRealInfoUrl = baseUrl+"/security/getrealinfo"+servlet;
	
	/**
	 * treatChargeListDetailUrl
	 * 划价收费列表详情 post
	 */
	public static final String treatChargeListDetailUrl = baseUrl+"/treatment/treatchargelistdetail"+servlet;  
	
	
	/**
	 * treatChargeListUrl
	 * 获取划价收费列表 post
	 */
	public static final String treatChargeListUrl = baseUrl+"/treatment/treatchargelist"+servlet;
	
	/**
	 * treatDetailUrl
	 * 诊疗详情 post
	 */
	public static final String treatDetailUrl = baseUrl+"/treatment/treatdetail"+servlet;  
	
	/**
	 * treatmentUrl
	 * 查询诊疗信息 post
	 */
	public static final String treatmentUrl = baseUrl+"/treatment/treatment"+servlet;
	
	
	/**
	 * queryEiRemunerationUrl
	 * 查询失业金领取信息 post
	 */
	public static final String queryEiRemunerationUrl = baseUrl+"/insurance/queryeiremuneration"+servlet;  

	/**
	 * querySiPayMonthUrl
	 * 查询社保月度缴费记录 post
	 */
	public static final String querySiPayMonthUrl = baseUrl+"/insurance/querysipaymonth"+servlet;
	
	/**
	 * querySiPayUrl
	 * 查询社保缴费信息 post
	 */
	public static final String querySiPayUrl = baseUrl+"/insurance/querysipay"+servlet;  
	
	
	
	/**
	 * userInfoUrl
	 * 查询用户信息 post
	 */
	public static final String userInfoUrl = baseUrl+"/personal/userinfo"+servlet;  
	
	/**
	 * creditsListUrl
	 * 积分历史 post
	 */
	public static final String creditsListUrl = baseUrl+"/personal/creditslist"+servlet;  
	
	/**
	 * adviceUrl
	 * 意见反馈 post
	 */
	public static final String adviceUrl = baseUrl+"/personal/advice"+servlet;  
	
	/**
	 * 绑定产险账号
	 */
	public static final String bindUserUrl = baseUrl + "/security/binduser" + servlet;
	
	/**
	 * 查询产险电子医疗卡
	 */
	public static final String queryDocListUrl = baseUrl + "/assistant/queryDocList" + servlet;
	
	/**
	 * queryInjuryRecordDetailUrl
	 * 定损详情 post
	 */
	public static final String queryInjuryRecordDetailUrl = baseUrl+"/assistant/queryinjuryrecorddetail"+servlet; 
	
	
	/**
	 * queryInjuryRecordUrl
	 * 定损记录 post
	 */
	public static final String queryInjuryRecordUrl = baseUrl+"/assistant/queryinjuryrecord"+servlet;
	

	
    /**
     * querySchedule
     * 录单安排
     */
    public static final String querySchedule = baseUrl+"/assistant/queryschedule"+servlet;
	
	
	/**
	 * queryDocsByLabelUrl
	 * 根据label获取合理用药文档 post
	 */
	public static final String queryDocsByLabelUrl = baseUrl+"/document/querydocsbylabel"+servlet;
	
	
	/**
	 * uploadImageUrl
	 * 上传图片 post
	 */
	public static final String uploadImageUrl = baseUrl+"/common/uploadimage"+servlet;
	
	/**
	 * queryFirstPageImgsUrl
	 * 获取首页轮播图片 post
	 */
	public static final String queryFirstPageImgsUrl = baseUrl+"/firstpage/queryfirstpageimgs"+servlet;

	
	/**
	 * outOfWorkTreatmentCalculateUrl
	 * 停工留薪期和劳动能力鉴定后停工留薪期工资待遇计算 post
	 */
	public static final String outOfWorkTreatmentCalculateUrl = baseUrl+"/calculator/outofworktreatmentcalculate"+servlet;
	
	
	/**
	 * 查询伤残等级
	 */
	public static final String calDictUrl = baseUrl + "/calculator/caldict" + servlet; 
	
	
	/**
	 * medicalCalculatorUrl
	 * 门急诊医疗费用计算 post
	 */
	public static final String medicalCalculatorUrl = baseUrl+"/calculator/medicalcalculator"+servlet;
	
	
	/**
	 * queryLastSsAvgSalaryUrl
	 * 查询上年度月平均工资 post
	 */
	public static final String queryLastSsAvgSalaryUrl = baseUrl+"/calculator/querylastssavgsalary"+servlet;
	
	
	/**
	 * queryOutOfWorkTreatmentUrl post
	 * 查询停工留薪期和劳动能力鉴定后停工留薪期 post
	 */
	public static final String queryOutOfWorkTreatmentUrl = baseUrl+"/insurance/queryoutofworktreatment"+servlet;
	
	/**
	 * queryInjuryPayUrl
	 * 查询协议/伤残等级赔偿金 post
	 */
	public static final String queryInjuryPayUrl = baseUrl+"/insurance/queryinjurypay"+servlet;
	
	/**
	 * queryInjuryReimbursementUrl
	 * 查询工伤费用及报销 post
	 */
	public static final String queryInjuryReimbursementUrl = baseUrl+"/insurance/queryinjuryreimbursement"+servlet;
	
	
	/**
	 * queryInjuryTreatmentDetailUrl
	 * 工伤就诊 post
	 */
	public static final String queryInjuryTreatmentDetailUrl = baseUrl+"/insurance/queryinjurytreatmentdetail"+servlet;
	
	
	/**
	 * 劳动就业证工伤经办机构待遇查询接口工伤就诊查询
	 */
	public static final String queryInjuryTreatmentUrl = baseUrl + "/insurance/queryinjurytreatment"+servlet;
	
	/**
	 * 查询工伤保险固定费用待遇信息 post
	 */
	public static final String queryOccupInjuryFixedUrl = baseUrl + "/insurance/queryOccupInjuryFixed" + servlet;
	
	
	/**
	 * 查询工伤保险一次性费用信息详情 post
	 */
	public static final String queryOccupInjuryOneTimeInfoUrl = baseUrl + "/insurance/queryOccupInjuryOneTimeInfo" + servlet;
	
	
	/**
	 * 查询工伤保险一次性费用信息 post
	 */
	public static final String queryOccupInjuryOneTimePayUrl = baseUrl + "/insurance/queryOccupInjuryOneTimePay" + servlet;
	
	
	/**
	 * 查询生育待遇信息详情 post
	 */
	public static final String queryBirthTreatmentInfoUrl = baseUrl + "/insurance/queryBirthTreatmentInfo" + servlet;
	
	/**
	 * 查询生育待遇信息 post
	 */
	public static final String queryBirthTreatmentUrl = baseUrl + "/insurance/queryBirthTreatment" + servlet; 
	
	
	/**
	 * 获取帐户数据详情 post
	 */
	public static final String mySiDetailUrl = baseUrl + "/myinsu/sidetail" + servlet; 
	
	
	/**
	 * 获取帐户数据 post
	 */
	public static final String myInsuAccountUrl = baseUrl + "/myinsu/account" + servlet; 
	
	/**
	 * 我的保险与我相关的顶部数据 post
	 */
	public static final String myInsuExpensesUrl = baseUrl + "/myinsu/expenses" + servlet;  
	
	/**
	 * 我的保险与我相关的上面的顶部数据 post
	 */
	public static final String myInsuPaymentUrl = baseUrl + "/myinsu/payment" + servlet; 
	
	/**
	 * setNicknameUrl
	 * 修改昵称
	 */
	public static final String setNicknameUrl = baseUrl+"/personal/setnickname"+servlet;
	
	/**
	 * 修改密码
	 */
	public static final String resetPswdUrl = baseUrl + "/personal/resetpswd" + servlet;
	
	/**
	 * apkDownloadUrl
	 * 下载路径
	 */
	public static final String apkDownloadUrl = baseUrl+"/apk/download.html";
	
	/**
	 * 服务条款
	 */
	public static final String termsOfServiceUrl = "http://www.vendor.example/legal/tos.htm";
	
	/**
	 * 隐私政策
	 */
	public static final String privacyUrl = "http://www.vendor.example/legal/privacy.htm";
	
	/**
	 * 头像修改
	 */
	public static final String setAvatarUrl = baseUrl + "/personal/setavatar" +servlet;
	
	
	/**
	 * siBindUrl
	 * 社保绑定
	 */
	public static final String siBindUrl = baseUrl+"/personal/sibind"+servlet;
	
	
	/**
	 * Counterpart of siBindUrl above, under the same /personal path rather than the /security one
	 * used by securitySiBindUrl.
	 */
	public static final String siUnbindUrl = baseUrl + "/personal/siunbind" +servlet;
	
	/**
	 * Like the other /document endpoints, built as baseUrl + path + servlet, giving baseUrl +
	 * "/document/recomlist.htm".
	 */
	public static final String recomListUrl = baseUrl + "/document/recomlist" + servlet;
	
	/**
	 * Sits beside recomListUrl and origDocUrl in the /document group; the three differ only in the
	 * last path segment.
	 */
	public static final String recomDocUrl = baseUrl + "/document/recomdoc" + servlet;
	
	/**
	 * Shares the /document prefix with queryDocsByLabelUrl, recomListUrl and recomDocUrl, so
	 * moving that group on the server means editing all four.
	 */
	public static final String origDocUrl = baseUrl + "/document/origdoc" + servlet;
	
	/**
	 * Paired with uncollectUrl below; both sit under /personal and differ only in the un prefix of
	 * the final segment.
	 */
	public static final String collectUrl = baseUrl + "/personal/collect" + servlet;
	
	/**
	 * Counterpart of collectUrl. No mode flag is kept here, so the caller picks which of the two
	 * addresses to hit.
	 */
	public static final String uncollectUrl = baseUrl + "/personal/uncollect" + servlet;
	
	/**
	 * Counterpart of bindUserUrl, and like it placed under /security.
	 */
	public static final String unbindUserUrl = baseUrl + "/security/unbinduser" + servlet;
	
	/**
	 * queryMiPayUrl
	 * 查询产险相关接口
	 */
	public static final String queryMiPayUrl = baseUrl+"/insurance/querymipay"+servlet;
	
	/**
	 * securitySiBindUrl
	 * 社保绑定
	 */
	public static final String securitySiBindUrl = baseUrl+"/security/sibind"+servlet;
	
	
	
	/**
	 * securityResetPhoneNoUrl
	 * 忘记密码重置手机号
	 */
	public static final String securityResetPhoneNoUrl = baseUrl+"/security/resetphoneno"+servlet;
	
	/**
	 * Placed under /security, not /personal, although other profile edits such as setNicknameUrl
	 * live under /personal. Check the path segment before assuming which group an endpoint belongs
	 * to.
	 */
	public static final String modifyUsernameUrl = baseUrl + "/security/modifyusername" + servlet;
	  
	
	/**
	 * securityResetPswdUrl
	 * 忘记密码重置密码
	 */
	public static final String securityResetPswdUrl = baseUrl+"/security/resetpswd"+servlet;
	
	
	/**
	 * imageUrl
	 * 获取图片
	 */
	public static final String imageUrl = baseUrl+"/common/image/{image_id}"+servlet;
	
	
	/**
	 * thumbImageUrl
	 * 获取缩略图
	 */
	public static final String thumbImageUrl = baseUrl+"/common/thumbimage/{image_id}"+servlet;
	
	
	/**
	 * 产险账号校验密码
	 */
	public static final String checkPwdUrl = baseUrl + "/security/checkpwd"+servlet;
	
	
	/**
	 * 是否隐藏病历 	check	true 已设置隐藏
	 * hasHideDiagUrl
	 */
	public static final String hasHideDiagUrl = baseUrl + "/personal/hashidediag"+ servlet;
	
	
	/**
	 * 获取我的评价
	 * myEval
	 * 
	 */
	public static final String myEvalUrl = baseUrl+"/personal/myeval"+servlet;
	
	
	/**
	 * 获取我的评价详情
	 * evalDetailUrl
	 * 
	 */
	public static final String evalDetailUrl = baseUrl+"/personal/evaldetail"+servlet;
	
	/**
	 * 保存评价
	 * saveEvalUrl
	 * 
	 */
	public static final String saveEvalUrl = baseUrl+"/personal/saveeval"+servlet;
	
	
	/**
	 *隐藏病历设定
	 *sethidediag 
	 */
	public static final String setHideDiagUrl = baseUrl + "/personal/sethidediag"+servlet;


	/**
	 * 社区卡挂失	reportLoss	
	 */
	public static final String socialCardReportUrl = baseUrl + "/socialcard/socialcardreport"+servlet;
	
	/**
	 * 社区卡  解除社区卡挂失	removeReport	
	 */
	public static final String socialCardReportRemoveUrl = baseUrl + "/socialcard/socialcardreportremove"+servlet;
	
	
	/**
	 * 费用统计	costStat	
	 */
	public static final String costStatUrl = baseUrl + "/statistics/coststat"+servlet;
	
	/**
	 * 支付统计	payTypeRank	
	 */
	public static final String payTypeRankUrl = baseUrl + "/statistics/paytyperank"+servlet;
	
	/**
	 * 费用类别排行	costTypeRank	
	 */
	public static final String costTypeRankUrl = baseUrl + "/statistics/costtyperank"+servlet;
	
	/**
	 * 就诊次数	treatTypeRank	
	 */
	public static final String treatTypeRankUrl = baseUrl + "/statistics/treattyperank"+servlet;
	
	
	/**
	 * 保存个人信息	submitSave	
	 */
	public static final String submitSaveUrl = baseUrl + "/assistant/submitsave" + servlet;
	
	
	/**
	 * QUERY 录单地址	queryPlace
	 */
	public static final String queryPlaceUrl = baseUrl + "/assistant/queryplace"+servlet;
	
	
	/**
	 * 验证短信验证码	checkSmsCode
	 */
	public static final String assistantCheckSmsCodeUrl = baseUrl + "/assistant/checksmscode"+servlet;
	
	/**
	 * 请求短信验证码	sendCodeRequest
	 */
	public static final String sendCodeRequestUrl = baseUrl + "/assistant/sendcoderequest"+servlet;
	
	
	/**
	 * 秒赔未拍照返回之前录入数据
	 */
	public static final String getPhotoUrl = baseUrl + "/assistant/getphoto"+servlet;
	
	/**
	 * save
	 */
	public static final String saveBsQuickInjuryRecUrl = baseUrl + "/assistant/savebsquickinjuryrec"+servlet;
	/**
	 * 查询个人信息	queryUserInfo	
	 * queryUserInfoUrl
	 * 查询个人详细信息
	 */
	public static final String queryUserInfoUrl = baseUrl + "/assistant/queryuserinfo"+servlet;
	
	
	/**
	 * 查询更多科室	depList	
	 */
	public static final String depListUrl = baseUrl + "/assistant/deplist"+servlet;
	
	
	/**
	 * 查询科室下更多医生信息	depDoctor
	 */
	public static final String depDoctorUrl = baseUrl + "/assistant/depdoctor"+servlet;
	
	/**
	 * 查询医生详情	drDetail	
	 */
	public static final String drDetailUrl = baseUrl + "/assistant/drdetail"+servlet;
	
	/**
	 * storeDoc	
	 */
	public static final String storeDocUrl = baseUrl + "/personal/storedoc"+servlet;
	
	/**
	 * 保存药房信息	storePharm	
	 */
	public static final String storePharmUrl = baseUrl + "/personal/storepharm"+servlet;
	
	/**
	 * 保存医院信息	storeHosp	
	 */
	public static final String storeHospUrl = baseUrl + "/personal/storehosp"+servlet;
	
	/**
	 * 保存医生信息	storeDr	
	 */
	public static final String storeDoctorUrl = baseUrl + "/personal/storedr"+servlet;
	
	
	/**
	 * 校验用户名	checkUser	
	 */
	public static final String checkUserUrl = baseUrl + "/personal/checkuser"+servlet;
	
	/**
	 * 待遇切换	switchSiUser	
	 */
	public static final String switchSiUserUrl = baseUrl + "/personal/switchsiuser"+servlet;
	
	/**
	 * 我的社保	mySiUser	
	 */
	public static final String mySiUserUrl = baseUrl + "/personal/mysiuser"+servlet;
	
	/**
	 * 换绑手机号	resetPhoneNo
	 */
	public static final String resetPhoneNoUrl = baseUrl + "/personal/resetphoneno"+servlet;
	
	/**
	 * 消息列表	msgList
	 */
	public static final String msgListUrl = baseUrl + "/personal/msglist"+servlet;
	
	/**
	 * 消息详情	msgDetail	
	 */
	public static final String msgDetailUrl = baseUrl + "/personal/msgdetail"+servlet;
	
	/**
	 * 删除消息	msgDelete	
	 */
	public static final String msgDeleteUrl = baseUrl + "/personal/msgdelete"+servlet;
	
	/**
	 * 隐藏病历	hideDiagList	
	 */
	public static final String hideDiagListUrl = baseUrl + "/personal/hidediaglist"+servlet;
	
	/**
	 * Sits with the other /assistant lookups. Unlike most entries in this class it carries no
	 * description, so its role here is known only from its path.
	 */
	public static final String queryDrUrl = baseUrl + "/assistant/querydr"+servlet;
	
	/**
	 * Same /assistant group as queryDrUrl above, built as baseUrl + "/assistant/drcaselist.htm".
	 */
	public static final String drCaseListUrl = baseUrl + "/assistant/drcaselist"+servlet;
	
	/**
	 * Under /insurance, the same group as queryMiPayUrl; it carries the mi prefix, where
	 * siUserDetailUrl below carries si.
	 */
	public static final String miAccountDetailUrl = baseUrl + "/insurance/miaccountdetail"+servlet;
	
	/**
	 * Under /insurance like miAccountDetailUrl above; the two are separate endpoints and share no
	 * path.
	 */
	public static final String siUserDetailUrl = baseUrl + "/insurance/siuserdetail"+servlet;
	
	/**
	 * Another /assistant endpoint, built as baseUrl + "/assistant/queryhandle.htm".
	 */
	public static final String queryHandleUrl = baseUrl + "/assistant/queryhandle"+servlet;
	
	/**
	 * First of a hosp trio under /assistant with hospDetailUrl and hospEvalUrl below, each built
	 * as baseUrl + path + servlet.
	 */
	public static final String queryHospUrl  = baseUrl+"/assistant/queryhosp"+servlet;  
	
	/**
	 * hospDetailUrl
	 * 医院详情
	 */
	public static final String hospDetailUrl  = baseUrl+"/assistant/hospdetail"+servlet;  
	 
	/**
	 * hospEvalUrl
	 * 搜索医院评价
	 */
	public static final String hospEvalUrl = baseUrl+"/assistant/hospeval"+servlet;
	
	/**
	 * queryPharmUrl
	 * 智能查药
	 */
	public static final String queryPharmUrl  = baseUrl+"/assistant/querypharm"+servlet;  
	
	/**
	 * treatChargeItemListUrl
	 * 划价收费详情
	 */
	public static final String treatChargeItemListUrl  = baseUrl+"/treatment/treatchargeitemlist"+servlet;  
	
	
	/**
	 * treatChargeItemDetailUrl
	 * 处方详情
	 */
	public static final String treatChargeItemDetailUrl  = baseUrl+"/treatment/treatchargeitemdetail"+servlet;  

	
	/**
	 * Code constants.
	 */
	public static class Codes {
		/**
		 * Held as strings, so compare them with equals against string values, not with == or
		 * against ints. Nothing in this class maps them to meanings.
		 */
		public static final String codeOne = "1";
		/**
		 * Same one-character string form as codeOne.
		 */
		public static final String codeTwo = "2";
		/**
		 * Same one-character string form as codeOne and codeTwo.
		 */
		public static final String codeThree = "3";
	}
	
}
