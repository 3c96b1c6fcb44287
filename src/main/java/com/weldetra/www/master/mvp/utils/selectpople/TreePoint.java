package com.weldetra.www.master.mvp.utils.selectpople;

/**
 * A node of the people picker tree. PARENTID "0" marks a top-level node; ISLEAF "1" marks a
 * pickable person. The flags say whether the node is picked and whether its children are shown.
 */
public class TreePoint {
    private String ID;
    private String NNAME;
    private String PARENTID;
    private String ISLEAF;
    private int DISPLAY_ORDER;
    private String MARK;
    private String locusId;
    private String serviceId;
    private boolean isExpand;
    private boolean isSelected;

    public TreePoint(String ID, String NNAME, String PARENTID, String ISLEAF, int DISPLAY_ORDER, String MARK, String locusId, String serviceId) {
        this.ID = ID;
        this.NNAME = NNAME;
        this.PARENTID = PARENTID;
        this.ISLEAF = ISLEAF;
        this.DISPLAY_ORDER = DISPLAY_ORDER;
        this.MARK = MARK;
        this.locusId = locusId;
        this.serviceId = serviceId;
    }

    public String getID() {
        return ID;
    }

    public String getNNAME() {
        return NNAME;
    }

    public String getPARENTID() {
        return PARENTID;
    }

    public void setPARENTID(String PARENTID) {
        this.PARENTID = PARENTID;
    }

    public String getISLEAF() {
        return ISLEAF;
    }

    public int getDISPLAY_ORDER() {
        return DISPLAY_ORDER;
    }

    public String getLocusId() {
        return locusId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
