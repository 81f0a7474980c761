/*
 * Immutable ImageSource that carries an image address together with a width and a height supplied
 * by the caller; none of the values is checked.
 */
package com.melmevio.go.util;

/**
 * 网络图片：地址和调用方给出的尺寸
 */
public class FengNiaoImageSource implements ImageSource {
    private final String url;
    private final int width;
    private final int height;

    public FengNiaoImageSource(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
