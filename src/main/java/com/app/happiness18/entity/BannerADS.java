/*
 * Holds one banner ad: the title and url are the extras WebViewActivity reads, and pic is the
 * banner image.
 */
package com.app.happiness18.entity;

/**
 * One ad of the profile banner.
 */
public class BannerADS {
    private String title;
    private String url;
    /**
     * The image shown in the banner itself, separate from the page url that opens on click.
     */
    private String pic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
