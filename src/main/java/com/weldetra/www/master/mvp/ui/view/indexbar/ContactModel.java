package com.weldetra.www.master.mvp.ui.view.indexbar;

/**
 * A person in the people picker; the index is the upper-case first letter of the name's pinyin,
 * or "#" when that is not a letter.
 */
public class ContactModel {
    private final String em_name;
    private final String emp_id;
    private final String service_id;
    private final String locus_id;
    private final String id;
    private final String pinyin;
    private final String index;

    public ContactModel(String em_name, String emp_id, String service_id, String locus_id, String id) {
        this.em_name = em_name == null ? "" : em_name;
        this.emp_id = emp_id;
        this.service_id = service_id;
        this.locus_id = locus_id;
        this.id = id;
        pinyin = Trans2PinYinUtil.trans2PinYin(this.em_name);
        char first = pinyin.length() > 0 ? Character.toUpperCase(pinyin.charAt(0)) : '#';
        index = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    public String getEm_name() {
        return em_name;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getService_id() {
        return service_id;
    }

    public String getLocus_id() {
        return locus_id;
    }

    public String getIndex() {
        return index;
    }

    String getPinyin() {
        return pinyin;
    }
}
