/*
 * Shows one shop's details and goods pictures, fetched from the server by the "shopId" extra.
 * onCreate binds the views and calls getShop when a network is available. The response fills the
 * text views, loads the logo, builds the goods grid from pics, and only then enables the phone
 * label. Tapping that label either opens the dialer or asks for CALL_PHONE, and a grant then
 * places the call in onRequestPermissionsResult. onStop and onStart save and restore the scroll
 * offset, and onDestroy cancels the tagged request.
 */
package com.app.happiness18;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.adapter.GoodsAdapter;
import com.app.happiness18.utils.MyApplication;
import com.app.happiness18.utils.NetUtils;
import com.app.happiness18.view.MyGridView;
import com.bumptech.glide.Glide;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends AppCompatActivity {

	/**
	 * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
	 * the CALL_PHONE answer.
	 */
	private static final int CALL_PHONE_REQUEST_CODE = 0;
	@Bind(R.id.ib_back)
	ImageButton ibBack;
	@Bind(R.id.iv_shopIcon)
	ImageView ivShopIcon;
	@Bind(R.id.tv_shopName)
	TextView tvShopName;
	@Bind(R.id.tv_shop)
	TextView tvShop;
	@Bind(R.id.gv_goods)
	MyGridView gvGoods;
	@Bind(R.id.scrollView)
	ScrollView scrollView;
	@Bind(R.id.tv_shopFees)
	TextView tvShopFees;
	@Bind(R.id.tv_decribe)
	TextView tvDecribe;
	@Bind(R.id.tv_address)
	TextView tvAddress;
	@Bind(R.id.ll_goshopping)
	LinearLayout llGoshopping;
	@Bind(R.id.tv_mobile)
	TextView tvMobile;
	/**
	 * Goods picture URLs in server order; the grid adapter gets this same list, so grid position i
	 * maps to pics.get(i) in the click listener.
	 */
	private List<String> pics;
	/**
	 * Vertical scroll offset saved in onStop and restored in onStart; on the first start 0 keeps
	 * the view at the top.
	 */
	private int scrollPosition=0;
	/**
	 * Raw number kept apart from the labelled text so it can form a tel: URI; it stays null until
	 * a successful load.
	 */
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT the activity finishes at once,
		// and the return skips setContentView and binding.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		setContentView(R.layout.activity_shop);
		ButterKnife.bind(this);
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Without a network no request is made, and after a short toast the screen keeps its
		// layout defaults.
		if (NetUtils.isNetworkConnected(ShopActivity.this)) {
			getShop();
		} else {
			Toast.makeText(ShopActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
		}
		gvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(ShopActivity.this, PhotoActivity.class);
				intent.putExtra("imageurl", pics.get(i));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		scrollView.smoothScrollTo(0,scrollPosition);
	}

	@Override
	protected void onStop() {
		super.onStop();
		scrollPosition = scrollView.getScrollY();
	}

	private void getShop() {
		pics = new ArrayList<>();
		// The shop id comes from the launching intent; tagging the request with this activity lets
		// onDestroy cancel it.
		OkHttpUtils.post(MyApplication.url + "?r=Api/Shop/getShop")
				.tag(this)
				.params("shop_id", getIntent().getStringExtra("shopId"))
				.execute(new StringCallback() {
					@Override
					public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
						try {
							JSONObject jsonObject = new JSONObject(s);
							// Only code 200 fills the screen; any other code shows the server's
							// "message" field as a toast.
							if (jsonObject.getInt("code") == 200) {
								JSONObject json = jsonObject.getJSONObject("data");
								tvShopName.setText(json.getString("shop_name"));
								tvShop.setText(json.getString("shop_name"));
								// A fees value of "5" appears after the label as "5%".
								tvShopFees.setText("积分比:" + json.getString("fees") + "%");
								// The four address parts are joined with no separator, in
								// province, city, area, address order.
								tvAddress.setText(json.getString("province") + json.getString("city") + json.getString("area") + json.getString("address"));
								tvDecribe.setText(json.getString("describe"));
								tvMobile.setText("联系电话:"+json.getString("mobile"));
								mobile = json.getString("mobile");
								Glide.with(ShopActivity.this).load(json.getString("shop_logo")).into(ivShopIcon);

								JSONArray jsonArray = json.getJSONArray("pic");
								for (int i = 0; i < jsonArray.length(); i++) {
									pics.add(jsonArray.getJSONObject(i).getString("goods_pic"));
								}
								gvGoods.setAdapter(new GoodsAdapter(ShopActivity.this, pics));
								// The listener is set only after mobile has been assigned, so
								// tapping before a successful load does nothing.
								tvMobile.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										checkPhonePermission();

									}
								});
							} else {
								Toast.makeText(ShopActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}
	private void checkPhonePermission() {
		// If the permission is already held, ACTION_DIAL opens the dialer with the number filled
		// in. Otherwise the permission is requested, and onRequestPermissionsResult takes over.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CALL_PHONE }, CALL_PHONE_REQUEST_CODE);
		} else {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
			startActivity(intent);
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case CALL_PHONE_REQUEST_CODE:
				// An empty results array, which Android returns when the request is interrupted,
				// is handled like a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
					// The permission is checked again just before calling; if it is not held, the
					// method returns without a call or a message.
					if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						return;
					}
					startActivity(intent);
				} else {
					Toast.makeText(ShopActivity.this, "没有权限拨打电话", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any request still running under this activity's tag, the one set in getShop.
		OkHttpUtils.getInstance().cancelTag(this);
	}
}
