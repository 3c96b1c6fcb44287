/*
 * Holds one submitted application: its id, submit time as a long, a numeric status and the flow
 * name. get_str_Type turns the status into a display label, returning an empty string for any
 * status without one.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class WorkFlowApplys2PDA implements Serializable {
    private static final long serialVersionUID = -410911182220203693L;
    // 1、申请id
    private String cid;

    // 2、提交时间
    private long submitime;

    // 3、审批状态
    private int status;

    /**
     * Has no accessor logic of its own and is null until setFlowname is called.
     */
    private String flowname;


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public long getSubmitime() {
        return submitime;
    }

    public void setSubmitime(long submitime) {
        this.submitime = submitime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFlowname() {
        return flowname;
    }

    public void setFlowname(String flowname) {
        this.flowname = flowname;
    }

    /**
     * Maps status 2, 3 and 4 to their three labels. Status 1, which the comment below calls
     * submitted, gets the same empty string as 0 or any other value. For example, status 3 returns
     * the label after case 3, and status 1 returns "".
     */
    public String get_str_Type() {
        switch (status) {
            // 1 提交 2 审核中 3 审核通过 4 审核拒绝
            case 2:
                return "审批中";
            case 3:
                return "正常结束";
            case 4:
                return "被拒绝";
            default:
                return "";
        }
    }
}
