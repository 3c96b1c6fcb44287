package com.weldetra.www.master.bean.ppq;

import java.io.Serializable;

public class ppq_zf_tj_bean implements Serializable {
    private int type;
    private String chat_id;
    private String content;
    private String address;
    private String btjid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBtjid() {
        return btjid;
    }

    public void setBtjid(String btjid) {
        this.btjid = btjid;
    }
}
