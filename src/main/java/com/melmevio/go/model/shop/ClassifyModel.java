/*
 * Holds one row as four plain fields with a getter and setter each. There is no logic or
 * validation: type starts at 0 and the three strings start as null until they are set.
 */
package com.melmevio.go.model.shop;

/**
 * 分类右侧列表的一行：type 0 二级标题，1 三级条目（带图片）
 */
public class ClassifyModel {

    private int type;
    private String text;
    private String scheme;
    private String image;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
