/*
 * Holds an editable line's values (spec, batch, the zhxs_ group, amount, payment, srprice and
 * others) together with a list of UnitListBean entries, each carrying unit_name, ratio, barcode
 * and a set of price fields for one unit. The outer bean and its nested entries are plain holders:
 * setters store, getters return, and no method relates one field to another or picks an entry out
 * of unitList. Matching a UnitListBean to the line's unit_name or gpuid is left to calling code.
 * Most numeric fields are primitives and read as 0 when unset, while zhxs_amount and valid are
 * boxed and read as null.
 */
package com.weldetra.www.master.mvp.bean;

import java.util.List;

public class UpdateTHDDActivityBean {

    private String spec;
    private String saletype;
    private String batch;
    private String zhxs_formid;
    private String zhxs_name;
    /**
     * The double fields zhxs_money through ratemoney start at 0.0, so an unset value cannot be
     * told apart from one set to zero; none is derived from amount or payment here.
     */
    private double zhxs_money;
    private double zhxs_moneyd;
    private double zhxs_sprice;
    private double zhxs_payment;
    private double proportion;
    private String gsid;
    /**
     * zhxs_amount is a boxed Integer unlike amount, so getZhxs_amount() returns null until set,
     * and unboxing it to int in that state throws NullPointerException.
     */
    private Integer zhxs_amount;
    private double maori;
    private double ratemoney;
    private String unit_name;
    private String barcode;
    /**
     * valid is boxed as well, so it reads null when unset, otherwise the Integer last set.
     */
    private Integer valid;
    private String gsuid;
    private int amount;
    private double payment;
    /**
     * nweight and nsize are ints here while UnitListBean.nsize is a double; copying a unit's nsize
     * into this field needs a cast that drops the fraction, so 2.7 becomes 2.
     */
    private int nweight;
    private int nsize;
    private double srprice;
    /**
     * salereturntype and returnType are separate String fields with their own accessors; setting
     * one does not update the other.
     */
    private String salereturntype;
    private String gpuid;
    private String iscl;
    private String goodsName;
    private String returnType;
    private String zhxs_id;
    /**
     * unitList starts null, not empty, so callers must check for null before iterating.
     */
    private List<UnitListBean> unitList;



    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSaletype() {
        return saletype;
    }

    public void setSaletype(String saletype) {
        this.saletype = saletype;
    }

    public String getZhxs_formid() {
        return zhxs_formid;
    }

    public void setZhxs_formid(String zhxs_formid) {
        this.zhxs_formid = zhxs_formid;
    }

    public String getZhxs_name() {
        return zhxs_name;
    }

    public void setZhxs_name(String zhxs_name) {
        this.zhxs_name = zhxs_name;
    }

    public double getZhxs_money() {
        return zhxs_money;
    }

    public void setZhxs_money(double zhxs_money) {
        this.zhxs_money = zhxs_money;
    }

    public double getZhxs_moneyd() {
        return zhxs_moneyd;
    }

    public void setZhxs_moneyd(double zhxs_moneyd) {
        this.zhxs_moneyd = zhxs_moneyd;
    }

    public double getZhxs_sprice() {
        return zhxs_sprice;
    }

    public void setZhxs_sprice(double zhxs_sprice) {
        this.zhxs_sprice = zhxs_sprice;
    }

    public double getZhxs_payment() {
        return zhxs_payment;
    }

    public void setZhxs_payment(double zhxs_payment) {
        this.zhxs_payment = zhxs_payment;
    }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public Integer getZhxs_amount() {
        return zhxs_amount;
    }

    public void setZhxs_amount(Integer zhxs_amount) {
        this.zhxs_amount = zhxs_amount;
    }

    public double getMaori() {
        return maori;
    }

    public void setMaori(double maori) {
        this.maori = maori;
    }

    public double getRatemoney() {
        return ratemoney;
    }

    public void setRatemoney(double ratemoney) {
        this.ratemoney = ratemoney;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Integer getValid() {
        return valid;
    }

    public void setValid(Integer valid) {
        this.valid = valid;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getGsid() {
        return gsid;
    }

    public void setGsid(String gsid) {
        this.gsid = gsid;
    }

    public String getGsuid() {
        return gsuid;
    }

    public void setGsuid(String gsuid) {
        this.gsuid = gsuid;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    /**
     * amount is a primitive int, so getAmount never returns null; a line never given an amount and
     * one set to 0 look the same.
     */
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public int getNweight() {
        return nweight;
    }

    public void setNweight(int nweight) {
        this.nweight = nweight;
    }

    public int getNsize() {
        return nsize;
    }

    public void setNsize(int nsize) {
        this.nsize = nsize;
    }

    public double getSrprice() {
        return srprice;
    }

    public void setSrprice(double srprice) {
        this.srprice = srprice;
    }

    public String getSalereturntype() {
        return salereturntype;
    }

    public void setSalereturntype(String salereturntype) {
        this.salereturntype = salereturntype;
    }

    public String getGpuid() {
        return gpuid;
    }

    public void setGpuid(String gpuid) {
        this.gpuid = gpuid;
    }

    public String getIscl() {
        return iscl;
    }

    public void setIscl(String iscl) {
        this.iscl = iscl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public String getZhxs_id() {
        return zhxs_id;
    }

    public void setZhxs_id(String zhxs_id) {
        this.zhxs_id = zhxs_id;
    }

    public List<UnitListBean> getUnitList() {
        return unitList;
    }

    /**
     * The setter keeps the caller's list reference itself and getUnitList returns that same list,
     * so adding or removing entries through either side changes what this bean holds.
     */
    public void setUnitList(List<UnitListBean> unitList) {
        this.unitList = unitList;
    }

    /**
     * One unit's values, nested as a static class so it can be created without an outer
     * UpdateTHDDActivityBean instance. Its fields are primitives or Strings, so a new instance
     * reads 0, 0.0 or null for each.
     */
    public static class UnitListBean {

        /**
         * price0 to price14 plus price_high and price_low are declared out of order, but each is
         * read and written only through its own getter and setter, so the order has no effect on
         * behaviour.
         */
        private double price6;
        private double price9;
        private double price_low;
        private double price1;
        private double price5;
        private double price2;
        private double price_high;
        private double price10;
        private double price0;
        /**
         * ratio is an int starting at 0; code that divides by it while unset gets Infinity or NaN
         * for a double dividend, or an ArithmeticException for an int dividend.
         */
        private int ratio;
        private String unit_name;
        private double weight;
        private String cid;
        /**
         * ilevel starts at 0 like ratio and is not checked against any range here.
         */
        private int ilevel;
        private double price14;
        private double price12;
        private double price3;
        /**
         * gpid and cid in a unit entry are independent of the outer bean's gpuid and gsid; nothing
         * here keeps them in step.
         */
        private String gpid;
        private double price13;
        private double price4;
        private double nsize;
        private String barcode;
        private double price11;
        private double price8;
        private double price7;

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public double getNsize() {
            return nsize;
        }

        public void setNsize(double nsize) {
            this.nsize = nsize;
        }

        public int getIlevel() {
            return ilevel;
        }

        public void setIlevel(int ilevel) {
            this.ilevel = ilevel;
        }

        public int getRatio() {
            return ratio;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }
        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getGpid() {
            return gpid;
        }

        public void setGpid(String gpid) {
            this.gpid = gpid;
        }

        public double getPrice0() {
            return price0;
        }

        public void setPrice0(double price0) {
            this.price0 = price0;
        }

        public double getPrice1() {
            return price1;
        }

        public void setPrice1(double price1) {
            this.price1 = price1;
        }

        public double getPrice2() {
            return price2;
        }

        public void setPrice2(double price2) {
            this.price2 = price2;
        }

        public double getPrice3() {
            return price3;
        }

        public void setPrice3(double price3) {
            this.price3 = price3;
        }

        public double getPrice4() {
            return price4;
        }

        public void setPrice4(double price4) {
            this.price4 = price4;
        }

        public double getPrice5() {
            return price5;
        }

        public void setPrice5(double price5) {
            this.price5 = price5;
        }

        public double getPrice6() {
            return price6;
        }

        public void setPrice6(double price6) {
            this.price6 = price6;
        }

        public double getPrice7() {
            return price7;
        }

        public void setPrice7(double price7) {
            this.price7 = price7;
        }

        public double getPrice8() {
            return price8;
        }

        public void setPrice8(double price8) {
            this.price8 = price8;
        }

        public double getPrice9() {
            return price9;
        }

        public void setPrice9(double price9) {
            this.price9 = price9;
        }

        public double getPrice10() {
            return price10;
        }

        public void setPrice10(double price10) {
            this.price10 = price10;
        }

        public double getPrice11() {
            return price11;
        }

        public void setPrice11(double price11) {
            this.price11 = price11;
        }

        public double getPrice12() {
            return price12;
        }

        public void setPrice12(double price12) {
            this.price12 = price12;
        }

        public double getPrice13() {
            return price13;
        }

        public void setPrice13(double price13) {
            this.price13 = price13;
        }

        public double getPrice14() {
            return price14;
        }

        public void setPrice14(double price14) {
            this.price14 = price14;
        }

        public double getPrice_high() {
            return price_high;
        }

        public void setPrice_high(double price_high) {
            this.price_high = price_high;
        }

        public double getPrice_low() {
            return price_low;
        }

        public void setPrice_low(double price_low) {
            this.price_low = price_low;
        }
    }
}
