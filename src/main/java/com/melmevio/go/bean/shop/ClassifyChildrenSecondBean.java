/*
 * Middle link of the category chain. It has the same four strings as ClassifyChildrenBean, with
 * children typed as ClassifyChildrenThirdBean. Walking the tree means checking this children list
 * for null before iterating, just as at the level above.
 */
package com.melmevio.go.bean.shop;

import java.util.List;

public class ClassifyChildrenSecondBean {

    private String image;
    private String name;
    private String uuid;
    private String scheme;
    /**
     * The element type is fixed to ClassifyChildrenThirdBean, so a deeper level cannot be attached
     * through this list.
     */
    private List<ClassifyChildrenThirdBean> children;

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

    public List<ClassifyChildrenThirdBean> getChildren() {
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

    public void setChildren(List<ClassifyChildrenThirdBean> children) {
        this.children = children;
    }
}
