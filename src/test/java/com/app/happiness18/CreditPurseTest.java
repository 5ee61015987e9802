/*
 * Drives the points and wallet screens for user 1001 against the seeded server, entering through
 * the profile tab of MainActivity and then the rows and buttons of each screen. Lists are read by
 * building each row from its adapter and joining its text fields, and network answers are awaited
 * through the base class helpers. The withdrawal test chains several screens: it picks a card in
 * CardManagerActivity, hands the result back, then checks the lowered balance and the new order.
 */
package com.app.happiness18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * CreditActivity and PurseActivity, opened from the profile tab, and the screens they open.
 */
public class CreditPurseTest extends AppTestBase {

    private static CreditActivity credit() {
        login("1001");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.ll_credit).performClick();
        return open(CreditActivity.class);
    }

    private static PurseActivity purse() {
        login("1001");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.ll_purse).performClick();
        PurseActivity purse = open(PurseActivity.class);
        // Waits for the seeded balance, so callers start only once the purse has loaded.
        waitUntil(() -> text(purse, R.id.tv_money).equals("300.00"));
        return purse;
    }

    private static ListView shownList(Activity activity, int id) {
        ListView list = (ListView) activity.findViewById(id);
        waitUntil(() -> shown(list));
        // The tip and the list exclude each other: once the list shows, the tip must be hidden.
        assertFalse(shown(activity.findViewById(R.id.tv_tip)));
        return list;
    }

    private static String rows(ListView list) {
        return rows(list.getAdapter(), list);
    }

    /** Each row as "referee|day|amount". */
    private static String rows(ListAdapter adapter, ViewGroup parent) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, parent);
            for (int id : new int[]{R.id.tv_referee, R.id.tv_addtime, R.id.tv_price}) {
                // Fields end in | except the amount, which closes the row, e.g.
                // 幸福超市|2016-05-01|+125 followed by a newline.
                rows.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.tv_price ? "\n" : "|");
            }
        }
        return rows.toString();
    }

    @Test
    public void creditShowsPointsArticleAndConvertDialog() {
        CreditActivity credit = credit();
        waitUntil(() -> text(credit, R.id.tv_credit).equals("1250"));
        credit.findViewById(R.id.tv_creditIntru).performClick();
        // The article opens only after a network answer, so startedLater waits for the start.
        NewDetailActivity article = launch(NewDetailActivity.class, startedLater());
        assertEquals("积分说明", text(article, R.id.tv_title));
        assertFalse(shown(article.findViewById(R.id.ib_share)));
        // The url extra carries the article text itself, and the share button is hidden.
        assertTrue(article.getIntent().getStringExtra("url").contains("积分可兑换现金"));

        credit.findViewById(R.id.btn_convert).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void creditInListsPointsIncome() {
        CreditActivity credit = credit();
        clickRow((ListView) credit.findViewById(R.id.lv_type), 0);
        CreditInActivity in = open(CreditInActivity.class);
        // Points rows show the shop, the day without a time, and a signed whole amount.
        assertEquals("幸福超市|2016-05-01|+125\n快乐餐厅|2016-05-03|+30\n", rows(shownList(in, R.id.lv_shopreward)));
    }

    @Test
    public void redOutShowsPaidByIdAndUnpaidOldestFirst() {
        CreditActivity credit = credit();
        clickRow((ListView) credit.findViewById(R.id.lv_type), 1);
        RedOutActivity redOut = open(RedOutActivity.class);
        ListView paid = shownList(redOut, R.id.lv_redhot);
        // Paid rows run from the newest date to the oldest, with amounts given to two decimals and
        // 元.
        assertEquals(3, paid.getAdapter().getCount());
        assertEquals("2016-05-01 10:00", rowText(paid, 0, R.id.tv_addtime));
        assertEquals("220.00元", rowText(paid, 0, R.id.tv_num));
        assertEquals("2016-04-01 10:00", rowText(paid, 1, R.id.tv_addtime));
        assertEquals("2016-03-01 10:00", rowText(paid, 2, R.id.tv_addtime));

        redOut.findViewById(R.id.tv_no).performClick();
        // The tab switch builds a new list, so waiting for a visible ListView other than the paid
        // one avoids reading the old list.
        waitUntil(() -> {
            ListView list = (ListView) redOut.findViewById(R.id.lv_redhot);
            return list != paid && shown(list);
        });
        ListView unpaid = (ListView) redOut.findViewById(R.id.lv_redhot);
        assertEquals(2, unpaid.getAdapter().getCount());
        // Unpaid rows run the other way, oldest first.
        assertEquals("2016-06-01 10:00", rowText(unpaid, 0, R.id.tv_addtime));
        assertEquals("2016-07-01 10:00", rowText(unpaid, 1, R.id.tv_addtime));
    }

    @Test
    public void switchingWageTabsBeforeTheirAnswersDropsThem() throws Exception {
        login("1001");
        RedOutActivity redOut = Robolectric.buildActivity(RedOutActivity.class).create().start().get();
        for (int tab : new int[]{R.id.tv_no, R.id.tv_yes}) {
            // Each request is answered but not yet handled when the tab switches, so the answers
            // of tabs already left arrive after their switch.
            waitForAnswers();
            redOut.findViewById(tab).performClick();
            redOut.getSupportFragmentManager().executePendingTransactions();
        }
        // The list ends with the paid count of 3, not the unpaid 2, so answers for tabs already
        // left are dropped.
        assertEquals(3, shownList(redOut, R.id.lv_redhot).getAdapter().getCount());
    }

    @Test
    public void purseShowsBalanceAndMoneyArticle() {
        PurseActivity purse = purse();
        purse.findViewById(R.id.tv_moneyIntru).performClick();
        NewDetailActivity article = launch(NewDetailActivity.class, startedLater());
        assertEquals("钱包说明", text(article, R.id.tv_title));
    }

    @Test
    public void withdrawToPickedCardLowersBalanceAndIsListed() {
        PurseActivity purse = purse();
        purse.findViewById(R.id.btn_getMoney).performClick();
        GetMoneyActivity getMoney = open(GetMoneyActivity.class);
        getMoney.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());

        getMoney.findViewById(R.id.tv_card).performClick();
        Intent pick = nextStarted();
        // tag 0 asks the card list to pick a card rather than manage cards.
        assertEquals(0, pick.getIntExtra("tag", -1));
        CardManagerActivity cards = launch(CardManagerActivity.class, pick);
        clickRow(shownList(cards, R.id.lv_card), 0);
        assertTrue(cards.isFinishing());
        // The picked card's result is handed to GetMoneyActivity as onActivityResult would receive
        // it.
        returnResult(getMoney, pick, cards);
        // The card line joins holder and full card number with eight spaces.
        assertEquals("张三        6222020012345678901", text(getMoney, R.id.tv_card));

        getMoney.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        EditText price = (EditText) getMoney.findViewById(R.id.et_price);
        price.setText("500");
        getMoney.findViewById(R.id.btn_submit).performClick();
        // 500 exceeds the balance of 300.00, so the server refuses and the screen stays open.
        waitForToast("余额不足");
        assertFalse(getMoney.isFinishing());
        price.setText("50");
        getMoney.findViewById(R.id.btn_submit).performClick();
        waitForToast("提现成功");
        assertTrue(getMoney.isFinishing());

        PurseActivity again = launch(PurseActivity.class);
        // 300.00 less the 50 withdrawn gives 250.00.
        waitUntil(() -> text(again, R.id.tv_money).equals("250.00"));
        clickRow((ListView) again.findViewById(R.id.listView), 0);
        MoneyOrderActivity orders = open(MoneyOrderActivity.class);
        ListView list = shownList(orders, R.id.lv_shopreward);
        assertEquals(2, list.getAdapter().getCount());
        // The new withdrawal follows the one seeded row.
        assertEquals("+50.00", rowText(list, 1, R.id.tv_price));
    }

    @Test
    public void moneyOrderListsWithdrawals() {
        PurseActivity purse = purse();
        clickRow((ListView) purse.findViewById(R.id.listView), 0);
        MoneyOrderActivity orders = open(MoneyOrderActivity.class);
        assertEquals("提现记录", text(orders, R.id.tv_shopname));
        // The first column here holds the bank name rather than a referee.
        assertEquals("中国工商银行成都分行|2016-04-25|+100.00\n", rows(shownList(orders, R.id.lv_shopreward)));
    }

    @Test
    public void teamRewardNewestFirstUnderOneHeaderPerDay() {
        PurseActivity purse = purse();
        clickRow((ListView) purse.findViewById(R.id.listView), 1);
        TeamRewardActivity team = open(TeamRewardActivity.class);
        StickyListHeadersListView list = (StickyListHeadersListView) team.findViewById(R.id.headerListView);
        waitUntil(() -> shown(list));
        // Rows run newest day first.
        assertEquals("李四|2016-05-04|+2.50\n王五|2016-05-04|+3.00\n李四|2016-05-02|+5.00\n", rows(list.getAdapter(), list));
        // Rows of the same day share a header id and a new day gets another, giving one header per
        // day.
        assertEquals(list.getAdapter().getHeaderId(0), list.getAdapter().getHeaderId(1));
        assertTrue(list.getAdapter().getHeaderId(1) != list.getAdapter().getHeaderId(2));
    }

    @Test
    public void shopRewardListsShopRewards() {
        PurseActivity purse = purse();
        clickRow((ListView) purse.findViewById(R.id.listView), 2);
        ShopRewardActivity shops = open(ShopRewardActivity.class);
        assertEquals("幸福超市|2016-04-20|+50.00\n", rows(shownList(shops, R.id.lv_shopreward)));
    }

    @Test
    public void listsKeepTipWhenThereIsNothing() {
        login("1002");
        TeamRewardActivity team = launch(TeamRewardActivity.class);
        ShopRewardActivity shops = launch(ShopRewardActivity.class);
        // Lets the loads of both screens finish before the tips are checked.
        waitForCalls();
        assertTrue(shown(team.findViewById(R.id.tv_tip)));
        assertTrue(shown(shops.findViewById(R.id.tv_tip)));
        // An empty answer leaves the tip shown and the list hidden.
        assertFalse(shown(shops.findViewById(R.id.lv_shopreward)));
    }
}
