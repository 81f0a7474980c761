/*
 * Holds the personal-center payload: profile strings such as nickname, sex, birthday and motto, a
 * balance and order counts kept as strings, several scheme strings, lists of account entries and
 * sections, and one nested VIP block. Every field has a plain getter and setter with no
 * validation, so values come back exactly as set and any field may be null. The nested static
 * classes describe the list items and the VIP block. Renaming a field changes its property name
 * for any reflection-based mapper.
 */
package com.melmevio.go.bean.account;

import java.util.List;

public class PersonCenterBean {
    /**
     * Scheme fields such as this one and the refund and reset-password schemes are stored as given
     * and never checked.
     */
    private String agreement_scheme;
    /**
     * Kept as text, for example "12.50"; nothing here parses it, so callers must convert it before
     * doing arithmetic.
     */
    private String balance;
    private String birthday;
    /**
     * All the count fields are strings such as "3", and nothing here checks that they are numeric.
     */
    private String customer_service_count;
    private String fans_count;
    private String follow_count;
    private String image;
    private String invitation_code;
    private String member_tags;
    private String motto;
    private String nickname;
    private String refund_service_scheme;
    private String reset_password_scheme;
    private String sex;
    private String to_be_paid_count;
    private String top_background;
    private String waiting_delivery_count;
    private String waiting_evaluate_count;
    private String waiting_receive_count;
    /**
     * Null until set. The getter returns the same list reference, so changes a caller makes to the
     * returned list show up in this object.
     */
    private List<AccountInfosBean> account_infos;
    /**
     * Its items are PersonCenterBean.SectionBeanX, not the top-level SectionBean class or
     * VipInfosBean.SectionBean, although SectionBeanX has the same four fields as the top-level
     * class.
     */
    private List<SectionBeanX> section;
    /**
     * Single nested block rather than a list; it is null until set.
     */
    private VipInfosBean vip_infos;

    /**
     * VIP status is held as a string, not a boolean.
     */
    private String is_vip;
    /**
     * The only field named in camelCase; its items are FortOfCuriositySectionBean.
     */
    private List<FortOfCuriositySectionBean> fortOfCuriositySection;

    public String getAgreement_scheme() {
        return agreement_scheme;
    }

    public String getBalance() {
        return balance;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCustomer_service_count() {
        return customer_service_count;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public String getImage() {
        return image;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public String getMember_tags() {
        return member_tags;
    }

    public String getMotto() {
        return motto;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRefund_service_scheme() {
        return refund_service_scheme;
    }

    public String getReset_password_scheme() {
        return reset_password_scheme;
    }

    public String getSex() {
        return sex;
    }

    public String getTo_be_paid_count() {
        return to_be_paid_count;
    }

    public String getTop_background() {
        return top_background;
    }

    public void setTop_background(String top_background) {
        this.top_background = top_background;
    }

    public String getWaiting_delivery_count() {
        return waiting_delivery_count;
    }

    public String getWaiting_evaluate_count() {
        return waiting_evaluate_count;
    }

    public String getWaiting_receive_count() {
        return waiting_receive_count;
    }

    public List<AccountInfosBean> getAccount_infos() {
        return account_infos;
    }

    public List<SectionBeanX> getSection() {
        return section;
    }

    public VipInfosBean getVip_infos() {
        return vip_infos;
    }

    public void setAgreement_scheme(String agreement_scheme) {
        this.agreement_scheme = agreement_scheme;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCustomer_service_count(String customer_service_count) {
        this.customer_service_count = customer_service_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public void setMember_tags(String member_tags) {
        this.member_tags = member_tags;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRefund_service_scheme(String refund_service_scheme) {
        this.refund_service_scheme = refund_service_scheme;
    }

    public void setReset_password_scheme(String reset_password_scheme) {
        this.reset_password_scheme = reset_password_scheme;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTo_be_paid_count(String to_be_paid_count) {
        this.to_be_paid_count = to_be_paid_count;
    }

    public void setWaiting_delivery_count(String waiting_delivery_count) {
        this.waiting_delivery_count = waiting_delivery_count;
    }

    public void setWaiting_evaluate_count(String waiting_evaluate_count) {
        this.waiting_evaluate_count = waiting_evaluate_count;
    }

    public void setWaiting_receive_count(String waiting_receive_count) {
        this.waiting_receive_count = waiting_receive_count;
    }

    public void setAccount_infos(List<AccountInfosBean> account_infos) {
        this.account_infos = account_infos;
    }

    public void setSection(List<SectionBeanX> section) {
        this.section = section;
    }

    public void setVip_infos(VipInfosBean vip_infos) {
        this.vip_infos = vip_infos;
    }
    public String getIs_vip() {
        return is_vip;
    }


    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public List<FortOfCuriositySectionBean> getFortOfCuriositySection() {
        return fortOfCuriositySection;
    }

    public void setFortOfCuriositySection(List<FortOfCuriositySectionBean> fortOfCuriositySection) {
        this.fortOfCuriositySection = fortOfCuriositySection;
    }

    /**
     * Item type for fortOfCuriositySection. It has the same four fields as SectionBeanX, with
     * dot_display defaulting to false, but it keeps the implicit no-argument constructor.
     */
    public static class FortOfCuriositySectionBean {
        private boolean dot_display;
        private String icon;
        private String name;
        private String scheme;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getScheme() {
            return scheme;
        }

        /**
         * Boolean accessor, so its JavaBean property name is dot_display.
         */
        public boolean isDot_display() {
            return dot_display;
        }

        public void setDot_display(boolean dot_display) {
            this.dot_display = dot_display;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }
    }

    /**
     * Item type for account_infos; quantity is text, like the counts in the outer class.
     */
    public static class AccountInfosBean {
        private String name;
        private String quantity;
        private String scheme;
        private String tags;

        public String getName() {
            return name;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getScheme() {
            return scheme;
        }

        public String getTags() {
            return tags;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }
    }

    /**
     * Item type for section. Declaring the four-argument constructor removes the implicit
     * no-argument one, so code that creates items must pass all four values.
     */
    public static class SectionBeanX {
        private boolean dot_display;
        private String icon;
        private String name;
        private String scheme;

        /**
         * Arguments come in the order name, scheme, icon, dot_display, unlike the field order; for
         * example new SectionBeanX("A", "s", "i", true) sets name to "A", scheme to "s", icon to
         * "i" and turns the dot on.
         */
        public SectionBeanX(String name, String scheme, String icon, boolean dot_display) {
            this.name = name;
            this.scheme = scheme;
            this.icon = icon;
            this.dot_display = dot_display;
        }

        public String getIcon() {
            return icon;
        }


        public boolean isDot_display() {
            return dot_display;
        }

        public void setDot_display(boolean dot_display) {
            this.dot_display = dot_display;
        }


        public String getName() {
            return name;
        }

        public String getScheme() {
            return scheme;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }
    }

    /**
     * VIP block with a background, a scheme, two tip strings and its own list of section items.
     */
    public static class VipInfosBean {
        private String background;
        private String scheme;
        private String tips;
        private String title_tips;
        private List<SectionBean> section;

        public String getBackground() {
            return background;
        }

        public String getScheme() {
            return scheme;
        }

        public String getTips() {
            return tips;
        }

        public String getTitle_tips() {
            return title_tips;
        }

        public List<SectionBean> getSection() {
            return section;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle_tips(String title_tips) {
            this.title_tips = title_tips;
        }

        public void setSection(List<SectionBean> section) {
            this.section = section;
        }

        /**
         * VIP section item with an image, tips and a scheme; unlike the other section types it has
         * no name or dot flag.
         */
        public static class SectionBean {
            private String image;
            private String tips;
            private String scheme;

            public String getImage() {
                return image;
            }

            public String getTips() {
                return tips;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public String getScheme() {
                return scheme;
            }

            public void setScheme(String scheme) {
                this.scheme = scheme;
            }

        }
    }
}
