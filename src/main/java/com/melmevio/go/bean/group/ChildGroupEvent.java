/*
 * Immutable holder of one name: it is set in the constructor and only read back.
 */
package com.melmevio.go.bean.group;

/**
 * 选中的群类型
 */
public class ChildGroupEvent {
    private String name;

    public ChildGroupEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
