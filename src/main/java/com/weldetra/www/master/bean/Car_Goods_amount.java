package com.weldetra.www.master.bean;

import java.io.Serializable;

public class Car_Goods_amount implements Serializable {
    private String gpid;
    private String batch;
    private int type;
    private int num;

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public Car_Goods_amount() {
    }

    public Car_Goods_amount(String gpid, int type) {
        this.gpid = gpid;
        this.type = type;
    }

    /**
     * Stock rows of one goods and one type (0 normal, 1 for handling) are one key, whatever the batch.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((gpid == null) ? 0 : gpid.hashCode());
        result = prime * result + type;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        Car_Goods_amount other = (Car_Goods_amount) obj;
        if (gpid == null ? other.gpid != null : !gpid.equals(other.gpid))
            return false;
        return type == other.type;
    }
}
