/*
 * Checks the profile tab of MainActivity and the screens it starts, driving each activity under
 * Robolectric and asserting on view texts, toasts, started intents and the stored uid. A
 * logged-out tap on a protected entry starts LoginActivity with an int "tag" naming that entry; a
 * test launches that intent, logs in, then hands the login's result back to MainActivity so its
 * header refreshes. Server answers arrive on a later main-thread turn, so checks on loaded data
 * sit behind waitUntil or waitForToast, while local input checks read the latest toast at once.
 * Native graphics mode gives drawn bitmaps real pixels, which the QR decode relies on.
 */
package com.app.happiness18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.happiness18.fragment.MeFragment;
import com.app.happiness18.utils.MyApplication;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The profile tab (MeFragment in MainActivity) and the screens it opens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTestBase {

    /**
     * Logs the uid in, opens MainActivity and waits for the header to show 1250 points, so it only
     * suits a user with that total; every caller here passes 1001.
     */
    private static MainActivity loggedIn(String uid) {
        login(uid);
        MainActivity main = launch(MainActivity.class);
        waitUntil(() -> text(main, R.id.tv_point).equals("1250"));
        return main;
    }

    /**
     * The profile's entry list; the tests use row 0 for expenses, 1 for the team, 2 for
     * registering a shop and 3 for sharing.
     */
    private static ListView menu(MainActivity main) {
        return (ListView) main.findViewById(R.id.listView);
    }

    /**
     * Takes the next started intent, requires it to target LoginActivity with an int "tag" equal
     * to the given entry's tag (the -1 default makes a missing extra fail), and launches
     * LoginActivity from it.
     */
    private static LoginActivity askedLogin(int tag) {
        Intent intent = nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tag, intent.getIntExtra("tag", -1));
        return launch(LoginActivity.class, intent);
    }

    /**
     * Logged out, each of credit, purse, expenses, team and the profile header must start
     * LoginActivity with its own tag; only the last request is then completed with a real login.
     */
    @Test
    public void protectedEntriesAskForLoginAndLoginFillsHeader() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.ll_credit).performClick();
        askedLogin(MeFragment.TAG_CREDIT);
        main.findViewById(R.id.ll_purse).performClick();
        askedLogin(MeFragment.TAG_PURSE);
        clickRow(menu(main), 0);
        askedLogin(MeFragment.TAG_EXPENSES);
        clickRow(menu(main), 1);
        askedLogin(MeFragment.TAG_TEAM);
        main.findViewById(R.id.ll_me).performClick();
        // Peeking leaves the intent queued for askedLogin to consume, while keeping it so
        // returnResult can answer this exact request.
        Intent request = shadowOf(main).peekNextStartedActivity();
        LoginActivity login = askedLogin(MeFragment.TAG_INFO);

        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        // Phone 13800000003 belongs to uid 1003, which is stored once the server accepts the
        // login.
        assertEquals("1003", storedUid());
        returnResult(main, request, login);
        // The barcode icon shows only while logged in, so its appearance marks that the result was
        // handled.
        waitUntil(() -> shown(main.findViewById(R.id.iv_barcode)));
        // User 1003 has no nickname, so the header shows the placeholder text, 0 points and the ID
        // label built from the uid.
        assertEquals("未设置昵称", text(main, R.id.tv_username));
        assertEquals("0", text(main, R.id.tv_point));
        assertEquals("幸福18 ID:1003", text(main, R.id.tv_userId));
    }

    /**
     * Has no assertion: it fails only if something throws while the profile and ads answers are
     * handled after the activity is destroyed.
     */
    @Test
    public void closingBeforeProfileAndAdsAnswerDropsThem() throws Exception {
        login("1001");
        // The activity is created and started but never resumed before it is torn down.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create().start();
        waitForAnswers();
        main.stop().destroy();
        waitForCalls();
    }

    /**
     * Validation runs in order: empty phone, then empty password, both answered by a toast at
     * once, then the server's rejection of a wrong password.
     */
    @Test
    public void loginRejectsEmptyFieldsAndWrongPassword() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        // The rejection comes from a server answer, so its toast is awaited rather than read
        // directly.
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        // A failed login leaves the stored uid empty and the screen open.
        assertEquals("", storedUid());
    }

    /**
     * An unknown uid makes the header fall back to the logged-out name, yet the stored uid stays
     * as it was.
     */
    @Test
    public void unknownUserResetsHeaderButKeepsUid() {
        login("9999");
        MainActivity main = launch(MainActivity.class);
        waitForToast("用户不存在");
        assertEquals("未登录", text(main, R.id.tv_username));
        assertEquals("9999", storedUid());
    }

    @Test
    public void logoutAsksThenResetsHeader() {
        MainActivity main = loggedIn("1001");
        assertEquals("张三", text(main, R.id.tv_username));
        main.findViewById(R.id.ib_exit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Logout happens only after the confirmation dialog's positive button is pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> storedUid().isEmpty());
        assertEquals("未登录", text(main, R.id.tv_username));
        assertEquals("0", text(main, R.id.tv_point));
        assertFalse(shown(main.findViewById(R.id.iv_barcode)));
        // Once logged out, the exit button answers with a "not logged in" toast.
        main.findViewById(R.id.ib_exit).performClick();
        assertEquals("尚未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCodeDecodesToUid() throws Exception {
        MainActivity main = loggedIn("1001");
        main.findViewById(R.id.iv_barcode).performClick();
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Bitmap code = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.barcode)).getDrawable()).getBitmap();
        // as the dialog shows it: on white, with white around it
        Bitmap bitmap = Bitmap.createBitmap(code.getWidth() + 80, code.getHeight() + 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(code, 40, 40, null);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Fills the array row by row with ARGB ints, the stride being the bitmap width, which is
        // the layout RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns the luminance into black and white before decoding; the code must
        // carry exactly the uid, 1001.
        assertEquals("1001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void editedNicknameShowsInHeader() {
        MainActivity main = loggedIn("1001");
        main.findViewById(R.id.ll_me).performClick();
        Intent request = nextStarted();
        PersonInfoActivity info = launch(PersonInfoActivity.class, request);
        EditText nikename = (EditText) info.findViewById(R.id.et_nikename);
        // The field is filled from the server after launch; waiting for that keeps the load from
        // landing after the test's own edits.
        waitUntil(() -> nikename.getText().toString().equals("张三"));
        nikename.setText("");
        info.findViewById(R.id.btn_save).performClick();
        // An empty nickname is refused locally with a toast and the screen stays open.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        nikename.setText("王小明");
        info.findViewById(R.id.btn_save).performClick();
        waitUntil(info::isFinishing);
        returnResult(main, request, info);
        // After the saved result is returned, the header shows the new name.
        waitUntil(() -> text(main, R.id.tv_username).equals("王小明"));
    }

    @Test
    public void bannerTapOpensThatAd() {
        MainActivity main = launch(MainActivity.class);
        // The banner's first child is its ViewPager; the wait covers the ads answer setting the
        // adapter and both pages being laid out.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        assertEquals(0, pager.getCurrentItem());
        // Advancing the main looper's clock by 3000 ms lets the banner's automatic turn move from
        // page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(1).performClick();
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity web = launch(WebViewActivity.class, intent);
        assertEquals("推荐有礼", text(web, R.id.tv_title));
        ViewGroup webView = (ViewGroup) web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf((android.webkit.WebView) webView.getChildAt(0));
        // The second page is ad id 2, so its tap must load that ad's page in the WebView, which
        // sits as the first child of the R.id.webView container.
        assertEquals("http://www.app-site.example/index.php?r=Home/Ad/view&id=2", shadow.getLastLoadedUrl());
    }

    @Test
    public void shareHandsTextAndLinkToChooser() {
        MainActivity main = launch(MainActivity.class);
        // Sharing needs no login: row 3 starts a chooser wrapping an ACTION_SEND intent.
        clickRow(menu(main), 3);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The OnekeyShare stub joins the text and the url with one space, giving this single
        // EXTRA_TEXT.
        assertEquals("下载幸福18会员版，积分兑换现金等你来 http://www.app-download.example/member_p.apk", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void expensesListOrdersWithShopAndAmount() {
        MainActivity main = loggedIn("1001");
        clickRow(menu(main), 0);
        ExpensesActivity expenses = launch(ExpensesActivity.class, nextStarted());
        ListView list = (ListView) expenses.findViewById(R.id.lv_order);
        // A shown list with a hidden tip means the user's orders came back non-empty.
        waitUntil(() -> shown(list));
        assertFalse(shown(expenses.findViewById(R.id.tv_tip)));
        android.view.View first = row(list, 0);
        android.view.View second = row(list, 1);
        // Each row fills its amount in a second step after the row appears, so both rows are
        // awaited before reading them.
        waitUntil(() -> text(first, R.id.tv_totalprice).length() > 0 && text(second, R.id.tv_totalprice).length() > 0);
        assertEquals("幸福超市", text(first, R.id.tv_shopname));
        // Amounts carry two decimals and a unit, e.g. 20 becomes "消费金额:20.00元".
        assertEquals("消费金额:20.00元", text(first, R.id.tv_totalprice));
        assertEquals("获得积分:50", text(first, R.id.tv_points));
        assertEquals("2016-05-01", text(first, R.id.tv_addtime));
        assertEquals("快乐餐厅", text(second, R.id.tv_shopname));
        assertEquals("消费金额:30.00元", text(second, R.id.tv_totalprice));
    }

    /**
     * Makes one row view start a shop lookup for order 0 that is held unanswered, reuses that view
     * for order 1, then answers the old lookup late; the row must keep order 1's shop and amount.
     */
    @Test
    public void recycledExpensesRowIgnoresTheLateAnswerOfItsOldOrder() throws Exception {
        login("1001");
        ExpensesActivity expenses = launch(ExpensesActivity.class);
        ListView list = (ListView) expenses.findViewById(R.id.lv_order);
        waitUntil(() -> shown(list));
        String api = MyApplication.url;
        // Port 0 picks any free port on loopback, and a backlog of 1 is enough for the single held
        // connection.
        try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Only requests sent while this url is set go to the held socket; restoring it right
            // after building row 0 sends the lookup for row 1 to the usual server.
            MyApplication.url = "http://127.0.0.1:" + held.getLocalPort() + "/index.php";
            android.view.View recycled = row(list, 0);
            MyApplication.url = api;
            // Passing the old view as convertView recycles it for position 1, as a ListView does
            // when scrolling.
            list.getAdapter().getView(1, recycled, list);
            waitUntil(() -> text(recycled, R.id.tv_shopname).equals("快乐餐厅"));
            try (Socket late = held.accept()) {
                // The late answer names the other shop with fees 250, so any trace of it in the
                // row would break the assertions.
                byte[] body = "{\"code\":200,\"data\":{\"shop_name\":\"幸福超市\",\"fees\":\"250\",\"shop_logo\":\"\"}}".getBytes(StandardCharsets.UTF_8);
                // Content-Length and Connection: close let okhttp know where the body ends without
                // chunking.
                late.getOutputStream().write(("HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                late.getOutputStream().write(body);
                late.shutdownOutput();
                // Draining the request until the client closes keeps the socket from being closed
                // with unread bytes, which could reset the connection before the answer is read.
                late.getInputStream().readAllBytes();
            }
            // Lets the late callback run before checking that it changed nothing.
            waitForCalls();
            assertEquals("快乐餐厅", text(recycled, R.id.tv_shopname));
            assertEquals("消费金额:30.00元", text(recycled, R.id.tv_totalprice));
        }
    }

    @Test
    public void teamListsReferredUsers() {
        MainActivity main = loggedIn("1001");
        clickRow(menu(main), 1);
        TeamActivity team = launch(TeamActivity.class, nextStarted());
        ListView list = (ListView) team.findViewById(R.id.lv_team);
        waitUntil(() -> shown(list));
        assertEquals(2, list.getCount());
        // Each item is the name, eight spaces and the date; a referral without a name leaves only
        // the spaces before the date.
        assertEquals("李四        2016-03-10", list.getItemAtPosition(0));
        assertEquals("        2016-04-02", list.getItemAtPosition(1));
    }

    @Test
    public void registerShopOpensMerchantAppDownload() {
        MainActivity main = launch(MainActivity.class);
        clickRow(menu(main), 2);
        DownloadShopAppActivity download = launch(DownloadShopAppActivity.class, nextStarted());
        // The download button opens the merchant app's apk link with ACTION_VIEW, and the same
        // link's file name is shown in tv_url.
        download.findViewById(R.id.btn_download).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.app-download.example/shop_p.apk", view.getDataString());
        assertTrue(text(download, R.id.tv_url).contains("shop_p.apk"));
    }

    /**
     * Reads the text of the TextView with this id inside the given view, such as a list row; a
     * missing id gives a NullPointerException and a view of another kind a ClassCastException.
     */
    private static String text(android.view.View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
