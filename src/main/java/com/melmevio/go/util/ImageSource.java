package com.melmevio.go.util;

/**
 * 大图页的一张图片
 */
public interface ImageSource {
}
