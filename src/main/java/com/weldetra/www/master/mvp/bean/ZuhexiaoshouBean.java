/*
 * Models a combined-sale order as the top row of an expandable list, with its goods lines as
 * nested ListBean children. The order's totals, ids, creator, employee and combined-item figures
 * are plain fields, and the list field also serves as the child collection, because getSubItems
 * and setSubItems read and replace it directly. The parent reports item type 0 and level 0, while
 * each ListBean reports item type 1, which is how a multi-type adapter tells the two row kinds
 * apart. Selection is held in isSelectNum, and getHejiNum derives the row amount from it and
 * money_total on every call.
 */
package com.weldetra.www.master.mvp.bean;

import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * AbstractExpandableItem is typed with ListBean, so the children returned by getSubItems must be
 * ListBean objects. MultiItemEntity adds getItemType, and Serializable lets an order be written
 * together with its children, each of which is Serializable too.
 */
public class ZuhexiaoshouBean extends AbstractExpandableItem<ZuhexiaoshouBean.ListBean> implements MultiItemEntity, Serializable {
    /**
     * amount : 12
     * cid : 150323906501970944
     * creater : 121805949557915648
     * createtime : 1609659360522
     * enterprise_id : 150039172611407872
     * formid : 空包装
     * money_total : 113.4
     * mark :
     * status : 3
     * totalsize : 8.4
     * totalweight : 2.46
     * zhxs_amount : 1
     * zhxsd_id : 150334004271276032
     * zhxs_id : 150334004271276032
     * zhxs_goodsName : 9元礼盒
     * zhxs_sprice : 9.9
     * zhxs_payment : 9.9
     * zhxs_moneyd : 9999.9
     * list : [{"gsid":"150331236680609792","goodname":"拂祖一品1.5斤","barcode":"6954207704940","spec":"24/箱","gsuid":"150059605953376256","unit_name":"箱","batch":"","amount":4,"sprice":31.5,"nweight":10,"nsize":1,"saletype":"1","status":"0","valid":0,"stype":"0","serial":1,"existnum":0},{"gsid":"150331237345304576","goodname":" 天之蓝52-38","barcode":"6954207703837","spec":"20/箱","gsuid":"150059605953376256","unit_name":"箱","batch":"","amount":8,"sprice":45,"nweight":4,"nsize":2,"saletype":"1","status":"0","valid":0,"stype":"0","serial":2,"existnum":0}]
     */

    private double totalsize;
    private double totalweight;
    /**
     * totalnum is a whole count while totalsize and totalweight are doubles; none of the three is
     * derived from the lines in list, so they are only as current as the values last set.
     */
    private int totalnum;
    private double money_total;
    private String cid;
    private String creater;
    private String creater_name;
    /**
     * Raw numeric time; str_createtime is a separate text field that nothing here fills from it,
     * so both must be set for them to agree.
     */
    private long createtime;
    private String str_createtime;
    private String enterprise_id;
    private String formid;//销售单编号
    /**
     * formid and zhxs_id are separate ids; the sample shows zhxs_id and zhxsd_id holding the same
     * value, but nothing here keeps them equal.
     */
    private String zhxs_id;//折合商品单编号
    private String mark;//备注
    /**
     * Status is text, so comparisons must be made on strings such as "3", not on ints.
     */
    private String status;
    private List<ListBean> list;
    /**
     * Integer rather than int, so a missing value reads as null, and unboxing getAmount into an
     * int then throws NullPointerException. It is stored as given: with zhxs_amount 3 and a line
     * amount of 4, a caller following the label must set 12.
     */
    private Integer amount;//折合商品数量 if zhxs_amount>1 amount=zhxs_amount*商品对应数量
    private String cname;
    private String ccode;
    private String employee_id;
    private String employee_name;//员工名
    private String employee_name_phone;//员工手机号

    /**
     * Also boxed and null when unset, unlike ListBean.zhxs_amount, which is an int that defaults
     * to 0.
     */
    private Integer zhxs_amount;//折合商品数量
    private String zhxsd_id;
    private String zhxs_goodsName;//折合商品名
    /**
     * The combined-item price, payment and derived amount are doubles that default to 0.0 and are
     * never checked against money_total.
     */
    private double zhxs_sprice;//实际零售单价
    private double zhxs_payment;//已收
    private double zhxs_moneyd;//代码金额

    public Integer getZhxs_amount() {
        return zhxs_amount;
    }

    public void setZhxs_amount(Integer zhxs_amount) {
        this.zhxs_amount = zhxs_amount;
    }

    public String getZhxsd_id() {
        return zhxsd_id;
    }

    public void setZhxsd_id(String zhxsd_id) {
        this.zhxsd_id = zhxsd_id;
    }

    public String getZhxs_goodsName() {
        return zhxs_goodsName;
    }

    public void setZhxs_goodsName(String zhxs_goodsName) {
        this.zhxs_goodsName = zhxs_goodsName;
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

    public double getZhxs_moneyd() {
        return zhxs_moneyd;
    }

    public void setZhxs_moneyd(double zhxs_moneyd) {
        this.zhxs_moneyd = zhxs_moneyd;
    }

    private Double hejiNum=0.0;//合计金额

    // computed from money_total and isSelectNum; the stored field is not used here
    public Double getHejiNum() {
        // With money_total 113.4 and isSelectNum 2, the product is 226.8 before myUtil.rounds2;
        // with the default isSelectNum of 0 it is 0. A raw double product can carry binary error
        // (0.1 times 3 gives 0.30000000000000004), and only the value returned by rounds2 reaches
        // the caller.
        return myUtil.rounds2(money_total *isSelectNum);
    }

    public void setHejiNum(Double hejiNum) {
        this.hejiNum = hejiNum;
    }

    /**
     * Works as a multiplier in getHejiNum rather than as a true or false flag: 0 gives a zero
     * amount, n gives n times money_total, and any int is accepted, negatives included.
     */
    private int isSelectNum = 0;//是否被选中

    public int getIsSelectNum() {
        return isSelectNum;
    }

    public void setIsSelectNum(int isSelectNum) {
        this.isSelectNum = isSelectNum;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getZhxs_id() {
        return zhxs_id;
    }

    public void setZhxs_id(String zhxs_id) {
        this.zhxs_id = zhxs_id;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public double getTotalweight() {
        return totalweight;
    }

    public void setTotalweight(double totalweight) {
        this.totalweight = totalweight;
    }

    public double getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(double totalsize) {
        this.totalsize = totalsize;
    }

    public int getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public double getMoney_total() {
        return money_total;
    }

    public void setMoney_total(double money_total) {
        this.money_total = money_total;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getEmployee_name_phone() {
        return employee_name_phone;
    }

    public void setEmployee_name_phone(String employee_name_phone) {
        this.employee_name_phone = employee_name_phone;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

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

    public String getCreater_name() {
        return creater_name;
    }

    public void setCreater_name(String creater_name) {
        this.creater_name = creater_name;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getStr_createtime() {
        return str_createtime;
    }

    public void setStr_createtime(String str_createtime) {
        this.str_createtime = str_createtime;
    }

    /**
     * Children come straight from the list field, so filling list fills the expandable children,
     * and the same object is returned rather than a copy; it is null if never set.
     */
    @Override
    public List<ListBean> getSubItems() {
        return list;
    }

    /**
     * Replacing the children also replaces list, because both are the same field.
     */
    @Override
    public void setSubItems(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Always 0 for the order row, while ListBean always returns 1; a multi-type adapter uses these
     * values to pick a layout for each row.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Always 0, marking these rows as the top of the expandable tree.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * One goods line of a combined sale, shown as a child row. Besides the goods fields it carries
     * auditer and time fields, the paging fields page, rows and isCount, and a paramMap, all with
     * plain accessors and no logic.
     */
    public static class ListBean implements MultiItemEntity, Serializable {
        /**
         * zhxs_id : 28143
         * gsid : 119523830325411840
         * goodname : 北冰洋
         * barcode : 6954767420123
         * spec : 300/瓶
         * gsuid : 43222305358737408
         * unit_name : 瓶
         * batch : 2021/1/25
         * amount : 54  商品预扣数
         * zhxsd_id:0
         * sprice : 6
         * nweight : 10
         * nsize : 1
         * saletype : 1
         * status : 0
         * valid : 0
         * stype : 0
         * serial : 1
         * existnum : 1  库存数
         */
        private String zhxs_id;
        private String gsid;
        private String goodname;
        private String barcode;
        private String spec;
        /**
         * nsize_d and nweight_d are kept apart from nsize and nweight; no code here converts
         * between the two pairs, so each is set separately.
         */
        private double nsize_d;
        private double nweight_d;
        private String gsuid;
        private String unit_name;
        private String batch;
        private int amount;//数量
        /**
         * virtualnum is independent of amount, and setting one leaves the other unchanged.
         */
        private int virtualnum;//数量
        private double sprice;
        /**
         * payment is not derived from sprice and amount, so sprice 6 with amount 54 does not make
         * it 324 unless a caller sets that value.
         */
        private double payment;//实收
        private double nweight;
        private double nsize;
        private String saletype;
        /**
         * Nothing maps saletype to saletypeName, so both must be set for them to agree.
         */
        private String saletypeName;//商品搭赠描述: 搭赠  1;搭赠 2;
        private String status;
        /**
         * valid and stype are ints here, whereas the parent row keeps its own status as text.
         */
        private int valid;
        private int stype;
        private String rate;
        private String employee_id;
        private String enterprise_id;//企业id
        /**
         * existnum and amount are held side by side and never compared here, so a line can hold an
         * amount above its stock.
         */
        private int existnum;//库存
        private String zhxsd_id;
        private String iscl;
        private String gpid;
        private String gpuid;
        private String creater;
        /**
         * Each time is a long paired with a str_ text field that is not derived from it, the same
         * split as on the parent row.
         */
        private long createtime;
        private String str_createtime;
        private String auditer;
        private long auditetime;
        private String str_auditetime;
        private int serial;//序列
        /**
         * An int defaulting to 0, unlike the parent's boxed zhxs_amount, so here an unset value
         * cannot be told apart from a real 0.
         */
        private int zhxs_amount;//折合数量

        /**
         * proportion, cid, formid and mark mirror fields of the commit and parent beans, but no
         * code here copies them across.
         */
        private double proportion;//比例
        private String cid;
        private String formid;
        private String mark;

        public String getSaletypeName() {
            return saletypeName;
        }

        public void setSaletypeName(String saletypeName) {
            this.saletypeName = saletypeName;
        }

        public int getZhxs_amount() {
            return zhxs_amount;
        }

        public void setZhxs_amount(int zhxs_amount) {
            this.zhxs_amount = zhxs_amount;
        }

        public double getProportion() {
            return proportion;
        }

        public void setProportion(double proportion) {
            this.proportion = proportion;
        }

        public String getZhxsd_id() {
            return zhxsd_id;
        }

        public void setZhxsd_id(String zhxsd_id) {
            this.zhxsd_id = zhxsd_id;
        }

        /**
         * The paging fields page, rows and isCount default to 0; rows and isCount are declared
         * below their accessors, which Java allows for fields.
         */
        private int page;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public int getIsCount() {
            return isCount;
        }

        public void setIsCount(int isCount) {
            this.isCount = isCount;
        }

        private int rows;
        private int isCount;
        /**
         * paramMap : {}
         */

        private ParamMapBean paramMap;

        /**
         * null until setParamMap is called; ParamMapBean has no fields, so its presence is all it
         * carries.
         */
        public ParamMapBean getParamMap() {
            return paramMap;
        }

        public void setParamMap(ParamMapBean paramMap) {
            this.paramMap = paramMap;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getFormid() {
            return formid;
        }

        public void setFormid(String formid) {
            this.formid = formid;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getEnterprise_id() {
            return enterprise_id;
        }

        public void setEnterprise_id(String enterprise_id) {
            this.enterprise_id = enterprise_id;
        }

        public String getIscl() {
            return iscl;
        }

        public void setIscl(String iscl) {
            this.iscl = iscl;
        }

        public String getGpid() {
            return gpid;
        }

        public void setGpid(String gpid) {
            this.gpid = gpid;
        }

        public String getGpuid() {
            return gpuid;
        }

        public void setGpuid(String gpuid) {
            this.gpuid = gpuid;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getStr_createtime() {
            return str_createtime;
        }

        public void setStr_createtime(String str_createtime) {
            this.str_createtime = str_createtime;
        }

        public String getAuditer() {
            return auditer;
        }

        public void setAuditer(String auditer) {
            this.auditer = auditer;
        }

        public long getAuditetime() {
            return auditetime;
        }

        public void setAuditetime(long auditetime) {
            this.auditetime = auditetime;
        }

        public String getStr_auditetime() {
            return str_auditetime;
        }

        public void setStr_auditetime(String str_auditetime) {
            this.str_auditetime = str_auditetime;
        }

        public int getSerial() {
            return serial;
        }

        public void setSerial(int serial) {
            this.serial = serial;
        }

        public String getZhxs_id() {
            return zhxs_id;
        }

        public void setZhxs_id(String zhxs_id) {
            this.zhxs_id = zhxs_id;
        }

        public String getGsid() {
            return gsid;
        }

        public void setGsid(String gsid) {
            this.gsid = gsid;
        }

        public String getGoodname() {
            return goodname;
        }

        public void setGoodname(String goodname) {
            this.goodname = goodname;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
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

        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public double getNweight_d() {
            return nweight_d;
        }

        public void setNweight_d(double nweight_d) {
            this.nweight_d = nweight_d;
        }

        public double getNsize_d() {
            return nsize_d;
        }

        public void setNsize_d(double nsize_d) {
            this.nsize_d = nsize_d;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public double getSprice() {
            return sprice;
        }

        public void setSprice(double sprice) {
            this.sprice = sprice;
        }

        public double getPayment() {
            return payment;
        }

        public void setPayment(double payment) {
            this.payment = payment;
        }

        public double getNweight() {
            return nweight;
        }

        public void setNweight(double nweight) {
            this.nweight = nweight;
        }

        public double getNsize() {
            return nsize;
        }

        public void setNsize(double nsize) {
            this.nsize = nsize;
        }

        public String getSaletype() {
            return saletype;
        }

        public void setSaletype(String saletype) {
            this.saletype = saletype;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getValid() {
            return valid;
        }

        public void setValid(int valid) {
            this.valid = valid;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getEmployee_id() {
            return employee_id;
        }

        public void setEmployee_id(String employee_id) {
            this.employee_id = employee_id;
        }

        public int getExistnum() {
            return existnum;
        }

        public void setExistnum(int existnum) {
            this.existnum = existnum;
        }

        public int getVirtualnum() {
            return virtualnum;
        }

        public void setVirtualnum(int virtualnum) {
            this.virtualnum = virtualnum;
        }

        @Override
        public int getItemType() {
            // 1 separates child goods rows from the parent's 0 so they can use their own layout.
            return 1;
        }

        /**
         * Static and empty; it must stay Serializable because ListBean is Serializable and writes
         * its paramMap along with it.
         */
        public static class ParamMapBean implements Serializable {
        }
    }

}
