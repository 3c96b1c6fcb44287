/*
 * Holds one industry category: a parent name and a list of child entries, each a string-to-string
 * map.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class hangye_bean implements Serializable {
/**
 * 行业分类
 */
    private static final long serialVersionUID = 7542157932651606033L;

       String parent_cname ;//父级名称

    public String getParent_cname() {
        return parent_cname;
    }

    public void setParent_cname(String parent_cname) {
        this.parent_cname = parent_cname;
    }

    public List<Map<String, String>> getSectorMmodel() {
        return sectorMmodel;
    }

    public void setSectorMmodel(List<Map<String, String>> sectorMmodel) {
        this.sectorMmodel = sectorMmodel;
    }

    /**
     * Keys inside each map are not fixed by this class; the list is null until set and is kept by
     * reference, not copied.
     */
    List<Map<String, String>> sectorMmodel;

}
