package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;

/**
 * 社保卡申办资格核查对象
 */
public class CardApplyUserInfo extends BaseEntity
{

    /**
     * All seven fields are strings stored and returned without conversion. Identifiers such as
     * card_no and person_no therefore keep leading zeros, and unset fields read as null.
     */
    private String card_no;
    private String person_name;
    private String person_no;
    private String unit_name;
    private String person_type;
    private String unit_no;
    /**
     * situation_type has its accessors listed first, but they behave the same as the others.
     */
    private String situation_type;
    /**
     * @return the situation_type
     */
    public String getSituation_type()
    {
        return situation_type;
    }
    /**
     * @param situation_type the situation_type to set
     */
    public void setSituation_type(String situation_type)
    {
        this.situation_type = situation_type;
    }
    /**
     * @return the card_no
     */
    public String getCard_no()
    {
        return card_no;
    }
    /**
     * @param card_no the card_no to set
     */
    public void setCard_no(String card_no)
    {
        this.card_no = card_no;
    }
    /**
     * @return the person_name
     */
    public String getPerson_name()
    {
        return person_name;
    }
    /**
     * @param person_name the person_name to set
     */
    public void setPerson_name(String person_name)
    {
        this.person_name = person_name;
    }
    /**
     * @return the person_no
     */
    public String getPerson_no()
    {
        return person_no;
    }
    /**
     * @param person_no the person_no to set
     */
    public void setPerson_no(String person_no)
    {
        this.person_no = person_no;
    }
    /**
     * @return the unit_name
     */
    public String getUnit_name()
    {
        return unit_name;
    }
    /**
     * @param unit_name the unit_name to set
     */
    public void setUnit_name(String unit_name)
    {
        this.unit_name = unit_name;
    }
    /**
     * @return the person_type
     */
    public String getPerson_type()
    {
        return person_type;
    }
    /**
     * @param person_type the person_type to set
     */
    public void setPerson_type(String person_type)
    {
        this.person_type = person_type;
    }
    /**
     * @return the unit_no
     */
    public String getUnit_no()
    {
        return unit_no;
    }
    /**
     * @param unit_no the unit_no to set
     */
    public void setUnit_no(String unit_no)
    {
        this.unit_no = unit_no;
    }

}
