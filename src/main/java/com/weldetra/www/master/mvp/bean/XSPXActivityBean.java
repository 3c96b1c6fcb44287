/*
 * Holds one page of list results: records, total and page as ints and rows as a list of RowsBean,
 * each row carrying identifiers, names, status and many money_ amounts. No method computes
 * anything: the counts are not checked against rows.size(), and the money fields of a row are not
 * summed or reconciled with each other. A caller reads the page counters and then walks getRows(),
 * handling null because rows starts unset.
 */
package com.weldetra.www.master.mvp.bean;

import java.util.List;

public class XSPXActivityBean {

    /**
     * records, total and page are primitive ints starting at 0, so a freshly built bean cannot
     * signal an unknown count; it reads as zero.
     */
    private int records;
    private int total;

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * rows keeps the list passed to setRows without copying, and getRows returns that same
     * reference, so changes made through it are visible in the bean; it is null until set.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        /**
         * finalcsid alone among the String fields starts non-null, so getFinalcsid() can be used
         * on a new row without a null check; the other Strings, including finalcsName, start null.
         */
        private String finalcsid = "";
        private String bank_id;//支付方式
        private int print_num;
        private String csid;
        /**
         * The double money_ fields default to 0.0; decimals such as 0.1 are stored as binary
         * approximations, so totals built from them need rounding before display.
         */
        private double money_zhekou;
        private double money_bankkou;
        private String storage_id;
        private double money_notshui;
        private double money_shifu;
        private double money_shui;
        private double money_total;
        private String cid;
        private double money_coupon;
        private String customer_name;
        private double money_yushoukouchu;
        private String createtime_str;
        private String sign;
        private String storage_name;
        private String formid;
        private int totalsize;
        private double money_totalchenben;
        private double money_totalmaori;
        /**
         * money_yushou1 is an int while money_yushou2 is a double, so their getters return
         * different types; storing a double in money_yushou1 needs a cast that drops the fraction,
         * so 12.9 becomes 12.
         */
        private int money_yushou1;



        private String zhxs_ids;
        private String status;
        private String mark;
        private double money_yingshou;
        private double money_yingshou1;
        private double money_yingshou2;
        private double money_yushou2;
        private String bank_name;
        private String creater;
        private String finalcsName;

        /**
         * This setter takes a double and the one further down takes an int, and both write
         * money_notshui; Java picks the int version for an int argument, so setMoney_notshui(5)
         * stores 5.0 through it, while setMoney_notshui(5.5) uses this one and keeps the fraction.
         */
        public void setMoney_notshui(double money_notshui) {
            this.money_notshui = money_notshui;
        }

        public String getEmployee_tel() {
            return employee_tel;
        }

        public void setEmployee_tel(String employee_tel) {
            this.employee_tel = employee_tel;
        }

        /**
         * employee_tel is declared below its accessors; Java lets methods refer to fields declared
         * later in the class, so its position changes nothing.
         */
        private String employee_tel;

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public double getMoney_yingshou2() {
            return money_yingshou2;
        }

        public void setMoney_yingshou2(double money_yingshou2) {
            this.money_yingshou2 = money_yingshou2;
        }

        public double getMoney_shui() {
            return money_shui;
        }

        public void setMoney_shui(double money_shui) {
            this.money_shui = money_shui;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public double getMoney_yushou2() {
            return money_yushou2;
        }

        public void setMoney_yushou2(double money_yushou2) {
            this.money_yushou2 = money_yushou2;
        }

        public double getMoney_notshui() {
            return money_notshui;
        }

        /**
         * The int argument is widened to double on assignment, giving the same stored value as
         * calling the double overload with that number.
         */
        public void setMoney_notshui(int money_notshui) {
            this.money_notshui = money_notshui;
        }

        /**
         * print_num is an int starting at 0; nothing here increments it, so it changes only
         * through setPrint_num.
         */
        public int getPrint_num() {
            return print_num;
        }

        public void setPrint_num(int print_num) {
            this.print_num = print_num;
        }

        public String getCsid() {
            return csid;
        }

        public void setCsid(String csid) {
            this.csid = csid;
        }

        public double getMoney_total() {
            return money_total;
        }

        public void setMoney_total(double money_total) {
            this.money_total = money_total;
        }

        public String getZhxs_ids() {
            return zhxs_ids;
        }

        /**
         * zhxs_ids is stored as a single String with no parsing here.
         */
        public void setZhxs_ids(String zhxs_ids) {
            this.zhxs_ids = zhxs_ids;
        }

        public int getMoney_yushou1() {
            return money_yushou1;
        }

        public void setMoney_yushou1(int money_yushou1) {
            this.money_yushou1 = money_yushou1;
        }

        public String getBank_id() {
            return bank_id;
        }

        public void setBank_id(String bank_id) {
            this.bank_id = bank_id;
        }

        public double getMoney_totalchenben() {
            return money_totalchenben;
        }

        public void setMoney_totalchenben(double money_totalchenben) {
            this.money_totalchenben = money_totalchenben;
        }

        public double getMoney_yingshou() {
            return money_yingshou;
        }

        public void setMoney_yingshou(double money_yingshou) {
            this.money_yingshou = money_yingshou;
        }

        public String getStorage_id() {
            return storage_id;
        }

        public void setStorage_id(String storage_id) {
            this.storage_id = storage_id;
        }

        public int getTotalsize() {
            return totalsize;
        }

        public void setTotalsize(int totalsize) {
            this.totalsize = totalsize;
        }

        public double getMoney_shifu() {
            return money_shifu;
        }

        public void setMoney_shifu(double money_shifu) {
            this.money_shifu = money_shifu;
        }

        public double getMoney_yushoukouchu() {
            return money_yushoukouchu;
        }

        public void setMoney_yushoukouchu(double money_yushoukouchu) {
            this.money_yushoukouchu = money_yushoukouchu;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * money_totalmaori and money_totalchenben are independent fields; setting money_total does
         * not recompute either.
         */
        public double getMoney_totalmaori() {
            return money_totalmaori;
        }

        public void setMoney_totalmaori(double money_totalmaori) {
            this.money_totalmaori = money_totalmaori;
        }

        public String getFinalcsid() {
            return finalcsid;
        }

        public void setFinalcsid(String finalcsid) {
            this.finalcsid = finalcsid;
        }


        public String getStorage_name() {
            return storage_name;
        }

        public void setStorage_name(String storage_name) {
            this.storage_name = storage_name;
        }

        public String getFormid() {
            return formid;
        }

        public void setFormid(String formid) {
            this.formid = formid;
        }

        public double getMoney_yingshou1() {
            return money_yingshou1;
        }

        public void setMoney_yingshou1(double money_yingshou1) {
            this.money_yingshou1 = money_yingshou1;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getCreatetime_str() {
            return createtime_str;
        }

        public void setCreatetime_str(String createtime_str) {
            this.createtime_str = createtime_str;
        }

        public String getFinalcsName() {
            return finalcsName;
        }

        public void setFinalcsName(String finalcsName) {
            this.finalcsName = finalcsName;
        }

        public double getMoney_zhekou() {
            return money_zhekou;
        }

        public void setMoney_zhekou(double money_zhekou) {
            this.money_zhekou = money_zhekou;
        }

        public double getMoney_bankkou() {
            return money_bankkou;
        }

        public void setMoney_bankkou(double money_bankkou) {
            this.money_bankkou = money_bankkou;
        }

        public double getMoney_coupon() {
            return money_coupon;
        }

        public void setMoney_coupon(double money_coupon) {
            this.money_coupon = money_coupon;
        }

    }


}
