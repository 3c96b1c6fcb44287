/*
 * Holds one user's login and work settings as a serializable object. It covers identity and
 * enterprise fields, a token, a permission list, settings maps, numeric switches, a route bean and
 * a cash/bank list. Almost every member is a plain accessor pair, and collections and beans are
 * stored by reference rather than copied. Two getters turn a null boxed field into a default:
 * isupline reads as -1 and bfmode as 1. equals and hashCode look only at emp_id, kxbno, sysno,
 * telno and teltype, so instances that differ in token, name or settings still compare equal.
 */
package com.weldetra.www.master.bean;

import com.weldetra.www.master.bean.xianlu.xianlu_bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@SuppressWarnings("serial")
public class UserInfo implements Serializable {
    /**
     * A fixed serialVersionUID lets adding or removing fields keep old serialized instances
     * readable. Changing this value makes those instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2303771504373442627L;

    /**
     * The setter stores the caller's list itself, so later changes made through that reference
     * show up here.
     */
    private List<String> powerList;

    private String cid;

    private String enterprise_id;
    private String enterprise_name;
    private String service_id;

    private String login_name;
    private String login_password;
    private String vcode;
    private String telno;
    private String departName;
    private String duty;
    private String realName;
    private String photoName;
    private String sysno;
    private String teltype;
    private String kxbno;
    private String departid;
    private String tel;
    private String islookPrice;

    /**
     * A primitive long, so it reads 0 until set.
     */
    private long currtime;
    /**
     * A boxed Boolean that stays null until setIsty is called. A caller that unboxes isIsty() in a
     * condition throws NullPointerException on a fresh instance.
     */
    private Boolean isty;

    private xianlu_bean pdaline;

    private String tokenId;
    private String emp_id;
    private String em_name;
    private String area_code;

    /**
     * Boxed so that "never set" can be told apart. getBfmode reports 1 while this is null.
     */
    private Integer bfmode;

    /**
     * Stored by reference, like goods below, so entries added by whoever built the map stay
     * visible through the getter.
     */
    private Map<String, String> sysSet;
    private Map<String, String> goods;

    private int ischeck;

    private double discount_price;
    private int isprice;
    /**
     * Boxed and null until setIsupline runs. getIsupline turns that null into -1.
     */
    private Integer isupline;

    private List<CommonBean> returnType;// 1:正品类型，2：赠品类型

    /**
     * Starts at -1 rather than the int default 0, so an unset flag differs from an explicit 0.
     */
    private int distanceFlag = -1;

    private String pricecode;
    private long locus_id;

    private int isMoveSprice = 0;//1、走战地模式，0，不走

    private int isUpdateMove = 0;//1、已升级   0、未升级

    public int getNegativeVirtualStoreSign() {
        return negativeVirtualStoreSign;
    }

    public void setNegativeVirtualStoreSign(int negativeVirtualStoreSign) {
        this.negativeVirtualStoreSign = negativeVirtualStoreSign;
    }

    private int negativeVirtualStoreSign;//负库存开关 0：关闭 1：开启

    public String getEm_name() {
        return em_name;
    }

    public void setEm_name(String em_name) {
        this.em_name = em_name;
    }

    public long getLocus_id() {
        return locus_id;
    }

    public void setLocus_id(long locus_id) {
        this.locus_id = locus_id;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    /**
     * An int with no initializer, so it reads 0 until setAdjustLine is called.
     */
    private int adjustLine;

    public int getAdjustLine() {
        return adjustLine;
    }

    public void setAdjustLine(int adjustLine) {
        this.adjustLine = adjustLine;
    }

    private int planSign;//计划开关

    public int getPlanSign() {
        return planSign;
    }

    public void setPlanSign(int planSign) {
        this.planSign = planSign;
    }

    /**
     * The default 0 is neither of the two listed values, so code that checks for 1 or 2 treats an
     * unset instance as matching neither.
     */
    private int forceFinishSign;//整单完成是否强制 1、强制 2 、不强制


    public int getForceFinishSign() {
        return forceFinishSign;
    }

    public void setForceFinishSign(int forceFinishSign) {
        this.forceFinishSign = forceFinishSign;
    }

    private int forceOrderSign;

    public int getForceOrderSign() {
        return forceOrderSign;
    }

    public void setForceOrderSign(int forceOrderSign) {
        this.forceOrderSign = forceOrderSign;
    }

    /**
     * Null until set, and the setter keeps the caller's list reference.
     */
    private List<CashBank> cashbank;

    public List<CashBank> getCashbank() {
        return cashbank;
    }

    public void setCashbank(List<CashBank> cashbank) {
        this.cashbank = cashbank;
    }

    public int getDistanceFlag() {
        return distanceFlag;
    }

    public void setDistanceFlag(int distanceFlag) {
        this.distanceFlag = distanceFlag;
    }

    /**
     * Returns -1 while the boxed field is null, otherwise the stored value. For example,
     * setIsupline(1) makes this return 1.
     */
    public int getIsupline() {
        if (isupline == null) {
            return -1;
        }
        return isupline;
    }

    /**
     * 是否线上.key==0,否。 1 是
     */
    public void setIsupline(int isupline) {
        this.isupline = isupline;
    }

    /**
     * The declared type is Integer, but this getter does not return null: a null field yields 1.
     */
    public Integer getBfmode() {
        if (bfmode == null) {
            return 1;
        }
        return bfmode;
    }

    /**
     * 销售pda 常规拜访模式 1 线下模式 2 线上模式 3;
     */
    public void setBfmode(Integer bfmode) {
        this.bfmode = bfmode;
    }

    public xianlu_bean getPdaline() {
        return pdaline;
    }

    public void setPdaline(xianlu_bean pdaline) {
        this.pdaline = pdaline;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    /**
     * Declared with the raw List type, so callers get no compile-time element type. The field
     * itself holds CommonBean elements.
     */
    public List getReturnType() {
        return returnType;
    }

    public void setReturnType(List list) {
    }

    public Map<String, String> getGoods() {
        return goods;
    }

    public void setGoods(Map<String, String> goods) {
        this.goods = goods;
    }

    public int getIsUpdateMove() {
        return isUpdateMove;
    }

    public void setIsUpdateMove(int isUpdateMove) {
        this.isUpdateMove = isUpdateMove;
    }

    public String getPricecode() {
        return pricecode;
    }

    public void setPricecode(String pricecode) {
        this.pricecode = pricecode;
    }

    public int getIsMoveSprice() {
        return isMoveSprice;
    }

    public void setIsMoveSprice(int isMoveSprice) {
        this.isMoveSprice = isMoveSprice;
    }

    /**
     * Returns the boxed value as-is, including null when it was never set.
     */
    public Boolean isIsty() {
        return isty;
    }

    public void setIsty(Boolean isty) {
        this.isty = isty;
    }

    public int getIscheck() {
        return ischeck;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

    public long getCurrtime() {
        return currtime;
    }

    public void setCurrtime(long currtime) {
        this.currtime = currtime;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getLogin_password() {
        return login_password;
    }

    public void setLogin_password(String login_password) {
        this.login_password = login_password;
    }

    public String getTelno() {
        return telno;
    }

    public void setTelno(String telno) {
        this.telno = telno;
    }

    public String getSysno() {
        return sysno;
    }

    public void setSysno(String sysno) {
        this.sysno = sysno;
    }

    public String getTeltype() {
        return teltype;
    }

    public void setTeltype(String teltype) {
        this.teltype = teltype;
    }

    public String getKxbno() {
        return kxbno;
    }

    public void setKxbno(String kxbno) {
        this.kxbno = kxbno;
    }

    public String getDepartid() {
        return departid;
    }

    public void setDepartid(String departid) {
        this.departid = departid;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getIsprice() {
        return isprice;
    }

    public void setIsprice(int isprice) {
        this.isprice = isprice;
    }

    public String getIslookPrice() {
        return islookPrice;
    }

    public void setIslookPrice(String islookPrice) {
        this.islookPrice = islookPrice;
    }

    public double getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(double discount_price) {
        this.discount_price = discount_price;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public Map<String, String> getSysSet() {
        return sysSet;
    }

    public void setSysSet(Map<String, String> sysSet) {
        this.sysSet = sysSet;
    }

    public List<String> getPowerList() {
        return powerList;
    }

    public void setPowerList(List<String> powerList) {
        this.powerList = powerList;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }


    /**
     * Mixes the same five fields that equals compares, using the usual multiply-by-31 scheme with
     * 0 for any null field. When all five are null the result is 1 multiplied by 31 five times,
     * which is 28629151. Instances that are equal therefore get the same hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((emp_id == null) ? 0 : emp_id.hashCode());
        result = prime * result + ((kxbno == null) ? 0 : kxbno.hashCode());
        result = prime * result + ((sysno == null) ? 0 : sysno.hashCode());
        result = prime * result + ((telno == null) ? 0 : telno.hashCode());
        result = prime * result + ((teltype == null) ? 0 : teltype.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        UserInfo other = (UserInfo) obj;
        if (emp_id == null) {
            if (other.emp_id != null)
                return false;
        } else if (!emp_id.equals(other.emp_id))
            return false;
        if (kxbno == null) {
            if (other.kxbno != null)
                return false;
        } else if (!kxbno.equals(other.kxbno))
            return false;
        if (sysno == null) {
            if (other.sysno != null)
                return false;
        } else if (!sysno.equals(other.sysno))
            return false;
        if (telno == null) {
            if (other.telno != null)
                return false;
        } else if (!telno.equals(other.telno))
            return false;
        if (teltype == null) {
            if (other.teltype != null)
                return false;
        } else if (!teltype.equals(other.teltype))
            return false;
        return true;
    }

    /**
     * Stored as a String, so checks have to compare against text such as "0", not the int 0.
     */
    private String el_sign;//员工类型的标识 0 正式人员 1业务跟单员 2 内勤人员 3自己派来的队员 4 外面借来的队员
    public String getEl_sign() {
        return el_sign;
    }

    public void setEl_sign(String el_sign) {
        this.el_sign = el_sign;
    }
}
