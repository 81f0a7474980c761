/*
 * Holds an activity center response: an int code, untyped tips, and a list of DataBean sections.
 * Each section has background, font colour and title strings plus a list of TipListBean entries,
 * and each entry pairs a tip text with a scheme string. Nesting is the only structure, and nothing
 * here parses colours or schemes.
 */
package com.melmevio.go.bean.shop;

import java.util.List;

public class ActivityCenterBean {

    private int code;
    /**
     * tips is declared as Object, so whatever is stored comes back untyped and must be
     * type-checked before a cast; the other responses in this package declare tips as String.
     */
    private Object tips;
    /**
     * data here is a list of sections, whereas ActivityGoodsBean's data is a single object, so the
     * two cannot be read the same way.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public Object getTips() {
        return tips;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTips(Object tips) {
        this.tips = tips;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String background;
        /**
         * background and fontColor are kept as the strings given, and no colour format is
         * enforced.
         */
        private String fontColor;
        private String title;
        /**
         * tipList is null if never set, so check it before iterating a section's tips.
         */
        private List<TipListBean> tipList;

        public String getBackground() {
            return background;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getTitle() {
            return title;
        }

        public List<TipListBean> getTipList() {
            return tipList;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTipList(List<TipListBean> tipList) {
            this.tipList = tipList;
        }

        public static class TipListBean {
            private String scheme;
            private String tip;

            public String getScheme() {
                return scheme;
            }

            public String getTip() {
                return tip;
            }

            public void setScheme(String scheme) {
                this.scheme = scheme;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }
        }
    }
}
