/*
 * Collects a bank card and an amount, then posts a withdrawal for the stored user. Tapping the
 * card label opens CardManagerActivity for a result, and onActivityResult keeps the picked id and
 * shows the card's name and number. Submit checks, in order, that a card was picked, that an
 * amount was typed and that the network is up. getMoney then posts the uid, card id and amount,
 * and closes the screen only on a code 200 reply.
 */
package com.app.happiness18;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.utils.MyApplication;
import com.app.happiness18.utils.NetUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现: withdraws an amount of the balance to a card picked in CardManagerActivity (tag 0).
 */
public class GetMoneyActivity extends AppCompatActivity {
    /**
     * Request code that pairs the card pick with its result in onActivityResult.
     */
    private static final int PICK_CARD = 0;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_card)
    TextView tvCard;
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    private SharedPreferences sp;
    /**
     * Id of the picked card. It stays null until a pick returns RESULT_OK, and a later cancelled
     * pick leaves the previous value in place.
     */
    private String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_money);
        ButterKnife.bind(this);
        sp = getSharedPreferences("data", MODE_PRIVATE);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GetMoneyActivity.this, CardManagerActivity.class);
                intent.putExtra("tag", 0);
                startActivityForResult(intent, PICK_CARD);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is trimmed but not otherwise checked: any non-empty text, such as
                // "12.5" or "abc", is posted as typed.
                String price = etPrice.getText().toString().trim();
                // TextUtils.isEmpty treats null and "" alike, so this one check covers both "no
                // pick yet" and a pick that returned no id.
                if (TextUtils.isEmpty(cardId)) {
                    Toast.makeText(GetMoneyActivity.this, "请选择银行卡", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(price)) {
                    Toast.makeText(GetMoneyActivity.this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                } else if (NetUtils.isNetworkConnected(GetMoneyActivity.this)) {
                    getMoney(price);
                } else {
                    Toast.makeText(GetMoneyActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: other request codes belong to other requests, and a cancelled
        // pick must leave the current card untouched.
        if (requestCode == PICK_CARD && resultCode == RESULT_OK) {
            cardId = data.getStringExtra("id");
            tvCard.setText(data.getStringExtra("name") + "        " + data.getStringExtra("card"));
        }
    }

    private void getMoney(String price) {
        OkHttpUtils.post(MyApplication.url + "?r=Api/User/getMoney")
                .tag(this)
                .params("uid", sp.getString("uid", ""))
                .params("id", cardId)
                .params("price", price)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The server's message is shown for success and failure alike, but
                                // only code 200 closes the screen, so a refused withdrawal can be
                                // corrected and sent again.
                                Toast.makeText(GetMoneyActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                if (jsonObject.getInt("code") == 200) {
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(GetMoneyActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the tagged request so that a reply arriving after the screen closes neither shows
        // a toast nor calls finish.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
