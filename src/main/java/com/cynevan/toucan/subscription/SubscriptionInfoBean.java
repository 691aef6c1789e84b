/*
 * Holds one row of the subscription list: a type string that the row adapter compares with
 * "elite", optional msg text, a title, and the options shown in the row's nested list. The
 * two-argument form leaves msg and the options list null, so setSubscriptionDetailBeanList must be
 * called before the row adapter binds the row or runs updatePrice.
 */
package com.cynevan.toucan.subscription;

import java.util.List;

class SubscriptionInfoBean {
    String type;
    String msg;
    String title;
    List<SubscriptionDetailBean> subscriptionDetailBeanList;

    public SubscriptionInfoBean(String type, String title) {
        this.type = type;
        this.title = title;
    }

    public SubscriptionInfoBean(String type, String msg, String title) {
        this.type = type;
        this.msg = msg;
        this.title = title;
    }

    public SubscriptionInfoBean(String type, String msg, String title, List<SubscriptionDetailBean>
            subscriptionDetailBeanList) {
        this.type = type;
        this.msg = msg;
        this.title = title;
        this.subscriptionDetailBeanList = subscriptionDetailBeanList;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public List<SubscriptionDetailBean> getSubscriptionDetailBeanList() {
        return subscriptionDetailBeanList;
    }

    public void setSubscriptionDetailBeanList(List<SubscriptionDetailBean>
                                                      subscriptionDetailBeanList) {
        this.subscriptionDetailBeanList = subscriptionDetailBeanList;
    }
}
