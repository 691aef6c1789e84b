/*
 * Holds the display data for one plan price: numeric price, period, formatted price, subscription
 * id, info text, button text and currency unit, with plain accessors. priceUnit starts as "$" and
 * btnText as "" unless the six-argument constructor sets it.
 */
package com.cynevan.toucan.subscription;

class SubscriptionDetailBean {
    float price;

    /**
     * Leaves btnText at "" and priceUnit at "$".
     */
    public SubscriptionDetailBean(float price, String period, String priceStr, String subscriptionId, String info) {
        this.price = price;
        this.period = period;
        this.priceStr = priceStr;
        this.subscriptionId = subscriptionId;
        this.info = info;
    }

    public SubscriptionDetailBean(float price, String period, String priceStr, String subscriptionId, String info, String btnText) {
        this.price = price;
        this.period = period;
        this.priceStr = priceStr;
        this.subscriptionId = subscriptionId;
        this.info = info;
        this.btnText = btnText;
    }

    String priceStr;
    String period;
    String subscriptionId;
    String info;
    /**
     * Defaults apply to both constructors; only setPriceUnit changes the unit.
     */
    String priceUnit = "$";
    String btnText = "";

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }
}
