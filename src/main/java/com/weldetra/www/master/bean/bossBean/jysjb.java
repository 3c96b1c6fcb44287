/*
 * Holds two parallel sets of eight figures, one with a day suffix and one with a month suffix, and
 * each field has its own accessor pair. The month figures are not summed from the day figures
 * here, so whoever fills the bean must set both sets, and unset values read 0.0 or 0.
 */
package com.weldetra.www.master.bean.bossBean;

import java.io.Serializable;

public class jysjb implements Serializable {

  /**
   * Deserialization accepts only data written under this same value, so changing it rejects
   * previously serialized jysjb instances.
   */
  private static final long serialVersionUID = -6559368296458493472L;

  private double xsday;//销售金额
  private double reday;//实收款
  private double yhday;//优惠金额
  private double zpday;//赠品金额
  private double cgday;//采购金额
  private double mlday;//毛利金额
  private double qkday;//欠款金额
  /**
   * mdday is an int, not a double, so it defaults to 0 and holds only whole values; a caller
   * passing a computed double must cast it first.
   */
  private int mdday;//门店

  /**
   * The month block mirrors the day block field for field, so a figure added to one block should
   * get a counterpart in the other to keep the two in step.
   */
  private double xsmonth;//销售金额
  private double remonth;//实收款
  private double yhmonth;//优惠金额
  private double zpmonth;//赠品金额
  private double cgmonth;//采购金额
  private double mlmonth;//毛利金额
  private double qkmonth;//欠款金额
  private int mdmonth;//门店


  public double getXsday() {
    return xsday;
  }

  public void setXsday(double xsday) {
    this.xsday = xsday;
  }

  public double getReday() {
    return reday;
  }

  public void setReday(double reday) {
    this.reday = reday;
  }

  public double getYhday() {
    return yhday;
  }

  public void setYhday(double yhday) {
    this.yhday = yhday;
  }

  public double getZpday() {
    return zpday;
  }

  public void setZpday(double zpday) {
    this.zpday = zpday;
  }

  public double getCgday() {
    return cgday;
  }

  public void setCgday(double cgday) {
    this.cgday = cgday;
  }

  public double getMlday() {
    return mlday;
  }

  public void setMlday(double mlday) {
    this.mlday = mlday;
  }

  public double getQkday() {
    return qkday;
  }

  public void setQkday(double qkday) {
    this.qkday = qkday;
  }

  public int getMdday() {
    return mdday;
  }

  public void setMdday(int mdday) {
    this.mdday = mdday;
  }

  public double getXsmonth() {
    return xsmonth;
  }

  public void setXsmonth(double xsmonth) {
    this.xsmonth = xsmonth;
  }

  public double getRemonth() {
    return remonth;
  }

  public void setRemonth(double remonth) {
    this.remonth = remonth;
  }

  public double getYhmonth() {
    return yhmonth;
  }

  public void setYhmonth(double yhmonth) {
    this.yhmonth = yhmonth;
  }

  public double getZpmonth() {
    return zpmonth;
  }

  public void setZpmonth(double zpmonth) {
    this.zpmonth = zpmonth;
  }

  public double getCgmonth() {
    return cgmonth;
  }

  public void setCgmonth(double cgmonth) {
    this.cgmonth = cgmonth;
  }

  public double getMlmonth() {
    return mlmonth;
  }

  public void setMlmonth(double mlmonth) {
    this.mlmonth = mlmonth;
  }

  public double getQkmonth() {
    return qkmonth;
  }

  public void setQkmonth(double qkmonth) {
    this.qkmonth = qkmonth;
  }

  public int getMdmonth() {
    return mdmonth;
  }

  public void setMdmonth(int mdmonth) {
    this.mdmonth = mdmonth;
  }
}
