/*
 * Fetches and lists the current user's cashflow records on each onStart. getShopReward cancels any
 * tagged request and posts the stored uid with the type field. It turns each returned record into
 * a Credit, hands the list to ShopRewardAdapter and swaps the tip text for the list. onCreate must
 * run first, since it binds the views and opens the preferences the fetch reads.
 */
package com.app.happiness18;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.adapter.ShopRewardAdapter;
import com.app.happiness18.entity.Credit;
import com.app.happiness18.utils.MyApplication;
import com.app.happiness18.utils.NetUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists cashflow entries of type "2" for the uid stored in the "data" preferences. Subclasses
 * list another type under their own title.
 */
public class ShopRewardActivity extends AppCompatActivity {
	@Bind(R.id.ib_back)
	ImageButton ibBack;
	@Bind(R.id.tv_shopname)
	TextView tvShopname;
	@Bind(R.id.lv_shopreward)
	ListView lvShopreward;
	/**
	 * The "uid" entry is read at each fetch and defaults to an empty string when absent.
	 */
	private SharedPreferences sp;
	private List<Credit> list;
	@Bind(R.id.tv_tip)
	TextView tvTip;
	/**
	 * Sent as the request's type parameter. A subclass field initializer that reassigns this or
	 * title runs at construction, before onCreate reads title.
	 */
	protected String type = "2";
	protected String title = "推荐商家";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) !=0) {
			finish();
			return;
		}
		setContentView(R.layout.activity_shop_reward);
		ButterKnife.bind(this);
		sp = getSharedPreferences("data", MODE_PRIVATE);
		tvShopname.setText(title);
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Fetching in onStart refreshes the list each time the screen becomes visible again, not
		// only on creation.
		if (NetUtils.isNetworkConnected(ShopRewardActivity.this)) {
			getShopReward();
		} else {
			Toast.makeText(ShopRewardActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
		}
	}

	private void getShopReward() {
		// An earlier fetch still under way is dropped, so its rows are not added as well.
		OkHttpUtils.getInstance().cancelTag(this);
		// A fresh list for each fetch, so rows from an earlier response are not kept.
		list = new ArrayList<>();
		OkHttpUtils
				.post(MyApplication.url + "?r=Api/User/getCashflow")
				.tag(this)
				.params("uid", sp.getString("uid", ""))
				.params("type", type)
				.execute(new StringCallback() {
					@Override
					public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
						if (response.isSuccessful()) {
							try {
								JSONObject jsonObject = new JSONObject(s);
								if (jsonObject.getInt("code") == 200) {
									JSONArray jsonArray = jsonObject.getJSONArray("data");
									for (int i = 0; i < jsonArray.length(); i++) {
										Credit item = new Credit();
										item.setReferee(jsonArray.getJSONObject(i).getString("referee"));
										// addtime is in seconds and is multiplied by 1000 to get
										// milliseconds. For example, "86400" becomes 86400000 ms,
										// which formats as 1970-01-02 in a UTC zone; the device's
										// default zone is used here.
										String time = new SimpleDateFormat("yyyy-MM-dd")
												.format(new Date(Long.parseLong(jsonArray.getJSONObject(i).getString("addtime")) * 1000L));
										item.setAddtime(time);
										// The raw millisecond value is kept alongside the
										// formatted date string.
										item.setTime(Long.parseLong(jsonArray.getJSONObject(i).getString("addtime")) * 1000L);
										item.setPrice(jsonArray.getJSONObject(i).getString("price"));
										list.add(item);
									}
									lvShopreward.setAdapter(new ShopRewardAdapter(ShopRewardActivity.this, list));
									// The tip is hidden and the list shown on any code 200, even
									// when data is empty; other codes leave the layout as it was.
									tvTip.setVisibility(View.GONE);
									lvShopreward.setVisibility(View.VISIBLE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any request still running under this activity's tag.
		OkHttpUtils.getInstance().cancelTag(this);
	}
}
