package com.weldetra.www.master.bean;

import java.io.Serializable;
import java.util.List;

public class CommonWorkFlow implements Serializable {
    private String cid;
    private String ref_id;
    private String title;
    private int type;
    private String content;
    private String check_emp_id;
    private List<WorkCheck2PDA> checks;
    private List<String> files;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getRef_id() {
        return ref_id;
    }

    public void setRef_id(String ref_id) {
        this.ref_id = ref_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCheck_emp_id() {
        return check_emp_id;
    }

    public void setCheck_emp_id(String check_emp_id) {
        this.check_emp_id = check_emp_id;
    }

    public List<WorkCheck2PDA> getChecks() {
        return checks;
    }

    public void setChecks(List<WorkCheck2PDA> checks) {
        this.checks = checks;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }
}
