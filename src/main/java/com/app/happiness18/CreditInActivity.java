package com.app.happiness18;

/**
 * 积分进账: cash-flow entries of type "1" for the stored uid, listed as ShopRewardActivity lists
 * type "2".
 */
public class CreditInActivity extends ShopRewardActivity {

    public CreditInActivity() {
        type = "1";
        title = "积分进账";
    }
}
