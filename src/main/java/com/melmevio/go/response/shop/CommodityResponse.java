/*
 * Extends BaseResponse with one CommodityData object as data, null until setData stores it.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.shop.CommodityData;

public class CommodityResponse extends BaseResponse {

    private CommodityData data;

    public CommodityData getData() {
        return data;
    }

    public void setData(CommodityData data) {
        this.data = data;
    }
}
