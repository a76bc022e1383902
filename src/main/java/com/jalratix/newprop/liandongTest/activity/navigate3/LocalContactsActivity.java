/*
 * Reads the device's phone numbers on a background thread, keeps those that reduce to 11 digits
 * starting with 1, flags numbers that occur more than once and shows them in a searchable,
 * selectable list. Once the list is shown, an ImportCustomer request runs, and contacts whose
 * numbers come back in its response are removed from the list. Commit posts the ticked contacts'
 * names and numbers in one PostCustomerBul request and closes with RESULT_OK when the server
 * reports success. resultList is shared by the loader, the adapter and the response handler.
 */
package com.jalratix.newprop.liandongTest.activity.navigate3;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.adapter.LocalContactsAdapter;
import com.jalratix.newprop.liandongTest.bean.ListSimpleBean;
import com.jalratix.newprop.liandongTest.bean.LocalContacts;
import com.jalratix.newprop.liandongTest.bean.PostCustomer;
import com.jalratix.newprop.liandongTest.bean.SimpleBean;
import com.jalratix.newprop.liandongTest.pinyin.PinYin;
import com.jalratix.newprop.liandongTest.reqbuilder.ImportCustomer;
import com.jalratix.newprop.liandongTest.reqbuilder.PostCustomerBul;
import com.jalratix.newprop.liandongTest.util.ContactsComparetor;
import com.jalratix.newprop.liandongTest.util.RepeatComparetor;
import com.jalratix.newprop.liandongTest.widget.SearchViewEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalContactsActivity extends BaseFragAct implements View.OnClickListener, LocalContactsAdapter.SelectNum {

    //标题
    private TextView topTitle;
    //返回
    private ImageButton back;
    //右
    private Button right;
    //已选
    private TextView num;
    //提交
    private Button commit;
    //列表
    private ListView listView;
    //加载
    private LinearLayout loadingLay;
    //没搜索到结果
    private TextView noResult;
    //搜索
    private SearchViewEx searchViewEx;
    //适配器
    private LocalContactsAdapter adapter;
    //结果列表
    private List<LocalContacts> resultList = new ArrayList<>();
    //临时列表
    private List<LocalContacts> tempList = new ArrayList<>();
    //上传
    private List<LocalContacts> uploadList = new ArrayList<>();
    //添加客户请求
    private PostCustomerBul postCustomerBul;
    /**
     * Sent once contacts have loaded; its response lists numbers to drop from resultList.
     */
    private ImportCustomer importCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localcontacts);
        initView();
    }

    private void initView() {
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("从通讯录导入");
        right = (Button) findViewById(R.id.right);
        right.setOnClickListener(this);
        right.setText("全选");
        num = (TextView) findViewById(R.id.num);
        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        loadingLay = (LinearLayout) findViewById(R.id.loadingLay);
        noResult = (TextView) findViewById(R.id.noResult);

        searchViewEx = (SearchViewEx) findViewById(R.id.searchViewEx);
        searchViewEx.setHint("请输入姓名或者手机号搜索");
        listView.addFooterView(LayoutInflater.from(this).inflate(R.layout.blank_customer_footview, null));
        searchViewEx.setCallBack(new SearchViewEx.CallBack() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // adapter stays null until contacts finish loading, so typing earlier filters
                // nothing.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchViewEx.getWindowToken(), 0);
                // Returning true consumes the editor action, so the search key only closes the
                // keyboard.
                return true;
            }
        });
        // onPostExecute runs later on the main thread, after initView returns, so both request
        // builders below exist before it sends importCustomer.
        new LoadContacts().execute();
        postCustomerBul = new PostCustomerBul(this, this);
        importCustomer = new ImportCustomer(this, this);
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchViewEx.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.right://全选
                if (adapter != null) {
                    adapter.selectAll();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                checkAndReq();
                break;
        }
    }

    private void checkAndReq() {
        if (adapter != null) {
            uploadList.clear();
            // uploadList holds only the ticked entries, so with none ticked nothing is posted.
            for (LocalContacts contacts : adapter.getList()) {
                if (contacts.isChecked()) {
                    uploadList.add(contacts);
                }
            }
            if (uploadList.size() > 0) {
                showLoadingDiloag("添加客户中...");
                // Each ticked contact becomes one PostCustomer with name and mobile, and all of
                // them go in a single request.
                List<PostCustomer> postList = new ArrayList<>();
                for (int i = 0; i < uploadList.size(); i++) {
                    LocalContacts localContacts = uploadList.get(i);
                    PostCustomer postCustomer = new PostCustomer();
                    postCustomer.setUserName(localContacts.getcName());
                    postCustomer.setMobile(localContacts.getcNumber());
                    postList.add(postCustomer);
                }
                postCustomerBul.setList(postList);
                request(postCustomerBul);
            } else {
                showToast("请选择联系人");
            }
        }
    }

    class LoadContacts extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // Phone rows are per number, so a contact with several numbers yields several rows;
            // columns 1 and 2 are read as display name and number, and rows come ordered by
            // number.
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.DATA1, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
            };
            Cursor cursor = getContentResolver().query(uri, projection, null, null, ContactsContract.CommonDataKinds.Phone.DATA1 + " asc");
            // A null or empty cursor returns false, which onPostExecute shows as the no-result
            // view.
            if (cursor != null && cursor.getCount() > 0) {
                tempList.clear();
                StringBuilder mobile = new StringBuilder();
                while (cursor.moveToNext()) {
                    boolean isMobile = false;
                    mobile.setLength(0);
                    // Spaces are stripped before the length test.
                    mobile.append(cursor.getString(2).replace(" ", ""));
                    // An exact 11-character value starting with 1 is kept; a longer one, such as
                    // +86 followed by 11 digits, loses its first 3 characters and is kept if the
                    // rest starts with 1. Shorter values are dropped.
                    if (mobile.length() == 11 && mobile.toString().startsWith("1")) {
                        isMobile = true;
                    } else if (mobile.length() > 11) {
                        mobile.delete(0, mobile.length() - 11);
                        if (mobile.toString().startsWith("1"))
                            isMobile = true;
                    }
                    if (isMobile) {
                        LocalContacts localContacts = new LocalContacts();
                        localContacts.setcName(cursor.getString(1));
                        localContacts.setcNumber(mobile.toString());
                        localContacts.setPinyin(PinYin.getPinYin(localContacts.getcName()));
                        localContacts.setFirstPy(PinYin.getFirstPinYin(localContacts.getcName()));
                        localContacts.setRepeat(false);
                        tempList.add(localContacts);
                    }
                }
                cursor.close();
                Collections.sort(tempList, new ContactsComparetor());
                StringBuilder repeat = new StringBuilder(20);
                resultList.clear();
                // Each entry is compared with the previous entry's number, which catches only
                // equal numbers that sit next to each other after the sort: for A, A, B the second
                // A is flagged and the others are not.
                for (LocalContacts temp : tempList) {
                    temp.setRepeat(repeat.toString().equals(temp.getcNumber()));
                    repeat.setLength(0);
                    repeat.append(temp.getcNumber());
                    resultList.add(temp);
                }
                // The second pass also flags the earlier member of each pair, so for A, A, B both
                // A entries end up flagged. Index 0 is never flagged in the first pass, since it
                // is compared with an empty string, so i - 1 stays in range.
                for (int i = 0; i < resultList.size(); i++) {
                    if (resultList.get(i).isRepeat()) {
                        resultList.get(i - 1).setRepeat(true);
                    }
                }
                // The final display order comes from RepeatComparetor.
                Collections.sort(resultList, new RepeatComparetor());
                return true;
            }
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The adapter is created once over resultList; a later load would only refresh it.
            if (aBoolean) {
                if (adapter == null) {
                    adapter = new LocalContactsAdapter(LocalContactsActivity.this, resultList);
                    adapter.setSelectNum(LocalContactsActivity.this);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                loadingLay.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // The import request's answer arrives in success as a ListSimpleBean.
                showLoadingDiloag("客户同步中...");
                request(importCustomer);
            } else {
                listView.setVisibility(View.GONE);
                loadingLay.setVisibility(View.GONE);
                noResult.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void success(Object obj) {
        super.success(obj);
        // The loading dialog is closed for either kind of response.
        cancelLoadingDiloag();
        if (obj instanceof ListSimpleBean) {
            ListSimpleBean listSimpleBean = (ListSimpleBean) obj;
            if (200 == listSimpleBean.getRCode()) {
                List<String> mobiles = new ArrayList<>();
                // Matches are first collected and then removed in one removeAll, so resultList is
                // never changed while it is walked by index.
                mobiles.addAll(listSimpleBean.getData());
                List<LocalContacts> temp = new ArrayList<>();
                for (int i = 0; i < resultList.size(); i++) {
                    LocalContacts localContacts = resultList.get(i);
                    if (mobiles.contains(localContacts.getcNumber())) {
                        temp.add(localContacts);
                    }
                }
                resultList.removeAll(temp);
                // The adapter is refreshed before the empty check, so it never shows removed
                // entries.
                adapter.notifyDataSetChanged();
                if (resultList.size() > 0) {
                    loadingLay.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.GONE);
                    loadingLay.setVisibility(View.GONE);
                    noResult.setText("已没有可导入的联系人");
                    noResult.setVisibility(View.VISIBLE);
                }
            }
        } else if (obj instanceof SimpleBean) {
            SimpleBean simpleBean = (SimpleBean) obj;
            // This is the answer to the commit post: true closes with RESULT_OK, otherwise the
            // server's message is shown.
            if (simpleBean.isData()) {
                showToast("添加客户成功");
                setResult(RESULT_OK);
                finish();
            } else
                showToast(simpleBean.getRMessage());
        }
    }

    @Override
    public void selectNum(int size) {
        // Called by the adapter with the number of selected contacts.
        num.setText(String.valueOf(size));
    }
}
