/*
 * Holds two text fields, request_result and illustrate, whose getters return exactly what was set,
 * unlike the formatString getters of Hosp and Handle.
 */
package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;

/**
 * 社保卡办理-进度查询-对象
 */
public class CardQuery extends BaseEntity
{

    /**
     * Package-private, so code in the same package can reach them directly.
     */
    String request_result;
    String illustrate;

    public String getRequest_result()
    {
        return request_result;
    }

    public void setRequest_result(String request_result)
    {
        this.request_result = request_result;
    }

    public String getIllustrate()
    {
        return illustrate;
    }

    public void setIllustrate(String illustrate)
    {
        this.illustrate = illustrate;
    }

}
