/*
 * Callback that receives a name, an int type and a type ID string.
 */
package com.melmevio.go.listener;

//选择类型
public interface SelectTypeListener {

    void surOrder(String name,int type,String type_id);
}
