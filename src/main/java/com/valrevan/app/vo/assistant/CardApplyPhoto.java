package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;

/**
 * 社保卡申办内部附加要件举例对象
 */
public class CardApplyPhoto extends BaseEntity
{

    /**
     * A plain holder whose getters return fields exactly as set, with no StringUtils.formatString
     * step, so an unset field reads as null.
     */
    private String photo;
    private String request_result;
    private String illustrate;
    /**
     * @return the photo
     */
    public String getPhoto()
    {
        return photo;
    }
    /**
     * @param photo the photo to set
     */
    public void setPhoto(String photo)
    {
        this.photo = photo;
    }
    /**
     * @return the request_result
     */
    public String getRequest_result()
    {
        return request_result;
    }
    /**
     * @param request_result the request_result to set
     */
    public void setRequest_result(String request_result)
    {
        this.request_result = request_result;
    }
    /**
     * @return the illustrate
     */
    public String getIllustrate()
    {
        return illustrate;
    }
    /**
     * @param illustrate the illustrate to set
     */
    public void setIllustrate(String illustrate)
    {
        this.illustrate = illustrate;
    }

    
}
