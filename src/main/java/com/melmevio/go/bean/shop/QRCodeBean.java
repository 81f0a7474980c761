/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.melmevio.go.bean.shop;

public class QRCodeBean {//二维码跳转
}
