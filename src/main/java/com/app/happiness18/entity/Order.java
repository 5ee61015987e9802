package com.app.happiness18.entity;

/**
 * One purchase of the user: the seller's uid, the points earned and the day.
 */
public class Order {
    private String seller_id;
    private String points;
    private String addtime;

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
