/*
 * Shows the signed-in user's points and links to related screens. onCreate loads the points once
 * through getCredit, which reads the stored uid and posts the parsed value onto tvCredit. Tapping
 * the introduction text calls getCreditText, which fetches article 4 behind a progress dialog and
 * opens it in NewDetailActivity. The type list opens CreditInActivity or RedOutActivity by
 * position. All requests are tagged with the activity and cancelled in onDestroy.
 */
package com.app.happiness18;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.adapter.MeSortAdapter;
import com.app.happiness18.entity.User;
import com.app.happiness18.utils.MyApplication;
import com.app.happiness18.utils.NetUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditActivity extends AppCompatActivity {
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_creditIntru)
    TextView tvCreditIntru;
    @Bind(R.id.tv_credit)
    TextView tvCredit;
    @Bind(R.id.btn_convert)
    Button btnConvert;
    @Bind(R.id.lv_type)
    ListView lvType;
    private SharedPreferences sp;
    private ProgressDialog progressDialog;
    /**
     * icons and items are parallel arrays handed to MeSortAdapter. Their positions 0 and 1 must
     * match the cases in the list's click handler.
     */
    private int[] icons = new int[]{R.drawable.credit, R.drawable.redpackage};
    private String[] items = new String[]{"积分进账", "工资发放"};
    private MeSortAdapter sortAdapter;
    /**
     * Carries the tvCredit update from getCredit's callback.
     */
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is only brought to the front, it finishes at once and skips the
        // layout, the bindings and the points request.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.activity_credit);
            ButterKnife.bind(this);

            // Must be set before getCredit, which puts the uid from it into the URL.
            sp = getSharedPreferences("data", MODE_PRIVATE);

            ibBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            sortAdapter = new MeSortAdapter(this, items, icons);
            lvType.setAdapter(sortAdapter);
            lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            startActivity(new Intent(CreditActivity.this, CreditInActivity.class));
                            break;
                        case 1:
                            startActivity(new Intent(CreditActivity.this, RedOutActivity.class));
                            break;
                    }
                }
            });

            // The dialog only inflates dialog_convertcredit. Both buttons have null listeners, so
            // either one just closes it and nothing in the layout is read.
            btnConvert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(CreditActivity.this)
                            .setTitle("积分兑换")
                            .setView(R.layout.dialog_convertcredit)
                            .setPositiveButton("确定",null)
                            .setNegativeButton("取消",null)
                            .show();
                }
            });

            tvCreditIntru.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(NetUtils.isNetworkConnected(CreditActivity.this)){
                        getCreditText();
                    }else {
                        Toast.makeText(CreditActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Points are fetched only here, so they are not refreshed when the user returns from
            // CreditInActivity or RedOutActivity.
            if(NetUtils.isNetworkConnected(this)){
                getCredit();
            }else {
                Toast.makeText(this, "无法连接网络", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The uid goes in the query string rather than as a form parameter. There are four outcomes. A
     * successful HTTP reply with code 200 shows the points. Another code shows the server's
     * "message". Malformed JSON shows a data-error toast. An unsuccessful HTTP status shows the
     * no-network toast.
     */
    private void getCredit(){
        OkHttpUtils.post(MyApplication.url + "?r=Api/User/getUser&uid=" + sp.getString("uid", ""))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = jsonObject.getInt("code");
                                if (code == 200) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<User>() {
                                    }.getType();
                                    // The "data" value is read as a JSON string and mapped onto
                                    // User by Gson, using the TypeToken's type.
                                    final User user = gson.fromJson(jsonObject.getString("data"), type);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvCredit.setText(user.getPoints());
                                        }
                                    });
                                } else {
                                    Toast.makeText(CreditActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(CreditActivity.this, "服务器数据异常", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(CreditActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Requests the article with id "4". onBefore creates and shows a fresh progress dialog, and
     * onAfter dismisses it. The field is reassigned on each call, so onAfter closes the dialog its
     * own request opened, provided no second tap has replaced it.
     */
    private void getCreditText(){
        OkHttpUtils.post(MyApplication.url + "?r=Api/Lable/getArt")
                .tag(this)
                .params("id","4")
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        progressDialog = new ProgressDialog(CreditActivity.this);
                        progressDialog.show();
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);

                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                        if(response.isSuccessful()){
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = jsonObject.getInt("code");

                                // Codes other than 200 are ignored silently here, unlike in
                                // getCredit.
                                if(code == 200){
                                    JSONObject json = jsonObject.getJSONObject("data");

                                    String title = json.getString("title");
                                    String content = json.getString("content");

                                    // The article's "content" is passed under the "url" extra, and
                                    // "id" is passed as an empty string.
                                    Intent intent = new Intent(CreditActivity.this, NewDetailActivity.class);
                                    intent.putExtra("title",title);
                                    intent.putExtra("url",content);
                                    intent.putExtra("id","");
                                    startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(CreditActivity.this, "服务器数据异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any getCredit or getCreditText requests still pending under this activity's tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }



}
