/*
 * Extends BaseResponse with a single CommodityTypeData payload. getData returns whatever setData
 * last stored, null by default.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.shop.CommodityTypeData;

public class CommodityTypeResponse extends BaseResponse{


    private CommodityTypeData data;

    public CommodityTypeData getData() {
        return data;
    }

    public void setData(CommodityTypeData data) {
        this.data = data;
    }
}
