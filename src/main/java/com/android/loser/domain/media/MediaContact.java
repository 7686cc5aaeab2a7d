package com.android.loser.domain.media;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * The contact of a collected media: name, email, phones and a remark, which travels in the price
 * field. The phones are read and written through gPhoneList and sPhoneList, which fastjson maps to
 * "phoneList".
 */
public class MediaContact implements Serializable {

    private String name;
    private String email;
    private String price;
    private List<PhoneBean> phoneList;

    /**
     * Equal when name, email, remark and phones are all equal; a null text equals an empty one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaContact that = (MediaContact) o;

        return emptyIfNull(name).equals(emptyIfNull(that.name))
                && emptyIfNull(email).equals(emptyIfNull(that.email))
                && emptyIfNull(price).equals(emptyIfNull(that.price))
                && phonesEqual(phoneList, that.phoneList);
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    private static boolean phonesEqual(List<PhoneBean> a, List<PhoneBean> b) {
        if (a == null || a.isEmpty()) {
            return b == null || b.isEmpty();
        }
        return a.equals(b);
    }

    @JSONField(name = "phoneList")
    public List<PhoneBean> gPhoneList() {
        return phoneList;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public int hashCode() {
        return emptyIfNull(name).hashCode() * 31 + emptyIfNull(email).hashCode();
    }

    /**
     * True when no field holds anything.
     */
    @JSONField(serialize = false)
    public boolean isEmpty() {
        return emptyIfNull(name).isEmpty() && emptyIfNull(email).isEmpty() && emptyIfNull(price).isEmpty()
                && (phoneList == null || phoneList.isEmpty());
    }

    @JSONField(name = "phoneList")
    public void sPhoneList(List<PhoneBean> phoneList) {
        this.phoneList = phoneList;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * One phone of a contact: its kind (type, as shown beside the number) and the number (value).
     */
    public static class PhoneBean implements Serializable {

        private String type;
        private String value;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PhoneBean that = (PhoneBean) o;

            return emptyIfNull(type).equals(emptyIfNull(that.type))
                    && emptyIfNull(value).equals(emptyIfNull(that.value));
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            return emptyIfNull(type).hashCode() * 31 + emptyIfNull(value).hashCode();
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
