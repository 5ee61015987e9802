/*
 * Holds one shop for the shop list rows. NearIndexAdapter reads the name, address, logo URL,
 * distance and fees from it through the getters.
 */
package com.app.happiness18.entity;

/**
 * A shop as Shop/getShops lists it. distance is in whole metres.
 */
public class Shop {
    private String shop_id;
    private String shop_name;
    private String shop_logo;
    private String address;
    /**
     * Kept as a string; NearIndexAdapter appends "m" unchanged, so "350" shows as "350m".
     */
    private String distance;
    /**
     * A whole-number percentage that NearIndexAdapter prints with a "%" suffix.
     */
    private int fees;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getFees() {
        return fees;
    }

    public void setFees(int fees) {
        this.fees = fees;
    }
}
