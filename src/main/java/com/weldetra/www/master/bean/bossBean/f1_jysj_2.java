/*
 * Holds an enterprise_id with ten double amounts, each read and written through its own accessor
 * pair; the bean computes nothing and checks nothing, so unset amounts read 0.0.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class f1_jysj_2 implements Serializable {
  /**
   * Fixed at 1L, so serialized instances stay readable after compatible field changes but can no
   * longer be read if this value changes.
   */
  private static final long serialVersionUID = 1L;
  private String enterprise_id;
  private double xs;// 销售额
  private double zk;// 实收款
  private double ml;// 毛利款
  private double zp;//赠品金额
  private double re;//返利
  private double cg;//采购
  private double qk;//欠款
  private double sk;//收款
  /**
   * xsml and thml are stored separately from ml; setting either leaves ml untouched, so any total
   * across them is up to the caller.
   */
  private double xsml;//销售毛利
  private double thml;//退货毛利



  public double getXsml() {
    return xsml;
  }

  public void setXsml(double xsml) {
    this.xsml = xsml;
  }

  public double getThml() {
    return thml;
  }

  public void setThml(double thml) {
    this.thml = thml;
  }

  public String getEnterprise_id() {
    return enterprise_id;
  }

  public void setEnterprise_id(String enterprise_id) {
    this.enterprise_id = enterprise_id;
  }

  public double getXs() {
    return xs;
  }

  public void setXs(double xs) {
    this.xs = xs;
  }

  public double getZk() {
    return zk;
  }

  public void setZk(double zk) {
    this.zk = zk;
  }

  public double getMl() {
    return ml;
  }

  public void setMl(double ml) {
    this.ml = ml;
  }

  public double getZp() {
    return zp;
  }

  public void setZp(double zp) {
    this.zp = zp;
  }

  public double getRe() {
    return re;
  }

  public void setRe(double re) {
    this.re = re;
  }

  public double getCg() {
    return cg;
  }

  public void setCg(double cg) {
    this.cg = cg;
  }

  public double getQk() {
    return qk;
  }

  public void setQk(double qk) {
    this.qk = qk;
  }

  public double getSk() {
    return sk;
  }

  public void setSk(double sk) {
    this.sk = sk;
  }
}
