/*
 * An empty Serializable base, so subclasses inherit serializability and nothing else.
 */
package com.melmevio.go.photos;

import java.io.Serializable;

public class BaseEntity implements Serializable {
}
