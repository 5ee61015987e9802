/*
 * Lists the signed-in user's payout accounts (bank cards and Alipay entries) and lets the user add
 * or delete them. Each onStart calls getBanks, which posts the stored uid and replaces list with
 * the server's rows. CardsAdapter then draws those rows by position. Deleting a row calls delBank,
 * which runs getBanks again when the delete succeeds. When the intent carries tag 0, tapping a row
 * returns that account's name, card and id to the caller as the result.
 */
package com.app.happiness18;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.entity.BankCard;
import com.app.happiness18.utils.MyApplication;
import com.app.happiness18.utils.NetUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardManagerActivity extends AppCompatActivity {


    @Bind(R.id.lv_card)
    ListView lvCard;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.tv)
    TextView tv;

    /**
     * The order matters: the popup's click handler maps position 0 to AddCardActivity and position
     * 1 to AddZFBActivity.
     */
    private String[] addItems = new String[]{"添加银行卡", "添加支付宝"};
    /**
     * A new popup is built on each tap of the add button. The item listener dismisses whichever
     * popup was built last.
     */
    private ListPopupWindow addPopupWindow;
    /**
     * getBanks replaces this with a fresh list when a list arrives, and the adapter and click
     * handlers read it by position, so positions refer to the latest fetch.
     */
    private List<BankCard> list;
    /**
     * Holds the "uid" sent with every request; an empty string is sent when no uid is stored.
     */
    private SharedPreferences sp;
    /**
     * Used by delBank to post the follow-up getBanks call.
     */
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is only being brought back to the front, it finishes at once, without
        // a layout or bindings. Calling finish inside onCreate skips onStart, so getBanks never
        // runs with the views unbound.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.activity_card_manager);
            ButterKnife.bind(this);

            // Must be assigned before onStart, because getBanks reads the uid from it.
            sp = getSharedPreferences("data", MODE_PRIVATE);

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addPopupWindow = new ListPopupWindow(CardManagerActivity.this);
                    addPopupWindow.setAdapter(new ArrayAdapter<String>(CardManagerActivity.this, android.R.layout.simple_list_item_1, addItems));
                    addPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    addPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    addPopupWindow.setModal(true);
                    addPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            addPopupWindow.dismiss();
                            switch (position) {
                                case 0:
                                    startActivity(new Intent(CardManagerActivity.this, AddCardActivity.class));
                                    break;
                                case 1:
                                    startActivity(new Intent(CardManagerActivity.this, AddZFBActivity.class));
                                    break;
                            }
                        }
                    });
                    // The popup is positioned under tv, not under the button that opened it.
                    addPopupWindow.setAnchorView(tv);
                    addPopupWindow.show();
                }
            });
            // Opened for picking a card: return the chosen one to the caller
            if (getIntent().getIntExtra("tag", -1) == 0) {
                // Any other tag value, or a missing one, leaves rows without a click action. Only
                // the delete buttons then do anything.
                lvCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("name", list.get(position).getName());
                        bundle.putString("card", list.get(position).getCard());
                        bundle.putString("id", list.get(position).getId());
                        intent.putExtras(bundle);
                        // The result must be set before finish so the caller receives RESULT_OK
                        // together with the bundle.
                        CardManagerActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

            ibBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        }
    }

    /**
     * Fetching here rather than in onCreate reloads the list on every return, for example after
     * AddCardActivity or AddZFBActivity closes.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (NetUtils.isNetworkConnected(this)) {
            getBanks();
        } else {
            Toast.makeText(this, "无法连接网络", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends the uid and the account id. A code of 200 triggers a fresh getBanks so the deleted row
     * disappears. Any other code shows the server's "message". An unparsable body is only printed.
     */
    public void delBank(String id) {
        // The request is tagged with this activity so that cancelTag in onDestroy can cancel it
        // while it is still pending.
        OkHttpUtils.post(MyApplication.url + "?r=Api/User/delBank")
                .tag(this)
                .params("uid", sp.getString("uid", ""))
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getBanks();
                                    }
                                });
                            } else {
                                Toast.makeText(CardManagerActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Rebuilds list from the "data" array. Each element must provide six string keys: name, card,
     * idcard, id, bankaddress and type. If any key is missing, a JSONException abandons the whole
     * batch and the previous list and views stay as they were. For example, a 200 reply with two
     * elements gives a two-row list, hides tvTip and shows lvCard.
     */
    private void getBanks() {
        OkHttpUtils.post(MyApplication.url + "?r=Api/User/getBanks")
                .tag(this)
                .params("uid", sp.getString("uid", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                List<BankCard> list = new ArrayList<BankCard>();
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    BankCard bankCard = new BankCard();
                                    bankCard.setName(jsonArray.getJSONObject(i).getString("name"));
                                    bankCard.setCard(jsonArray.getJSONObject(i).getString("card"));
                                    bankCard.setIdcard(jsonArray.getJSONObject(i).getString("idcard"));
                                    bankCard.setId(jsonArray.getJSONObject(i).getString("id"));
                                    bankCard.setBankAddress(jsonArray.getJSONObject(i).getString("bankaddress"));
                                    bankCard.setType(jsonArray.getJSONObject(i).getString("type"));
                                    list.add(bankCard);
                                }
                                CardManagerActivity.this.list = list;
                                // A new adapter is set on each fetch, so the ListView reads the
                                // list that was just assigned.
                                lvCard.setAdapter(new CardsAdapter());
                                tvTip.setVisibility(View.GONE);
                                lvCard.setVisibility(View.VISIBLE);
                            } else {
                                // Any code other than 200 is treated as "no accounts": the tip is
                                // shown and the list is hidden. The old list field is kept.
                                tvTip.setVisibility(View.VISIBLE);
                                lvCard.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs when the request itself fails, as opposed to the server answering with
                    // a non-200 code.
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        Toast.makeText(CardManagerActivity.this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Reads the outer list field on every call, so its count and rows follow the latest getBanks
     * result. getItem and getItemId return fixed placeholders, and rows are identified only by
     * their position.
     */
    class CardsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reuses the row's ViewHolder through the view tag when the ListView hands back a recycled
         * row, so findViewById-style binding happens only once per inflated row.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            if (view == null) {
                view = View.inflate(CardManagerActivity.this, R.layout.item_lv_card, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            String card = list.get(i).getCard();

            // Type "1" is a bank card, anything else an Alipay account
            if (list.get(i).getType().equals("1")) {
                // Shows only the last four characters. For example, card "6222020200112233"
                // (length 16) gives substring(12, 16) = "2233", which is displayed as "**** ****
                // **** 2233".
                viewHolder.tvCardNum.setText("**** **** **** " + list.get(i).getCard().substring(card.length() - 4, card.length()));

                // An empty or null bank address is replaced by a placeholder text after the
                // holder's name.
                if (TextUtils.isEmpty(list.get(i).getBankAddress())) {
                    viewHolder.tvName.setText(list.get(i).getName() + "        " + "暂无开户行");
                } else {
                    viewHolder.tvName.setText(list.get(i).getName() + "        " + list.get(i).getBankAddress());
                }
            } else {
                viewHolder.tvCardNum.setText(list.get(i).getCard());
                viewHolder.tvName.setText(list.get(i).getName() + "        " + "支付宝");
            }

            // The listener is replaced on every getView so that a recycled row's button acts on
            // the row now at position i, not on the one it showed before.
            viewHolder.btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(CardManagerActivity.this)
                            .setTitle("提示")
                            .setMessage("是否确定删除此银行卡")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {

                                    if (NetUtils.isNetworkConnected(CardManagerActivity.this)) {
                                        // The id is read from list when "是" is tapped, not when
                                        // the row was drawn. The deletion then refreshes the list
                                        // through delBank's getBanks call.
                                        delBank(list.get(i).getId());


                                    } else {
                                        Toast.makeText(CardManagerActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            });

            return view;
        }

        /**
         * Its fields are filled by the matching ViewBinder when ButterKnife.bind(this, view) runs
         * in the constructor.
         */
        class ViewHolder {
            @Bind(R.id.tv_bankName)
            TextView tvBankName;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.btn_del)
            Button btnDel;
            @Bind(R.id.tv_cardNum)
            TextView tvCardNum;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any delBank or getBanks requests still pending under this activity's tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
