/*
 * Heads a category chain three classes deep. Each node has image, name, uuid and scheme strings
 * plus a children list of ClassifyChildrenSecondBean, whose own children are
 * ClassifyChildrenThirdBean. Setters store the list reference as given, so a null children list
 * means nothing below this node was set.
 */
package com.melmevio.go.bean.shop;

import java.util.List;

public class ClassifyChildrenBean {

    private String image;
    private String name;
    private String uuid;
    private String scheme;
    /**
     * children is stored by reference, so edits made to the list after setChildren are seen
     * through getChildren.
     */
    private List<ClassifyChildrenSecondBean> children;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    public String getScheme() {
        return scheme;
    }

    public List<ClassifyChildrenSecondBean> getChildren() {
        return children;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setChildren(List<ClassifyChildrenSecondBean> children) {
        this.children = children;
    }
}
