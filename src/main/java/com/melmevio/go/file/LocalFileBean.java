/*
 * Pairs a local File with a selection flag; FileActivity creates each one with the flag false. It
 * is Serializable, and File is Serializable too.
 */
package com.melmevio.go.file;

import java.io.File;
import java.io.Serializable;

/**
 *描述：本地File数据类
 */
public class LocalFileBean implements Serializable {

    private File file;
    private boolean isSelect;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
