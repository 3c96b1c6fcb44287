/*
 * Holds the detail values of one record: an employee name, integer counts, several state and text
 * fields, an expense id and name, and eight string lists named img51List through img58List. Every
 * accessor passes its field through unchanged except getCreatetime. That getter renders a stored
 * epoch-millisecond string as yyyy-MM-dd text, or "" when the string is missing or not numeric.
 * Int fields read as 0 and lists as null until set.
 */
package com.weldetra.www.master.mvp.bean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MDXZActivityXQBean {

    private String employeeName;
    /**
     * An int, so an unset amount and a real zero cannot be told apart.
     */
    private int hardwareAmount;
    private String createtime;
    /**
     * The three count fields are ints and default to 0.
     */
    private int head_num;
    private int advent_num;
    private int breed_num;
    private String freshState;
    private String expenseState;
    private String smark;
    private String exhibit;
    private String expenseId;
    private String expenseName;
    /**
     * Each imgNNList is kept by reference exactly as given to its setter, and its getter returns
     * that same list or null.
     */
    private List<String> img51List;
    private List<String> img52List;
    private List<String> img53List;
    private List<String> img54List;
    private List<String> img55List;



    public String getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(String expenseId) {
        this.expenseId = expenseId;
    }

    public String getExpenseName() {
        return expenseName;
    }

    public void setExpenseName(String expenseName) {
        this.expenseName = expenseName;
    }



    /**
     * Declared apart from img51List to img55List but handled the same way.
     */
    private List<String> img56List;
    private List<String> img57List;
    private List<String> img58List;

    public List<String> getImg56List() {
        return img56List;
    }

    public void setImg56List(List<String> img56List) {
        this.img56List = img56List;
    }

    public List<String> getImg57List() {
        return img57List;
    }

    public void setImg57List(List<String> img57List) {
        this.img57List = img57List;
    }

    public List<String> getImg58List() {
        return img58List;
    }

    public void setImg58List(List<String> img58List) {
        this.img58List = img58List;
    }



    public String getSmark() {
        return smark;
    }

    public void setSmark(String smark) {
        this.smark = smark;
    }

    public String getExhibit() {
        return exhibit;
    }

    public void setExhibit(String exhibit) {
        this.exhibit = exhibit;
    }

    public String getFreshState() {
        return freshState;
    }

    public void setFreshState(String freshState) {
        this.freshState = freshState;
    }

    public String getExpenseState() {
        return expenseState;
    }

    public void setExpenseState(String expenseState) {
        this.expenseState = expenseState;
    }

    public int getBreed_num() {
        return breed_num;
    }

    public void setBreed_num(int breed_num) {
        this.breed_num = breed_num;
    }

    public int getHead_num() {
        return head_num;
    }

    public void setHead_num(int head_num) {
        this.head_num = head_num;
    }

    public int getAdvent_num() {
        return advent_num;
    }

    public void setAdvent_num(int advent_num) {
        this.advent_num = advent_num;
    }

    /**
     * Parses createtime with BigDecimal and truncates with longValue, so "3600000.9" becomes
     * 3600000 ms, one hour after the epoch. It is then formatted in the device's default time
     * zone, and the yyyy-MM-dd pattern drops the hour.
     */
    public String getCreatetime() {
        if (createtime!=null&&createtime.length()>0){
            BigDecimal b = null;
            try {
                b = new BigDecimal(createtime);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                return format.format(new Date(b.longValue()));
            }catch (Exception e){
                return "";
            }
        }else {
            return "";
        }


    }

    /**
     * Stores the raw string; the getter, not the setter, does the formatting.
     */
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public int getHardwareAmount() {
        return hardwareAmount;
    }

    public void setHardwareAmount(int hardwareAmount) {
        this.hardwareAmount = hardwareAmount;
    }

    public List<String> getImg51List() {
        return img51List;
    }

    public void setImg51List(List<String> img51List) {
        this.img51List = img51List;
    }

    public List<String> getImg52List() {
        return img52List;
    }

    public void setImg52List(List<String> img52List) {
        this.img52List = img52List;
    }

    public List<String> getImg53List() {
        return img53List;
    }

    public void setImg53List(List<String> img53List) {
        this.img53List = img53List;
    }

    public List<String> getImg54List() {
        return img54List;
    }

    public void setImg54List(List<String> img54List) {
        this.img54List = img54List;
    }

    public List<String> getImg55List() {
        return img55List;
    }

    public void setImg55List(List<String> img55List) {
        this.img55List = img55List;
    }
}
