/*
 * Screen for choosing a custom filter: a price range, an area range and a room count, each picked
 * from label arrays held in resources. Each range picker's labels have a parallel value array read
 * by the same index, so the picker positions are the shared state, kept in a CustomFilterPos.
 * Positions passed in under POSITIONS restore the labels; on commit, check validates the ranges,
 * the positions of the pickers opened here are stored, and both the positions and the CustomFilter
 * built from the value arrays are returned as the result.
 */
package com.jalratix.newprop.liandongTest.activity.navigate2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.bean.CustomFilter;
import com.jalratix.newprop.liandongTest.bean.CustomFilterPos;
import com.jalratix.newprop.liandongTest.widget.pickview.DoublePickView;
import com.jalratix.newprop.liandongTest.widget.pickview.OnPickListener;
import com.jalratix.newprop.liandongTest.widget.pickview.SinglePickView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Custom4ListActivity extends BaseFragAct implements View.OnClickListener{

    private ImageButton back;
    private TextView topTitle;
    private RelativeLayout lay01;
    private RelativeLayout lay02;
    private RelativeLayout lay03;
    private TextView price;
    private TextView area;
    private TextView room;
    private Button commit;

    private DoublePickView pricePickView;
    private DoublePickView areaPickView;
    private SinglePickView singlePickView;
    private RelativeLayout root_lay;
    private List<String> priceList = new ArrayList<>();
    private List<String> areaList = new ArrayList<>();
    private List<String> roomList = new ArrayList<>();
    private List<String> priceListValue = new ArrayList<>();
    private List<String> areaListValue = new ArrayList<>();
    /**
     * Sent as the result code in setResult, not as a request code.
     */
    public static final int REQUST_CODE = 10;
    public static final String C_VALUE = "value";
    public static final String POSITIONS = "positions";
    private CustomFilterPos customFilterPos;
    /**
     * Set when the matching picker is opened; only opened pickers overwrite the stored positions
     * on commit, so the others keep the positions passed in.
     */
    private boolean pick01 = false;
    private boolean pick02 = false;
    private boolean pick03 = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom4list);
        initView();
    }

    private void initView() {
        root_lay = (RelativeLayout) findViewById(R.id.root_lay);

        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("自定义筛选");
        back = (ImageButton) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        lay01 = (RelativeLayout) findViewById(R.id.lay01);
        lay01.setOnClickListener(this);
        lay02 = (RelativeLayout) findViewById(R.id.lay02);
        lay02.setOnClickListener(this);
        lay03 = (RelativeLayout) findViewById(R.id.lay03);
        lay03.setOnClickListener(this);

        price = (TextView) findViewById(R.id.price);
        area = (TextView) findViewById(R.id.area);
        room = (TextView) findViewById(R.id.room);

        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(this);

        priceList.addAll(Arrays.asList(getResources().getStringArray(R.array.price_array)));
        priceListValue.addAll(Arrays.asList(getResources().getStringArray(R.array.price_array_value)));
        areaList.addAll(Arrays.asList(getResources().getStringArray(R.array.area_array)));
        areaListValue.addAll(Arrays.asList(getResources().getStringArray(R.array.area_array_value)));
        roomList.addAll(Arrays.asList(getResources().getStringArray(R.array.room_array)));

        // The price and area pickers pick a start and an end item; a pick of the unlimited label
        // at both ends is shown as one unlimited label.
        pricePickView = new DoublePickView(this,priceList,"");
        pricePickView.setOnPickListener(new OnPickListener() {
            @Override
            public void onPickListener(String value) {
                if("不限-不限".equals(value)){
                    price.setText("不限");
                }else{
                    price.setText(value);
                }
            }
        });
        areaPickView = new DoublePickView(this,areaList,"");
        areaPickView.setOnPickListener(new OnPickListener() {
            @Override
            public void onPickListener(String value) {
                if("不限-不限".equals(value)){
                    area.setText("不限");
                }else{
                    area.setText(value);
                }
            }
        });

        singlePickView = new SinglePickView(this,roomList,"");
        singlePickView.setOnPickListener(new OnPickListener() {
            @Override
            public void onPickListener(String value) {
                room.setText(value);
            }
        });

        // Stored positions index straight into the label lists, so they must lie inside those
        // arrays; without any stored positions a fresh CustomFilterPos is used and the labels stay
        // as the layout set them.
        customFilterPos = (CustomFilterPos) getIntent().getSerializableExtra(POSITIONS);
        if(customFilterPos != null){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(priceList.get(customFilterPos.get_minPrice()));
            stringBuilder.append("-");
            stringBuilder.append(priceList.get(customFilterPos.get_maxPrice()));
            if("不限-不限".equals(stringBuilder.toString())){
                price.setText("不限");
            }else{
                price.setText(stringBuilder.toString());
            }

            // The builder is emptied before each part so that the area and room labels do not
            // carry over the earlier text.
            stringBuilder.setLength(0);
            stringBuilder.append(areaList.get(customFilterPos.get_minArea()));
            stringBuilder.append("-");
            stringBuilder.append(areaList.get(customFilterPos.get_maxArea()));
            if("不限-不限".equals(stringBuilder.toString())){
                area.setText("不限");
            }else{
                area.setText(stringBuilder.toString());
            }
            stringBuilder.setLength(0);
            stringBuilder.append(roomList.get(customFilterPos.get_roomCnt()));
            room.setText(stringBuilder.toString());
        }else{
            customFilterPos = new CustomFilterPos();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.lay01:
                pick01 = true;
                pricePickView.show(root_lay);

                break;
            case R.id.lay02:
                pick02 = true;
                areaPickView.show(root_lay);

                break;
            case R.id.lay03:
                pick03 = true;
                singlePickView.show(root_lay);

                break;
            case R.id.commit:
                // check reads the pickers' current items whether or not they were opened on this
                // screen.
                if(check()){
                    if(pick01){
                        customFilterPos.set_minPrice(pricePickView.getStartCurrentItem());
                        customFilterPos.set_maxPrice(pricePickView.getEndCurrentItem());
                    }

                    if(pick02){
                        customFilterPos.set_minArea(areaPickView.getStartCurrentItem());
                        customFilterPos.set_maxArea(areaPickView.getEndCurrentItem());
                    }

                    if(pick03){
                        customFilterPos.set_roomCnt(singlePickView.getCurrentItemPosition());
                    }
                    CustomFilter customFilter = new CustomFilter();
                    // Every field is looked up from the position object, so a picker that was not
                    // opened contributes its restored or default position.
                    customFilter.set_minPrice(priceListValue.get(customFilterPos.get_minPrice()));
                    customFilter.set_maxPrice(priceListValue.get(customFilterPos.get_maxPrice()));
                    customFilter.set_minArea(areaListValue.get(customFilterPos.get_minArea()));
                    customFilter.set_maxArea(areaListValue.get(customFilterPos.get_maxArea()));
                    // The room count is sent as its position in the room array, as text, not as
                    // the label.
                    customFilter.set_roomCnt(String.valueOf(customFilterPos.get_roomCnt()));
                    Intent intent = new Intent();
                    intent.putExtra(C_VALUE,customFilter);
                    intent.putExtra(POSITIONS,customFilterPos);
                    // Both the filter values and the raw positions are returned, so the caller can
                    // pass the positions back in later and restore this screen.
                    setResult(REQUST_CODE,intent);
                    finish();
                }
                break;
        }
    }

    private boolean check(){
        // A start after the end is rejected unless the end index is 0. For example, start 3 with
        // end 1 shows the toast, while start 3 with end 0 passes.
        if (pricePickView.getStartCurrentItem() > pricePickView.getEndCurrentItem() && pricePickView.getEndCurrentItem() != 0){
            showToast("总价范围选择错误");
        }else if(areaPickView.getStartCurrentItem() > areaPickView.getEndCurrentItem() && areaPickView.getEndCurrentItem() != 0){
            showToast("面积范围选择错误");
        }else{
            return true;
        }
        // The false result keeps the screen open after the toast.
        return false;
    }
}
