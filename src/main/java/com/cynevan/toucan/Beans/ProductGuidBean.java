package com.cynevan.toucan.Beans;

/**
 * A product in the how-to guide: its picture, its name (string resource), its model code and the
 * address of its guide page.
 */
public class ProductGuidBean {
    private int productImage;
    private int productName;
    private String model;
    private String guidUrl;

    public ProductGuidBean(int productImage, int productName, String model, String guidUrl) {
        this.productImage = productImage;
        this.productName = productName;
        this.model = model;
        this.guidUrl = guidUrl;
    }

    public int getProductImage() {
        return productImage;
    }

    public int getProductName() {
        return productName;
    }

    public String getModel() {
        return model;
    }

    public String getGuidUrl() {
        return guidUrl;
    }
}
