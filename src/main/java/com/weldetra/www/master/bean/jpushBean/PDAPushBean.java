/*
 * Non-serializable holder for a push message: title, employee id, tag, message body, timelive and
 * token id, all held as strings. Only the title setter differs, taking an int and storing its
 * text.
 */
package com.weldetra.www.master.bean.jpushBean;

public class PDAPushBean {
    private String title;    //!title代表展示给用户的标题，可以根据标题做一些逻辑处理

    private String empId;

    private String tag;

    private String pmsg;

    private String timelive;

    private String tokenId;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTimelive() {
        return timelive;
    }

    public void setTimelive(String timelive) {
        this.timelive = timelive;
    }

    public String getPmsg() {
        return pmsg;
    }

    public void setPmsg(String pmsg) {
        this.pmsg = pmsg;
    }

    public String getTitle() {
        return title;
    }

    /**
     * No String setter exists; string concatenation stores the int's decimal form, so setTitle(12)
     * makes getTitle return "12".
     */
    public void setTitle(int title) {
        this.title = "" + title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }
}
