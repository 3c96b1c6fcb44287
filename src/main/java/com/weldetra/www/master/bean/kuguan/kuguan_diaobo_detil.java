/*
 * Serializable line item holding a name, spec, batch, iscl, a String amount and a boxed amount1,
 * weight and size doubles, and the ids gpid, gsid and gpuid. equals and hashCode compare amount,
 * batch, cname, gpid, iscl, nsize, nweight and spec, but leave out amount1, gsid and gpuid. Two
 * lines that differ only in those three fields are therefore equal, and a HashSet keeps just one
 * of them.
 */
package com.weldetra.www.master.bean.kuguan;

import java.io.Serializable;

public class kuguan_diaobo_detil implements Serializable {
    private static final long serialVersionUID = 8770392889225259498L;
    private String cname;
    private String spec;
    private String batch;
    private String iscl;
    private String amount;
    /**
     * Independent of the String amount; setting one never updates the other, and only amount takes
     * part in equality.
     */
    private Integer amount1;
    private double nweight;
    private double nsize;
    private String gpid;
    private String gsid;
    private String gpuid;

    public Integer getAmount1() {
        return amount1;
    }

    public void setAmount1(Integer amount1) {
        this.amount1 = amount1;
    }

    public String getGpuid() {
        return gpuid;
    }

    public void setGpuid(String gpuid) {
        this.gpuid = gpuid;
    }

    /**
     * Folds the same eight fields equals compares, using multiplier 31 and 0 for each null string,
     * so equal items always share a hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((amount == null) ? 0 : amount.hashCode());
        result = prime * result + ((batch == null) ? 0 : batch.hashCode());
        result = prime * result + ((cname == null) ? 0 : cname.hashCode());
        result = prime * result + ((gpid == null) ? 0 : gpid.hashCode());
        result = prime * result + ((iscl == null) ? 0 : iscl.hashCode());
        long temp;
        // Each double is hashed through its raw bits, XOR-ing the high 32 bits into the low 32
        // before the cast to int, the same scheme Double.hashCode uses.
        temp = Double.doubleToLongBits(nsize);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(nweight);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + ((spec == null) ? 0 : spec.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class match means a subclass instance never equals this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        kuguan_diaobo_detil other = (kuguan_diaobo_detil) obj;
        // Amounts are compared as text, so "10" and "10.0" are unequal; a null matches only
        // another null.
        if (amount == null) {
            if (other.amount != null) {
                return false;
            }
        } else if (!amount.equals(other.amount)) {
            return false;
        }
        if (batch == null) {
            if (other.batch != null) {
                return false;
            }
        } else if (!batch.equals(other.batch)) {
            return false;
        }
        if (cname == null) {
            if (other.cname != null) {
                return false;
            }
        } else if (!cname.equals(other.cname)) {
            return false;
        }
        if (gpid == null) {
            if (other.gpid != null) {
                return false;
            }
        } else if (!gpid.equals(other.gpid)) {
            return false;
        }
        if (iscl == null) {
            if (other.iscl != null) {
                return false;
            }
        } else if (!iscl.equals(other.iscl)) {
            return false;
        }
        // Comparing bits instead of using == makes NaN equal to NaN and makes 0.0 differ from
        // -0.0, which keeps equals consistent with the bit-based hash; for example nsize 0.0
        // against -0.0 returns false here even though 0.0 == -0.0 is true.
        if (Double.doubleToLongBits(nsize) != Double
                .doubleToLongBits(other.nsize)) {
            return false;
        }
        if (Double.doubleToLongBits(nweight) != Double
                .doubleToLongBits(other.nweight)) {
            return false;
        }
        if (spec == null) {
            if (other.spec != null) {
                return false;
            }
        } else if (!spec.equals(other.spec)) {
            return false;
        }
        return true;
    }

    public String getCname() {
        return cname;
    }

    /**
     * Changing any of the eight compared fields after the item is stored in a hash set or used as
     * a map key changes its hash and leaves the entry unreachable.
     */
    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getIscl() {
        return iscl;
    }

    public void setIscl(String iscl) {
        this.iscl = iscl;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public String getGsid() {
        return gsid;
    }

    public void setGsid(String gsid) {
        this.gsid = gsid;
    }
}
