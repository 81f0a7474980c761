/*
 * Reply model for the sign-up agreement, with code and tips at the top level and the text nested
 * two levels down. Every class pairs a getter with a setter for each field.
 */
package com.melmevio.go.game.bean;

/**
 * Sign-up agreement. The text in data.agreement.agreement marks line breaks as "@@@@".
 */
public class AgreementInfoBean {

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

    /**
     * Matches the JSON object under data and holds only the agreement object.
     */
    public static class DataBean {
        private AgreementBean agreement;

        public AgreementBean getAgreement() {
            return agreement;
        }

        public void setAgreement(AgreementBean agreement) {
            this.agreement = agreement;
        }

        public static class AgreementBean {
            /**
             * data, agreement or this string stay null when the reply lacks them, so a reader
             * walking the chain must check each level.
             */
            private String agreement;

            public String getAgreement() {
                return agreement;
            }

            public void setAgreement(String agreement) {
                this.agreement = agreement;
            }
        }
    }
}
