package com.weldetra.www.master.bean.ppq;

import java.util.ArrayList;

/**
 * A post of the list: the chat record it extends plus author, place, pictures and the forwarded post.
 */
public class ppq_index_bean extends ppq_pl_list_item_bean_item_bean {
    private String cname;
    private String creater;
    private String photo;
    private String address;
    private ArrayList<String> fileList;
    private ppq_index_bean chat;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ArrayList<String> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<String> fileList) {
        this.fileList = fileList;
    }

    public ppq_index_bean getChat() {
        return chat;
    }

    public void setChat(ppq_index_bean chat) {
        this.chat = chat;
    }

    /**
     * A post is identified by its cid, so a page fetched again adds no duplicates.
     */
    @Override
    public int hashCode() {
        return getCid() == null ? 0 : getCid().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        ppq_index_bean other = (ppq_index_bean) obj;
        return getCid() == null ? other.getCid() == null : getCid().equals(other.getCid());
    }
}
