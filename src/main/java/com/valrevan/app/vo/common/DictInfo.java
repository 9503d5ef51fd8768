/*
 * Wraps a list of dictionary items, each pairing an id with a display name; the list and the item
 * values are returned exactly as stored, with no formatting.
 */
package com.valrevan.app.vo.common;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class DictInfo extends BaseEntity {

    private List<DictItem> dicts;

    public List<DictItem> getDicts() {
        return dicts;
    }

    public void setDicts(List<DictItem> dicts) {
        this.dicts = dicts;
    }


    /**
     * Declared static, so a DictItem can be created on its own without an enclosing DictInfo
     * instance.
     */
    public static class DictItem {
        private String dict_id;
        private String disp_name;

        public String getDict_id() {
            return dict_id;
        }

        public void setDict_id(String dict_id) {
            this.dict_id = dict_id;
        }

        public String getDisp_name() {
            return disp_name;
        }

        public void setDisp_name(String disp_name) {
            this.disp_name = disp_name;
        }

    }
}
