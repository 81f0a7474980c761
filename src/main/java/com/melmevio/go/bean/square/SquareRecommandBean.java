/*
 * Holds top-level page data: a list of SquareRecommandTwoBean items in invests, a list of
 * SquareTalkAndGroupBean items in group, and two time strings. The getters hand back the stored
 * lists themselves.
 */
package com.melmevio.go.bean.square;

import java.util.List;

/**
 * Description: 智库首页
 */

public class SquareRecommandBean {

    private List<SquareRecommandTwoBean> invests;
    /**
     * time and times are set independently, and this class does not relate one to the other.
     */
    private String time;  //时间
    private String times; //时间
    private List<SquareTalkAndGroupBean> group;


    public List<SquareTalkAndGroupBean> getGroup() {
        return group;
    }

    public List<SquareRecommandTwoBean> getInvests() {
        return invests;
    }

    public String getTime() {
        return time;
    }

    public String getTimes() {
        return times;
    }

    public void setGroup(List<SquareTalkAndGroupBean> group) {
        this.group = group;
    }

    public void setInvests(List<SquareRecommandTwoBean> invests) {
        this.invests = invests;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
