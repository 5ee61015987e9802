package com.app.happiness18;

/**
 * 提现记录: the stored user's withdrawals, cash-flow entries of type "4", listed as
 * CreditInActivity lists type "1".
 */
public class MoneyOrderActivity extends CreditInActivity {

    public MoneyOrderActivity() {
        type = "4";
        title = "提现记录";
    }
}
