/*
 * Serializable pair of long values, msg_id and sendno, each with a getter and setter; both read 0
 * until set.
 */
package com.weldetra.www.master.bean.jpushBean;

import java.io.Serializable;

public class ok_return_bean implements Serializable {
    private static final long serialVersionUID = 1494897995689798029L;
    long msg_id;
    long sendno;

    public long getSendno() {
        return sendno;
    }

    public void setSendno(long sendno) {
        this.sendno = sendno;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }
}
