/*
 * Holds one row of a product-adding list, which is either a group header or a product entry, told
 * apart by type. The one-argument constructor makes a GROUP_TYPE item that has only groupName. The
 * four-argument constructor makes a PRODUCT_TYPE item with an image, name, model and the isAdd
 * flag.
 */
package com.cynevan.toucan.Beans;

public class AddProductBean {

    int productImage;
    String productName;
    String productModel;
    String groupName;
    /**
     * Stays true for group items and no-argument instances; only the product constructor can set
     * it otherwise.
     */
    boolean isAdd = true;
    private Proudct_UI_TYPE type;


    public enum Proudct_UI_TYPE{
        GROUP_TYPE, PRODUCT_TYPE
    }

    /**
     * Leaves type null until setType is called.
     */
    public AddProductBean() {
    }

    public AddProductBean(String groupName) {
        this.groupName = groupName;
        this.type=Proudct_UI_TYPE.GROUP_TYPE;
    }

    public AddProductBean(int productImage, String productName, String productModel, boolean isAdd) {
        this.productImage = productImage;
        this.productName = productName;
        this.productModel = productModel;
        this.isAdd = isAdd;
        this.type=Proudct_UI_TYPE.PRODUCT_TYPE;
    }

    public int getProductImage() {
        return productImage;
    }

    public void setProductImage(int productImage) {
        this.productImage = productImage;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public Proudct_UI_TYPE getType() {
        return type;
    }

    public void setType(Proudct_UI_TYPE type) {
        this.type = type;
    }
}
