package com.melmevio.go.bean;

import java.io.Serializable;

/**
 * Common superclass of the Serializable beans in bean.account. It declares no fields, so
 * subclasses parsed with Gson keep their own field names.
 */
public class BaseBean implements Serializable {
}
