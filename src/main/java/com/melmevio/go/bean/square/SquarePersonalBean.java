/*
 * Groups one SquarePersonalTwoBean profile with a list of SquareRecommandTwoBean items. Both are
 * held and returned by reference, with no checks.
 */
package com.melmevio.go.bean.square;

import java.util.List;

public class SquarePersonalBean {
    private SquarePersonalTwoBean info;
    private List<SquareRecommandTwoBean> invests;

    public SquarePersonalTwoBean getInfo() {
        return info;
    }

    public List<SquareRecommandTwoBean> getInvests() {
        return invests;
    }

    public void setInfo(SquarePersonalTwoBean info) {
        this.info = info;
    }

    public void setInvests(List<SquareRecommandTwoBean> invests) {
        this.invests = invests;
    }

}
