/*
 * Serializable holder for one employee work-log record: its text sections, recipient, timestamps
 * stored as long numbers, and an integer status with an approval time and note. Besides the plain
 * accessors, two methods derive values: getChecktime turns an unset check time into 0, and
 * getStr_status maps the status code to a fixed Chinese label for display.
 */
package com.weldetra.www.master.bean;

import java.io.Serializable;

public class EmployeeLogs implements Serializable {
    private static final long serialVersionUID = -8024114797808162116L;
    private String js_name;
    private String cid;
    private String logshead;
    private String todaycontent;
    private String todayplan;// 明天工作计划
    private String recipient;
    private long sendtime;// 发送时间 或 创建时间
    private int status;// 日志状态 1:保存待发送  2:等待审批 3:审批通过  4:审批拒绝
    /**
     * Boxed, so a record never given a check time holds null rather than 0; the getter hides that
     * difference from callers.
     */
    private Long checktime;// 审核时间
    private String checkidea;// 审批说明
    private long createtime;

    public EmployeeLogs() {
    }

    public String getJs_name() {
        return js_name;
    }

    public void setJs_name(String js_name) {
        this.js_name = js_name;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLogshead() {
        return logshead;
    }

    public void setLogshead(String logshead) {
        this.logshead = logshead;
    }

    public String getTodaycontent() {
        return todaycontent;
    }

    public void setTodaycontent(String todaycontent) {
        this.todaycontent = todaycontent;
    }

    public String getTodayplan() {
        return todayplan;
    }

    public void setTodayplan(String todayplan) {
        this.todayplan = todayplan;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public long getSendtime() {
        return sendtime;
    }

    public void setSendtime(long sendtime) {
        this.sendtime = sendtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Unboxes with a null guard, so an unset check time reads as 0L and callers cannot tell "never
     * checked" apart from an epoch-zero time.
     */
    public long getChecktime() {
        return checktime == null ? 0L : checktime;
    }

    public void setChecktime(long checktime) {
        this.checktime = checktime;
    }

    public String getCheckidea() {
        return checkidea;
    }

    public void setCheckidea(String checkidea) {
        this.checkidea = checkidea;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    /**
     * Only codes 1 to 4 get a label; any other status, including the default 0 of a new record,
     * returns an empty string. For example, status 3 returns 审批通过.
     */
    public String getStr_status() {
        String p_name="";
        switch (this.status) {
            case 1:
                p_name="保存待发送";
                break;
            case 2:
                p_name="等待审批";
                break;
            case 3:
                p_name="审批通过";
                break;
            case 4:
                p_name="审批拒绝";
                break;
        }
        return p_name;
    }
}
