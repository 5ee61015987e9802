/*
 * Holds one payout account as plain string fields with getters and setters. type tells a bank card
 * from the other account kind.
 */
package com.app.happiness18.entity;

/**
 * A bank card (type "1") or an Alipay account (type "2").
 */
public class BankCard {
    private String id;
    private String name;
    private String card;
    private String idcard;
    private String bankAddress;
    /**
     * A string, so compare it with "1" or "2" using equals, not ==.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
