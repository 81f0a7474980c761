/*
 * Groups a category name with a list of LablesBean labels. The list is stored by reference and
 * stays null until setLabels runs.
 */
package com.melmevio.go.bean.shop;

import java.util.List;

public class StylesBean {

    private String category_name;
    private List<LablesBean> labels;

    public String getCategory_name() {
        return category_name;
    }

    public List<LablesBean> getLabels() {
        return labels;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setLabels(List<LablesBean> labels) {
        this.labels = labels;
    }

}
