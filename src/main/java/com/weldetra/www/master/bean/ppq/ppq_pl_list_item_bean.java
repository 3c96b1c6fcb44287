package com.weldetra.www.master.bean.ppq;

import java.util.List;

/**
 * A comment: the chat record it extends plus author and the replies to it.
 */
public class ppq_pl_list_item_bean extends ppq_pl_list_item_bean_item_bean {
    private String creater;
    private String photo;
    private List<ppq_pl_list_item_bean_item_bean> chatlist;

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

    public List<ppq_pl_list_item_bean_item_bean> getChatlist() {
        return chatlist;
    }

    public void setChatlist(List<ppq_pl_list_item_bean_item_bean> chatlist) {
        this.chatlist = chatlist;
    }
}
