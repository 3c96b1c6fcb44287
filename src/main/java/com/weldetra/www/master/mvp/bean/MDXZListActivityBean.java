/*
 * Wraps one page of results: the int counters total, records and page, plus a rows list of
 * RowsBean entries. Each RowsBean holds amount, state and id fields. Its getCreatetime turns a
 * stored epoch-millisecond string into yyyy-MM-dd text, while every other accessor is a plain
 * pass-through.
 */
package com.weldetra.www.master.mvp.bean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MDXZListActivityBean {

    /**
     * The counters are ints defaulting to 0, and nothing here compares them with the size of rows.
     */
    private int total;
    private int records;
    private int page;
    /**
     * Null until setRows runs; getRows returns that same list, so callers iterating it should
     * handle null.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static, so entries can be created without an enclosing list-bean instance.
     */
    public static class RowsBean {

        private int hardwareAmount;
        private String exhibit;
        private String freshState;
        private String expenseState;
        private int breed_num;
        private String createtime;
        private String cid;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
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

        /**
         * Takes the raw string that getCreatetime later converts.
         */
        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        /**
         * Null or empty createtime, or text BigDecimal cannot parse, yields "". Otherwise
         * longValue drops the fraction and the millisecond count is formatted in the default time
         * zone.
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

        public int getHardwareAmount() {
            return hardwareAmount;
        }

        public void setHardwareAmount(int hardwareAmount) {
            this.hardwareAmount = hardwareAmount;
        }
    }
}
