package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerChannel implements Serializable {
    private String cid;
    private String cname;
    private String searchkey;
    private List<CustomerChannel> list;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }

    public List<CustomerChannel> getList() {
        return list;
    }

    public void setList(List<CustomerChannel> list) {
        this.list = list;
    }

    /**
     * A channel is identified by cid, so a saved selection matches the freshly loaded list.
     */
    @Override
    public int hashCode() {
        return cid == null ? 0 : cid.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        CustomerChannel other = (CustomerChannel) obj;
        return cid == null ? other.cid == null : cid.equals(other.cid);
    }
}
