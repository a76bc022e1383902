/*
 * Shows full search results for the key passed under SEARCHKEY. onCreate reads the key and sends
 * one EstSearchBul request behind a loading dialog. success hands the returned estates to
 * loadData, which dismisses the dialog and shows either the list or the xiaomu empty view. A
 * missing or empty key shows a toast and closes the screen after one second. Tapping a row saves
 * it to history and opens EstDetailActivity; back returns RESULT_OK so SearchActivity closes too,
 * while tapping the title only finishes this screen.
 */
package com.jalratix.newprop.liandongTest.activity.navigate1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.activity.navigate2.EstDetailActivity;
import com.jalratix.newprop.liandongTest.adapter.EstAdapter;
import com.jalratix.newprop.liandongTest.bean.Dpms;
import com.jalratix.newprop.liandongTest.bean.EstListBean;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.db.resovler.HistoryEstResolver;
import com.jalratix.newprop.liandongTest.reqbuilder.EstSearchBul;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseFragAct implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String SEARCHKEY = "searchKey";
    private TextView title;
    private ImageButton back;
    private TextView xiaomu;
    private ListView resultListView;
    private EstAdapter adapter;
    private EstSearchBul estSearchBul;
    private List<Estate> resultList = new ArrayList<Estate>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_searchresult);
        initView();
    }

    private void initView() {

        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        xiaomu = (TextView) findViewById(R.id.xiaomu);
        resultListView = (ListView) findViewById(R.id.resultListView);
        resultListView.setOnItemClickListener(this);

        String searchKey = getIntent().getStringExtra(SEARCHKEY);

        // A null or empty key shows the toast, then a main-thread Handler finishes the screen 1000
        // ms later instead of right away.
        if (TextUtils.isEmpty(searchKey)) {
            showToast("搜索关键字不能为空");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            title.setText(searchKey);

            estSearchBul = new EstSearchBul(this, this);
            // This asks for many more fields than SearchActivity's two-field suggestion request.
            estSearchBul.setDpms(new Dpms(new String[]{"EstId", "IconUrl", "Status", "ContractStatus", "EstName", "CashPrizes", "Commission", "UnitCommission",
                    "EstData", "ModDate", "District", "EstType", "lpt_x", "lpt_y", "Recommend"}));

            reqData(searchKey);
        }

    }

    private void reqData(String search) {
        // The dialog opened here is dismissed in loadData, which is reached through success.
        loadingDlg();

        estSearchBul.setSearchKey(search);

        request(estSearchBul);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishing with no result set leaves SearchActivity open.
            case R.id.title:
                finish();
                break;
            case R.id.back:
                // -1 equals RESULT_OK, which SearchActivity answers by finishing itself.
                setResult(-1);
                finish();
                break;
        }
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        if (obj instanceof EstListBean) {
            EstListBean allEstateBean = (EstListBean) obj;
            if (allEstateBean == null || allEstateBean.getData() == null || allEstateBean.getData().size() <= 0) {
                // Null data and an empty list both go to loadData(null), so the empty view is set
                // in one place.
                loadData(null);
            } else {

                loadData(allEstateBean.getData());
            }
        }
    }

    private void loadData(List<Estate> list) {
        cancelLoadingDiloag();

        if (list == null || list.size() == 0) {
            xiaomu.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
        } else {
            xiaomu.setVisibility(View.GONE);
            resultListView.setVisibility(View.VISIBLE);
            // Rows are appended, not replaced; with one request per screen the list holds that
            // single reply.
            resultList.addAll(list);
            if(adapter == null){
                adapter = new EstAdapter(this,resultList);
                resultListView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,EstDetailActivity.class);
        intent.putExtra("ESTID", resultList.get(position).getEstId());
        // The estate is saved to history before the detail screen starts, as in SearchActivity.
        HistoryEstResolver.insert(this, resultList.get(position).getEstId(), resultList.get(position).getEstName());//保存到搜索历史
        startActivity(intent);

    }

}
