package com.app.happiness18;

/**
 * 提现记录: the stored user's withdrawals, cash-flow entries of type "4", listed as
 * ShopRewardActivity lists type "2".
 */
public class MoneyOrderActivity extends ShopRewardActivity {

    public MoneyOrderActivity() {
        type = "4";
        title = "提现记录";
    }
}
