/*
 * Pairs a java.io.File with a num kept as a String. Both start null and pass through the accessors
 * unchanged.
 */
package com.melmevio.go.data.shop;

import java.io.File;

public class PhotoData {
    private File file;
    private String num;

    public File getFile() {
        return file;
    }

    public String getNum() {
        return num;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
