/*
 * Checks the shop side of the app under Robolectric: the nearby shop list of a category with its
 * sort popup, keyword search, one shop's details, goods and phone, an article page with sharing,
 * and the shopping car adapter and address JSON on their own. sortDetail builds the same intent
 * for every category test, so the listed shops depend only on sortid, where 0 lists all three
 * shops and 2 lists two. names waits for a list and reads its shop names in adapter order, which
 * lets one string comparison check both content and order.
 */
package com.app.happiness18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.ListPopupWindow;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.happiness18.adapter.ShoppingCarAdapter;
import com.app.happiness18.utils.Json;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

/**
 * Shops near a place, search, one shop, articles, and the library parts.
 */
public class ShopTest extends AppTestBase {

    /**
     * Coordinates go in as strings and sortid as an int; the category label is fixed, so the title
     * check does not depend on sortid.
     */
    private static SortDetailActivity sortDetail(int sortid) {
        Intent intent = new Intent(app(), SortDetailActivity.class);
        intent.putExtra("sort", "美食");
        intent.putExtra("lat", "30.6600");
        intent.putExtra("lng", "104.0660");
        intent.putExtra("sortid", sortid);
        return launch(SortDetailActivity.class, intent);
    }

    /** The shop names of a list, in order, joined by commas. */
    private static String names(ListView list) {
        waitUntil(() -> shown(list));
        StringBuilder names = new StringBuilder();
        // An empty adapter gives an empty string.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(i > 0 ? "," : "").append(rowText(list, i, R.id.tv_shopName));
        }
        return names.toString();
    }

    private static ListPopupWindow sortPopup(SortDetailActivity activity) {
        activity.findViewById(R.id.ib_sort).performClick();
        // The popup is read from the activity's private field by name, so renaming that field
        // breaks this helper.
        return ReflectionHelpers.getField(activity, "listPopupWindow");
    }

    @Test
    public void sortDetailListsNearbyShopsOfCategoryAndResorts() {
        SortDetailActivity activity = sortDetail(2);
        assertEquals("美食", text(activity, R.id.tv_sortName));
        ListView shops = (ListView) activity.findViewById(R.id.lv_shops);
        assertEquals("快乐餐厅,幸福咖啡", names(shops));
        assertEquals("积分比:100%", rowText(shops, 0, R.id.tv_fees));

        // Choosing item 1 reverses the two shops; choosing item 0 later brings back the first
        // order.
        sortPopup(activity).getListView().performItemClick(null, 1, 1);
        assertEquals("幸福咖啡,快乐餐厅", names(shops));
        ListView popupList = sortPopup(activity).getListView();
        // Reopened, the popup shows the chosen item in 0xFFFE919E and the others in 0xFF333333.
        assertEquals(0xFFFE919E, ((TextView) popupList.getAdapter().getView(1, null, popupList)).getCurrentTextColor());
        assertEquals(0xFF333333, ((TextView) popupList.getAdapter().getView(0, null, popupList)).getCurrentTextColor());
        popupList.performItemClick(null, 0, 0);
        assertEquals("快乐餐厅,幸福咖啡", names(shops));

        clickRow(shops, 1);
        // The shop id travels as a String extra; the second row here is shop 3.
        assertEquals("3", open(ShopActivity.class).getIntent().getStringExtra("shopId"));
    }

    @Test
    public void sortDetailWithoutCategoryListsEveryNearbyShop() {
        assertEquals("幸福超市,快乐餐厅,幸福咖啡", names((ListView) sortDetail(0).findViewById(R.id.lv_shops)));
    }

    @Test
    public void searchFindsShopsByNameNearby() {
        SortDetailActivity sort = sortDetail(2);
        sort.findViewById(R.id.ib_search).performClick();
        SearchActivity search = open(SearchActivity.class);
        search.findViewById(R.id.btn_search).performClick();
        // An empty keyword is refused locally with a toast, before any request.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_keyword)).setText("书店");
        search.findViewById(R.id.btn_search).performClick();
        waitForCalls();
        // A keyword with no match shows the tip view once the search call has finished.
        assertTrue(shown(search.findViewById(R.id.tv_tip)));

        ((EditText) search.findViewById(R.id.et_keyword)).setText("幸福");
        search.findViewById(R.id.btn_search).performClick();
        ListView shops = (ListView) search.findViewById(R.id.lv_shops);
        // Only shop names containing the keyword are listed, in the order the server gives them.
        assertEquals("幸福超市,幸福咖啡", names(shops));
        clickRow(shops, 1);
        assertEquals("3", open(ShopActivity.class).getIntent().getStringExtra("shopId"));
    }

    private static ShopActivity shop() {
        // Opens shop 1 and waits for its phone line, the marker that the detail answer has been
        // shown.
        ShopActivity shop = launch(ShopActivity.class, new Intent(app(), ShopActivity.class).putExtra("shopId", "1"));
        waitUntil(() -> text(shop, R.id.tv_mobile).length() > 0);
        return shop;
    }

    @Test
    public void shopShowsDetailsAndGoodsOpenPhoto() {
        ShopActivity shop = shop();
        assertEquals("幸福超市", text(shop, R.id.tv_shopName));
        assertEquals("积分比:250%", text(shop, R.id.tv_shopFees));
        assertEquals("四川成都锦江区春熙路1号", text(shop, R.id.tv_address));
        assertEquals("日用百货，积分消费", text(shop, R.id.tv_decribe));
        assertEquals("联系电话:02880000001", text(shop, R.id.tv_mobile));
        GridView goods = (GridView) shop.findViewById(R.id.gv_goods);
        assertEquals(3, goods.getAdapter().getCount());
        goods.performItemClick(null, 1, 1);
        PhotoActivity photo = open(PhotoActivity.class);
        // A goods picture address is made from the API url with index.php replaced by the
        // picture's path.
        assertEquals(server.apiUrl().replace("index.php", "pic/goods12.png"), photo.getIntent().getStringExtra("imageurl"));
    }

    @Test
    public void shopPhoneDialsCallsOrRefusesByPermission() {
        ShopActivity shop = shop();
        shop.findViewById(R.id.tv_mobile).performClick();
        // The first tap on the phone asks for CALL_PHONE instead of dialling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(shop).getLastRequestedPermission().requestedPermissions[0]);
        // The result callback is invoked directly, since no system permission dialog answers under
        // Robolectric; a denial gives a toast.
        shop.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有权限拨打电话", ShadowToast.getTextOfLatestToast());

        // Granting first makes the activity's own permission check agree with the granted result
        // passed next.
        shadowOf(shop).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the permission granted, the pending call starts as ACTION_CALL on the shop's
        // number.
        shop.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02880000001", call.getDataString());

        shop.findViewById(R.id.tv_mobile).performClick();
        // Once granted, a later tap starts ACTION_DIAL rather than ACTION_CALL.
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
    }

    @Test
    public void newsDetailLoadsArticlePageAndSharesIt() {
        Intent intent = new Intent(app(), NewsDetail2Activity.class).putExtra("title", "幸福18上线了").putExtra("id", "7");
        NewsDetail2Activity news = launch(NewsDetail2Activity.class, intent);
        // The article page is built from the id extra, here 7.
        String page = "http://www.app-site.example/index.php?r=Home/Article/view&id=7";
        android.webkit.WebView webView = (android.webkit.WebView) ((ViewGroup) news.findViewById(R.id.webView)).getChildAt(0);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        news.findViewById(R.id.ib_share).performClick();
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("幸福18上线了", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share carries the title as subject and title, a space and the page as text.
        assertEquals("幸福18上线了 " + page, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shoppingCarRowsStandUnderOneShopHeader() {
        // The activity only serves as a Context for the adapter and list.
        MainActivity activity = launch(MainActivity.class);
        StickyListHeadersListView list = new StickyListHeadersListView(activity);
        list.setAdapter(new ShoppingCarAdapter(activity));
        ListView wrapped = list.getWrappedList();
        // The adapter gives six rows, each wrapped by the sticky list in a WrapperView.
        assertEquals(6, wrapped.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            WrapperView row = (WrapperView) wrapped.getAdapter().getView(i, null, wrapped);
            // Only row 0 carries a header, so all six rows stand under the same shop header.
            assertEquals(i == 0, row.hasHeader());
            assertTrue(row.getItem().findViewById(R.id.cb) != null);
        }
        WrapperView first = (WrapperView) wrapped.getAdapter().getView(0, null, wrapped);
        assertEquals("店铺", ((TextView) first.getHeader().findViewById(R.id.cb_shop)).getText().toString());
    }

    @Test
    public void addressJsonNestsProvinceCityArea() throws Exception {
        JSONArray provinces = new JSONArray(Json.addressJson);
        // Every province needs a name and a city array, and every city a name and a non-empty area
        // list; a province with no cities passes.
        assertTrue(provinces.length() > 30);
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject province = provinces.getJSONObject(i);
            assertFalse(province.getString("name").isEmpty());
            JSONArray cities = province.getJSONArray("city");
            for (int j = 0; j < cities.length(); j++) {
                assertTrue(cities.getJSONObject(j).getJSONArray("area").length() > 0);
                assertFalse(cities.getJSONObject(j).getString("name").isEmpty());
            }
        }
        // The first province's first city is 北京, whose first area is 东城区.
        JSONObject beijing = provinces.getJSONObject(0).getJSONArray("city").getJSONObject(0);
        assertEquals("北京", beijing.getString("name"));
        assertEquals("东城区", beijing.getJSONArray("area").getString(0));
    }
}
