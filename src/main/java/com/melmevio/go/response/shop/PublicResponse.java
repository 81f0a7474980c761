/*
 * Extends BaseResponse with a small nested payload, IsRedDot, which holds one string field.
 * getData returns the stored IsRedDot, or null if none was set.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;

public class PublicResponse extends BaseResponse{
    private IsRedDot data;

    public static class IsRedDot{
        /**
         * Kept as a String, not a boolean, so callers compare its text rather than test a flag.
         */
        private String isRedDot;

        public String getIsRedDot() {
            return isRedDot;
        }

        public void setIsRedDot(String isRedDot) {
            this.isRedDot = isRedDot;
        }
    }

    public IsRedDot getData() {
        return data;
    }

    public void setData(IsRedDot data) {
        this.data = data;
    }
}
