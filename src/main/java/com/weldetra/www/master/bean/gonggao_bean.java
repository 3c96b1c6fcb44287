package com.weldetra.www.master.bean;

import java.io.Serializable;

public class gonggao_bean implements Serializable {
    private String ggtitle;
    private String ggcontent;
    private String creatername;
    private String createtime;

    public String getGgtitle() {
        return ggtitle;
    }

    public void setGgtitle(String ggtitle) {
        this.ggtitle = ggtitle;
    }

    public String getGgcontent() {
        return ggcontent;
    }

    public void setGgcontent(String ggcontent) {
        this.ggcontent = ggcontent;
    }

    public String getCreatername() {
        return creatername;
    }

    public void setCreatername(String creatername) {
        this.creatername = creatername;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
