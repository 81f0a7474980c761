/*
 * Last link of the category chain, with image, name, uuid and scheme strings but no children list,
 * so any walk over the tree stops here. Each accessor stores or returns its string unchanged, and
 * unset fields read null.
 */
package com.melmevio.go.bean.shop;

public class ClassifyChildrenThirdBean {
    private String image;
    private String name;
    private String uuid;
    private String scheme;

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
}
