/*
 * Holds one work-injury approval record as plain string fields plus two arrays of image ids,
 * filled through setters and read back through getters. Every String getter passes its field
 * through StringUtils.formatString before returning it, while setters store the argument
 * untouched, so the value read can differ from the value written. The two array getters skip that
 * call and hand back the stored array itself. No method depends on another or on call order; each
 * getter and setter pair touches only its own field.
 */
package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

/**
 * 工伤审批详情
 * 
 */
public class InjuryRecordDetail extends BaseEntity {
	/**
	 * All scalar values, including ids, age and time, are kept as String, and nothing here parses,
	 * validates or links them; typed use such as arithmetic on p_age or date handling of inj_time
	 * is left to the caller.
	 */
	private String rec_id;
	private String p_mi_id;
	private String ent_name;
	private String inj_name;
	private String p_gend_id;
	private String p_age;
	private String p_id_no;
	private String work_type;
	private String inj_addr;
	private String inj_time;
	private String inj_type_id;
	private String hosp_name;
	private String inj_posi_id;
	private String inj_lvl_d;
	private String inj_reason;
	private String inj_process;
	private String resc_desc;
	private String handler;
	private String phone;
	private String inj_rec_stat_id;
	private String reject_reason;
	/**
	 * Both id arrays are held by reference: the setter keeps the caller's array and the getter
	 * returns that same array, so changing an element through either side changes this record's
	 * content.
	 */
	private String[] spot_image_ids;
	private String[] p_id_image_ids;
	/**
	 * Reads go through StringUtils.formatString, so a null check or equality test on this result
	 * sees formatString's output rather than the raw field; the same holds for every String getter
	 * below.
	 */
	public String getReject_reason() {
		return StringUtils.formatString(reject_reason);
	}
	/**
	 * Stores the argument as given, with no trimming or formatting; formatting is applied on every
	 * read instead.
	 */
	public void setReject_reason(String reject_reason) {
		this.reject_reason = reject_reason;
	}
	public String getRec_id() {
		return StringUtils.formatString(rec_id);
	}
	public void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}
	public String getP_mi_id() {
		return StringUtils.formatString(p_mi_id);
	}
	public void setP_mi_id(String p_mi_id) {
		this.p_mi_id = p_mi_id;
	}
	public String getEnt_name() {
		return StringUtils.formatString(ent_name);
	}
	public void setEnt_name(String ent_name) {
		this.ent_name = ent_name;
	}
	public String getInj_name() {
		return StringUtils.formatString(inj_name);
	}
	public void setInj_name(String inj_name) {
		this.inj_name = inj_name;
	}
	public String getP_gend_id() {
		return StringUtils.formatString(p_gend_id);
	}
	public void setP_gend_id(String p_gend_id) {
		this.p_gend_id = p_gend_id;
	}
	public String getP_age() {
		return StringUtils.formatString(p_age);
	}
	public void setP_age(String p_age) {
		this.p_age = p_age;
	}
	public String getP_id_no() {
		return StringUtils.formatString(p_id_no);
	}
	public void setP_id_no(String p_id_no) {
		this.p_id_no = p_id_no;
	}
	public String getWork_type() {
		return StringUtils.formatString(work_type);
	}
	public void setWork_type(String work_type) {
		this.work_type = work_type;
	}
	public String getInj_addr() {
		return StringUtils.formatString(inj_addr);
	}
	public void setInj_addr(String inj_addr) {
		this.inj_addr = inj_addr;
	}
	public String getInj_time() {
		return StringUtils.formatString(inj_time);
	}
	public void setInj_time(String inj_time) {
		this.inj_time = inj_time;
	}
	public String getInj_type_id() {
		return StringUtils.formatString(inj_type_id);
	}
	public void setInj_type_id(String inj_type_id) {
		this.inj_type_id = inj_type_id;
	}
	public String getHosp_name() {
		return StringUtils.formatString(hosp_name);
	}
	public void setHosp_name(String hosp_name) {
		this.hosp_name = hosp_name;
	}
	public String getInj_posi_id() {
		return StringUtils.formatString(inj_posi_id);
	}
	public void setInj_posi_id(String inj_posi_id) {
		this.inj_posi_id = inj_posi_id;
	}
	public String getInj_lvl_d() {
		return StringUtils.formatString(inj_lvl_d);
	}
	public void setInj_lvl_d(String inj_lvl_d) {
		this.inj_lvl_d = inj_lvl_d;
	}
	public String getInj_reason() {
		return StringUtils.formatString(inj_reason);
	}
	public void setInj_reason(String inj_reason) {
		this.inj_reason = inj_reason;
	}
	public String getInj_process() {
		return StringUtils.formatString(inj_process);
	}
	public void setInj_process(String inj_process) {
		this.inj_process = inj_process;
	}
	public String getResc_desc() {
		return StringUtils.formatString(resc_desc);
	}
	public void setResc_desc(String resc_desc) {
		this.resc_desc = resc_desc;
	}
	public String getHandler() {
		return StringUtils.formatString(handler);
	}
	public void setHandler(String handler) {
		this.handler = handler;
	}
	public String getPhone() {
		return StringUtils.formatString(phone);
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getInj_rec_stat_id() {
		return StringUtils.formatString(inj_rec_stat_id);
	}
	public void setInj_rec_stat_id(String inj_rec_stat_id) {
		this.inj_rec_stat_id = inj_rec_stat_id;
	}
	/**
	 * Returns the stored array directly, with no formatString step and no copy; it is null until
	 * setSpot_image_ids is called.
	 */
	public String[] getSpot_image_ids() {
		return spot_image_ids;
	}
	public void setSpot_image_ids(String[] spot_image_ids) {
		this.spot_image_ids = spot_image_ids;
	}
	/**
	 * Same pass-through behaviour as the spot image getter: the caller receives the very array
	 * this record holds.
	 */
	public String[] getP_id_image_ids() {
		return p_id_image_ids;
	}
	public void setP_id_image_ids(String[] p_id_image_ids) {
		this.p_id_image_ids = p_id_image_ids;
	}
	

}
