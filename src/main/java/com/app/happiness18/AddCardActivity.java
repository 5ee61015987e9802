/*
 * Collects a bank card's holder name, card number, issuing bank, identity number and phone,
 * verifies the phone with a six-digit code sent by SMS, and posts the card to the server. The send
 * button generates the code, keeps it in mcode, sends it through SMSUtils and starts a 60-second
 * countdown driven by the handler. The next button checks the fields in a fixed order, compares
 * the typed code with mcode, and only then calls addBank. A server reply with code 200 closes the
 * screen, and onDestroy cancels pending requests and countdown ticks.
 */
package com.app.happiness18;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.utils.MyApplication;
import com.app.happiness18.utils.NetUtils;
import com.app.happiness18.utils.SMSUtils;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.wuxiaolong.androidutils.library.RegexUtils;

import java.security.SecureRandom;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCardActivity extends AppCompatActivity {
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_cardnum)
    EditText etCardnum;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_sendsms)
    Button btnSendsms;
    @Bind(R.id.btn_next)
    Button btnNext;
    /**
     * Snapshots of the trimmed inputs, refreshed on each click of the next button before
     * validation.
     */
    private String name, cardNum, sfzh, phone, code;
    @Bind(R.id.et_sfzh)
    EditText etSfzh;
    @Bind(R.id.et_bankAddress)
    EditText etBankAddress;
    private Gson gson = new Gson();

    /**
     * Counts down the send button label once per second. Message 0 reads the number before the
     * 's', subtracts one, and either shows it and reposts itself or, on reaching zero, re-enables
     * the button; for example "60s" becomes "59s", and "1s" gives 0, which restores "获取" and its
     * pink colour.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Only valid while the label has the "Ns" form. The click handler sets "60s"
                    // before the first post, and onError removes queued ticks before restoring
                    // "获取", since that label has no 's' and substring would be given an end of -1.
                    int time = Integer.parseInt(btnSendsms.getText().toString().substring(0, btnSendsms.getText().toString().indexOf("s"))) - 1;
                    if (time == 0) {
                        btnSendsms.setClickable(true);
                        btnSendsms.setText("获取");
                        btnSendsms.setTextColor(0xFFFE919E);
                    } else {
                        btnSendsms.setText(time + "s");
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
            }
        }
    };
    private String mobileCodeStr;
    private String bankAddress;
    private SharedPreferences sp;
    private String uid;
    /**
     * mcode holds the last code sent by SMS and stays null until the send button passes its phone
     * checks.
     */
    private String mcode,session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent only brings an existing instance of this screen forward, this copy
        // closes at once instead of showing a second form.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_add_card);
        ButterKnife.bind(this);
        // uid comes from the private "data" preferences and is empty when none was stored; it is
        // sent unchanged as the uid parameter.
        sp = getSharedPreferences("data", MODE_PRIVATE);
        uid = sp.getString("uid", "");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    Toast.makeText(AddCardActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!RegexUtils.checkPhone(etPhone.getText().toString().trim())) {
                    Toast.makeText(AddCardActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button is disabled and labelled "60s" before the first tick is queued, which
                // is the label format the handler parses.
                btnSendsms.setClickable(false);
                btnSendsms.setText("60s");
                btnSendsms.setTextColor(Color.GRAY);
                handler.sendEmptyMessageDelayed(0, 1000);
                // six-digit verification code, 100000..999999
                mcode = 100000 + new SecureRandom().nextInt(900000) + "";
                // Success is judged from the JSON body, not only from the callback: onSuccess
                // walks to the result's success flag, and a false flag or an unparsable body goes
                // to onError.
                SMSUtils.sendSMS(AddCardActivity.this, etPhone.getText().toString().trim(), mcode, new SMSUtils.SMSCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.getJSONObject("alibaba_aliqin_fc_sms_num_send_response").getJSONObject("result").getBoolean("success")) {
                                onError(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        // Removing message 0 first keeps a queued tick from overwriting the
                        // restored label or parsing it.
                        handler.removeMessages(0);
                        btnSendsms.setClickable(true);
                        btnSendsms.setText("获取");
                        btnSendsms.setTextColor(0xFFFE919E);
                        Toast.makeText(AddCardActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are checked top to bottom, so only the first problem is shown, and all
                // six fields are tested for emptiness before any format rule.
                name = etName.getText().toString().trim();
                cardNum = etCardnum.getText().toString().trim();
                sfzh = etSfzh.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();
                bankAddress = etBankAddress.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(AddCardActivity.this, "请输入持卡人", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(cardNum)) {
                    Toast.makeText(AddCardActivity.this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(bankAddress)) {
                    Toast.makeText(AddCardActivity.this, "请输入开户行", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(sfzh)) {
                    Toast.makeText(AddCardActivity.this, "请输入身份证号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(AddCardActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(AddCardActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (cardNum.length() < 16 || cardNum.length() > 19) {
                    Toast.makeText(AddCardActivity.this, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
                } else if (!RegexUtils.checkIdCard(sfzh)) {
                    Toast.makeText(AddCardActivity.this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
                } else if (!RegexUtils.checkPhone(phone)) {
                    Toast.makeText(AddCardActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (!code.equals(mcode)) {
                    Toast.makeText(AddCardActivity.this, "验证码不正确", Toast.LENGTH_SHORT).show();
                } else if (NetUtils.isNetworkConnected(AddCardActivity.this)) {
                    addBank(uid, name, cardNum, sfzh, phone, code, bankAddress);
                } else {
                    Toast.makeText(AddCardActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Posts the card as form fields to the addBank endpoint with type fixed to "1". The request is
     * tagged with this activity so onDestroy can cancel it.
     */
    private void addBank(String uid, String name, String card, String idcard, String bankMobile, String code, String bankAddress) {
        OkHttpUtils.post(MyApplication.url + "?r=Api/User/addBank")//
                .tag(this)//
                .params("name", name)//
                .params("card", card)//
                .params("idcard", idcard)//
                .params("bankMobile", bankMobile)//
                .params("code", code)//
                .params("bankAddress", bankAddress)//
                .params("type", "1")//
                .params("uid", uid)//
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        // A non-success HTTP status shows the no-network message. A JSON code of
                        // 200 shows the server message and closes the screen, while any other code
                        // shows the message and keeps the form for editing. A body that is not
                        // JSON with code and message shows the server-data error.
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("code") == 200) {
                                    Toast.makeText(AddCardActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(AddCardActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(AddCardActivity.this, "服务器数据异常", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AddCardActivity.this, "没有网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //取消网络连接请求
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag and clearing the handler queue keep network replies and countdown
        // ticks from touching this activity's views after it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
        handler.removeCallbacksAndMessages(null);
    }
}
