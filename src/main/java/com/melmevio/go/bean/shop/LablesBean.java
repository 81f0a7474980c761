package com.melmevio.go.bean.shop;

/**
 * One style value of a StylesBean: selected when chosen, usable when it can still be chosen.
 */
public class LablesBean {

    private String label;
    private boolean selected;
    private boolean usable;

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isUsable() {
        return usable;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
