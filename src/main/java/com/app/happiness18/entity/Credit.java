package com.app.happiness18.entity;

/**
 * One entry of a points, reward or withdrawal list. time orders the entries; addtime is the day
 * or time shown.
 */
public class Credit {
    private String referee;
    private String addtime;
    private long time;
    private String price;

    public String getReferee() {
        return referee;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
