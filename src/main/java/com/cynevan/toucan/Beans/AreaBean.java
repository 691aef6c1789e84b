package com.cynevan.toucan.Beans;

/**
 * A phone area code with the country it belongs to, e.g. "+1" and "Canada".
 */
public class AreaBean {
    private String areaCode;
    private String areaCountry;

    public AreaBean(String areaCode, String areaCountry) {
        this.areaCode = areaCode;
        this.areaCountry = areaCountry;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaCountry() {
        return areaCountry;
    }
}
