/*
 * Drives the card screens through Robolectric against the seeded server, where user 1001 has one
 * bank card and one Alipay account and user 1002 has none. Each test stores a uid, reaches
 * CardManagerActivity by tapping the purse list, and clicks views as a user would, running the
 * main looper through the base class helpers to handle network answers. The add tests request a
 * real code, read what the gateway received and check the countdown on the send button.
 */
package com.app.happiness18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListPopupWindow;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Bank cards and Alipay accounts: CardManagerActivity from PurseActivity, and the two add screens
 * with their SMS codes.
 */
public class CardTest extends AppTestBase {

    /**
     * The fourth purse row starts CardManagerActivity; open checks the started intent's class and
     * launches it.
     */
    private static CardManagerActivity cards(String uid) {
        login(uid);
        PurseActivity purse = launch(PurseActivity.class);
        clickRow((ListView) purse.findViewById(R.id.listView), 3);
        return open(CardManagerActivity.class);
    }

    private static ListView cardList(CardManagerActivity cards, int count) {
        ListView list = (ListView) cards.findViewById(R.id.lv_card);
        // Waits for an exact row count, so callers can wait for the list to reach its state after
        // a load, a delete or an add.
        waitUntil(() -> shown(list) && list.getAdapter().getCount() == count);
        return list;
    }

    private static <T extends Activity> T addFromMenu(CardManagerActivity cards, int position, Class<T> type) {
        cards.findViewById(R.id.btn_add).performClick();
        // The add menu is a ListPopupWindow kept in a private field, read by reflection so its
        // rows can be clicked directly; position 0 opens the bank card screen and 1 the Alipay
        // screen.
        ListPopupWindow popup = ReflectionHelpers.getField(cards, "addPopupWindow");
        popup.getListView().performItemClick(null, position, position);
        return open(type);
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void next(Activity activity, String toast) {
        activity.findViewById(R.id.btn_next).performClick();
        // The toast is checked right after the click without running the looper, so the message
        // must come from a check on the screen itself, not from a server answer.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Asks for a code for the phone and answers the code that the gateway received. */
    private String sendCode(Activity activity, String phone) throws Exception {
        fill(activity, R.id.et_phone, phone);
        Button send = (Button) activity.findViewById(R.id.btn_sendsms);
        send.performClick();
        // The countdown starts at once, before the request is answered.
        assertEquals("60s", send.getText().toString());
        waitForCalls();
        String code = lastSmsCode(phone);
        assertNotNull(code);
        assertTrue(code.matches("[1-9]\\d{5}"));
        // Advancing 58 s of main-looper time leaves a few seconds on the countdown; 1s to 3s are
        // all accepted so the exact tick does not matter, and 3 s more (61 s in all) must bring
        // back the label 获取.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertTrue(send.getText().toString().matches("[1-3]s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("获取", send.getText().toString());
        return code;
    }

    /** The server takes no code sent to another phone than the one submitted. */
    private static void refusedForOtherPhone(Activity add) {
        fill(add, R.id.et_phone, "13900000006");
        // This phone differs from the one the code went to, so the submission is refused and the
        // screen stays open.
        add.findViewById(R.id.btn_next).performClick();
        waitForToast("验证码不正确");
        assertFalse(add.isFinishing());
    }

    /** Submits the add screen; back on the card list, it reloads with the new entry. */
    private static ListView addedAndListed(CardManagerActivity cards, Activity add, String phone) {
        refusedForOtherPhone(add);
        fill(add, R.id.et_phone, phone);
        add.findViewById(R.id.btn_next).performClick();
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        // Calling onStart directly stands for returning to the card list, which reloads it; the
        // user had two entries, so three are expected.
        cards.onStart();
        return cardList(cards, 3);
    }

    @Test
    public void listsMasksDeletesAndOpensAddScreens() {
        CardManagerActivity cards = cards("1001");
        ListView list = cardList(cards, 2);
        // Bank card numbers show only their last four digits after masked groups, while holder and
        // bank share one text split by eight spaces.
        assertEquals("**** **** **** 8901", rowText(list, 0, R.id.tv_cardNum));
        assertEquals("张三        中国工商银行成都分行", rowText(list, 0, R.id.tv_name));
        // Alipay accounts are shown unmasked, with 支付宝 where the bank would be.
        assertEquals("zhangsan@example.com", rowText(list, 1, R.id.tv_cardNum));
        assertEquals("张三        支付宝", rowText(list, 1, R.id.tv_name));

        // A row built by the adapter carries the same delete handler as the one on screen;
        // confirming the dialog removes the card and the list reloads to one entry.
        row(list, 0).findViewById(R.id.btn_del).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        list = cardList(cards, 1);
        assertEquals("zhangsan@example.com", rowText(list, 0, R.id.tv_cardNum));

        addFromMenu(cards, 0, AddCardActivity.class);
        addFromMenu(cards, 1, AddZFBActivity.class);
    }

    @Test
    public void pickingWhileTheListReloadsReturnsTheTappedCard() {
        login("1001");
        // tag 0 opens the list for picking a card, as GetMoneyActivity does; tapping a row then
        // sets the result.
        Intent pick = new Intent(app(), CardManagerActivity.class).putExtra("tag", 0);
        ActivityController<CardManagerActivity> cards = Robolectric.buildActivity(CardManagerActivity.class, pick).setup();
        ListView list = cardList(cards.get(), 2);
        // Going through stop and start makes the list reload; the tap comes before the looper
        // runs, so the reload is still pending and the result must still name the tapped card's
        // full number.
        cards.pause().stop().restart().start();
        clickRow(list, 0);
        assertEquals("6222020012345678901", shadowOf(cards.get()).getResultIntent().getStringExtra("card"));
    }

    @Test
    public void addScreensBroughtToFrontCloseAtOnce() {
        for (Class<? extends Activity> type : Arrays.asList(AddCardActivity.class, AddZFBActivity.class)) {
            Intent intent = new Intent(app(), type).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            Activity add = Robolectric.buildActivity(type, intent).create().get();
            // create alone must finish the screen when it is only brought to the front.
            assertTrue(add.isFinishing());
            // The flag that the framework checks after onCreate, throwing when it is unset
            assertTrue(ReflectionHelpers.<Boolean>getField(add, "mCalled"));
        }
    }

    @Test
    public void noCardsShowsTip() {
        CardManagerActivity cards = cards("1002");
        waitForCalls();
        assertTrue(shown(cards.findViewById(R.id.tv_tip)));
        assertFalse(shown(cards.findViewById(R.id.lv_card)));
    }

    @Test
    public void addCardWithSmsCodeThenItIsListed() throws Exception {
        CardManagerActivity cards = cards("1001");
        cardList(cards, 2);
        AddCardActivity add = addFromMenu(cards, 0, AddCardActivity.class);
        String code = sendCode(add, "13900000009");
        fill(add, R.id.et_name, "张三");
        fill(add, R.id.et_cardnum, "6228480012345678");
        fill(add, R.id.et_bankAddress, "中国农业银行");
        fill(add, R.id.et_sfzh, "510104198512010024");
        fill(add, R.id.et_code, code);
        ListView list = addedAndListed(cards, add, "13900000009");
        // The new card is appended after the two existing entries, masked to its last four digits.
        assertEquals("**** **** **** 5678", rowText(list, 2, R.id.tv_cardNum));
        assertEquals("张三        中国农业银行", rowText(list, 2, R.id.tv_name));
    }

    @Test
    public void addAlipayWithSmsCodeThenItIsListed() throws Exception {
        CardManagerActivity cards = cards("1001");
        cardList(cards, 2);
        AddZFBActivity add = addFromMenu(cards, 1, AddZFBActivity.class);
        String code = sendCode(add, "13900000008");
        fill(add, R.id.et_name, "张三");
        fill(add, R.id.et_cardnum, "13900000008");
        fill(add, R.id.et_sfzh, "510104198512010024");
        fill(add, R.id.et_code, code);
        ListView list = addedAndListed(cards, add, "13900000008");
        assertEquals("13900000008", rowText(list, 2, R.id.tv_cardNum));
        assertEquals("张三        支付宝", rowText(list, 2, R.id.tv_name));
    }

    @Test
    public void addCardChecksEachFieldInOrder() throws Exception {
        AddCardActivity add = launch(AddCardActivity.class);
        // No login is needed, since every check in this test happens on the screen itself.
        add.findViewById(R.id.btn_sendsms).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        fill(add, R.id.et_phone, "12900000009");
        add.findViewById(R.id.btn_sendsms).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        fill(add, R.id.et_phone, "");

        // Empty fields are reported one at a time in form order: holder, card number, bank, ID
        // number, phone, code.
        next(add, "请输入持卡人");
        fill(add, R.id.et_name, "张三");
        next(add, "请输入银行卡号");
        fill(add, R.id.et_cardnum, "622848001234567");
        next(add, "请输入开户行");
        fill(add, R.id.et_bankAddress, "中国农业银行");
        next(add, "请输入身份证号");
        fill(add, R.id.et_sfzh, "510104198512010025");
        next(add, "请输入手机号");
        fill(add, R.id.et_phone, "1390000000");
        next(add, "请输入验证码");
        fill(add, R.id.et_code, "123456");
        // Only once every field is filled do the format checks run, again in order: a 15-digit
        // card number is refused, a 19-digit one passes.
        next(add, "请输入正确的银行卡号");
        fill(add, R.id.et_cardnum, "6228480012345678904");
        next(add, "请输入正确的身份证号码");
        // The 18-digit ID number above was refused; this 15-digit one passes, and the 10-digit
        // phone is then refused.
        fill(add, R.id.et_sfzh, "510104851201002");
        next(add, "请输入正确的手机号");
        fill(add, R.id.et_phone, "13900000009");
        // Every format passes now, and a code that was never sent is refused at once, with no
        // server answer awaited.
        next(add, "验证码不正确");
    }

    @Test
    public void addAlipayChecksFieldsAndShowsServerRefusal() throws Exception {
        // uid 9999 belongs to no user, so only the server can refuse this submission.
        login("9999");
        AddZFBActivity add = launch(AddZFBActivity.class);
        next(add, "请输入姓名");
        fill(add, R.id.et_name, "张三");
        next(add, "请输入支付宝账号");
        fill(add, R.id.et_cardnum, "zhangsan@example.com");
        fill(add, R.id.et_sfzh, "51010419851301002X");
        fill(add, R.id.et_phone, "13900000007");
        fill(add, R.id.et_code, "1");
        // With name and account present, the malformed ID number is the first problem reported;
        // the code 1 is only reached once it is corrected.
        next(add, "请输入正确的身份证号码");
        fill(add, R.id.et_sfzh, "110101199003071217");
        next(add, "验证码不正确");

        String code = sendCode(add, "13900000007");
        fill(add, R.id.et_code, code);
        add.findViewById(R.id.btn_next).performClick();
        // With a real code the request reaches the server, which refuses the unknown user and
        // leaves the screen open.
        waitForToast("用户不存在");
        assertFalse(add.isFinishing());
    }
}
