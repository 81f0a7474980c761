/*
 * Reply model for venue details. Its only payload is the introduction at
 * data.information.introduction, and code and tips sit at the top.
 */
package com.melmevio.go.game.bean;

/**
 * Venue details.
 */
public class JcDetailsBean {

    private int code;
    private DataBean data;
    private String tips;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getTips() {
        return tips;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public static class DataBean {
        /**
         * No setter, so code can read the information object but cannot replace it. It is null
         * when the reply lacks it.
         */
        private InformationBean information;

        public InformationBean getInformation() {
            return information;
        }

        /**
         * introduction is HTML.
         */
        public static class InformationBean {
            private String introduction;

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }
        }
    }
}
