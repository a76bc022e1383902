/*
 * Binds each Estate to an item_est row showing its image, name, recommended and cash flags,
 * contract and status badges, update time, rating, tag line, commission and distance from a start
 * location. getView reads the showCity flag and start location on every call, so changing them
 * affects only rows bound afterwards. Three private helpers turn raw fields into display text: the
 * update time, the commission and the tag line. Parse failures in the update time, commission and
 * distance are caught and printed rather than thrown.
 */
package com.jalratix.newprop.liandongTest.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.location.BDLoc;
import com.jalratix.newprop.liandongTest.util.CustomUtil;
import com.jalratix.newprop.liandongTest.util.DistanceUtil;

import java.util.List;

/**
 * 楼盘列表的adapter
 */
public class EstAdapter extends BaseAdapter {

    private List<Estate> list;
    private LayoutInflater layoutInflator;
    /**
     * Reassigned at the start of every getView to the holder of the row being bound, so it only
     * means something during that call.
     */
    private ViewHolder viewHolder;
    private BDLoc startLatLng;
    /**
     * When false, the tag line starts with the district name; when true, it starts with the city
     * name.
     */
    private boolean showCity = false;


    public EstAdapter(Context context, List<Estate> list) {
        this.list = list;
        layoutInflator = LayoutInflater.from(context);
    }

    public void setShowCity(boolean showCity){
        this.showCity = showCity;
    }

    public void setStartLatLng(BDLoc startLatLng) {
        this.startLatLng = startLatLng;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflator.inflate(R.layout.item_est, null);
            viewHolder.img_est = (ImageView) convertView.findViewById(R.id.img_est);
            viewHolder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
            viewHolder.text_contractstatus = (TextView) convertView.findViewById(R.id.text_contractstatus);
            viewHolder.text_title = (TextView) convertView.findViewById(R.id.text_title);
            viewHolder.img_tuijian = (ImageView) convertView.findViewById(R.id.img_tuijian);
            viewHolder.img_cash = (ImageView) convertView.findViewById(R.id.img_cash);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            viewHolder.text_update = (TextView) convertView.findViewById(R.id.text_update);
            viewHolder.text_tags = (TextView) convertView.findViewById(R.id.text_tags);
            viewHolder.text_commission = (TextView) convertView.findViewById(R.id.text_commission);
            viewHolder.text_antaojieyong = (TextView) convertView.findViewById(R.id.text_antaojieyong);
            viewHolder.text_distance = (TextView) convertView.findViewById(R.id.text_distance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Estate estate = list.get(position);
        //楼盘图片
        UniversalImageLoadTool.disPlay(estate.getIconUrl(), viewHolder.img_est, R.drawable.ic_estrep_def);
        //楼盘名称
        viewHolder.text_title.setText(estate.getEstName());
        //是否是推荐楼盘
        if (estate.isRecommend()) {
            viewHolder.img_tuijian.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_tuijian.setVisibility(View.GONE);
        }
        //是否有现金券
        if (TextUtils.isEmpty(estate.getCashPrizes().trim())) {
            viewHolder.img_cash.setVisibility(View.GONE);
        } else {
            viewHolder.img_cash.setVisibility(View.VISIBLE);
        }
        //楼盘签约状态
        if (TextUtils.isEmpty(estate.getContractStatus()) || "合同已签".equals(estate.getContractStatus())) {
            viewHolder.text_contractstatus.setVisibility(View.GONE);
        } else if ("合同未签".equals(estate.getContractStatus())) {
            viewHolder.text_contractstatus.setText("合同待签");
            viewHolder.text_contractstatus.setVisibility(View.VISIBLE);
        }
        //楼盘更新时间
        viewHolder.text_update.setText(getUpdateTime(estate.getModDate()));
        //楼盘认筹状态
        String status = estate.getStatus();
        if (TextUtils.isEmpty(status)) {
            viewHolder.img_status.setVisibility(View.GONE);
        } else {
            viewHolder.img_status.setVisibility(View.VISIBLE);
            if ("认筹".equals(status)) {
                viewHolder.img_status.setImageResource(R.drawable.renchou);
            } else if ("认购".equals(status)) {
                viewHolder.img_status.setImageResource(R.drawable.rengou);
            } else if ("来访期".equals(status)) {
                viewHolder.img_status.setImageResource(R.drawable.laifang);
            } else {
                viewHolder.img_status.setVisibility(View.GONE);
            }
        }
        // Scores 3 to 5 go to the primary progress with the secondary progress cleared, and scores
        // 1 and 2 go to the secondary progress with the primary cleared. For example, 4 gives
        // progress 4, while 2 gives progress 0 and secondary 2. A score outside 1 to 5, or no
        // score data at all, shows 3 through setRating.
        if (estate.getEstData() != null) {
            int rating = estate.getEstData().getScore();
            if (rating >= 1 && rating <= 5) {
                if (rating > 2) {
                    viewHolder.ratingBar.setProgress(rating);
                    viewHolder.ratingBar.setSecondaryProgress(0);
                } else {
                    viewHolder.ratingBar.setProgress(0);
                    viewHolder.ratingBar.setSecondaryProgress(rating);
                }
            } else {
                viewHolder.ratingBar.setRating(3);
            }
        } else {
            viewHolder.ratingBar.setRating((float) 3);
        }
        //楼盘标签
        viewHolder.text_tags.setText(getEstTag(estate));
        //佣金
        String commission = getCommission(estate);
        if (commission.contains("%")) {
            viewHolder.text_commission.setText(commission);
            viewHolder.text_commission.setVisibility(View.VISIBLE);
            viewHolder.text_antaojieyong.setVisibility(View.GONE);
        } else {
            viewHolder.text_antaojieyong.setText(commission);
            viewHolder.text_commission.setVisibility(View.GONE);
            viewHolder.text_antaojieyong.setVisibility(View.VISIBLE);
        }
        //楼盘距离
        try {
            // Double.valueOf throws on a null or non-numeric coordinate; the catch below only
            // prints it.
            viewHolder.text_distance.setText(DistanceUtil.getDistance(startLatLng,
                    new BDLoc(Double.valueOf(estate.getLpt_x()), Double.valueOf(estate.getLpt_y()))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * 刷新时间转换，只显示月——日
     */
    private String getUpdateTime(String modDate) {
        StringBuilder sb = new StringBuilder();
        // The string form of modDate gets "000" appended before CustomUtil.Format4ModDate formats
        // it. Everything after the first dash of the result is kept and 更新 is added, so a result
        // of A-B-C gives B-C更新. A result with no dash gives an empty string, and a null result
        // throws inside the try, which also gives an empty string.
        String result = CustomUtil.Format4ModDate(modDate + "000");
        try {
            if (result.contains("-")) {
                sb.append(result.substring(result.indexOf("-") + 1, result.length()));
                sb.append("更新");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 佣金计算
     */
    private String getCommission(Estate estate) {
        StringBuilder commission = new StringBuilder();
        try {
            // Both fields are parsed before either is checked, so an unparsable unit commission
            // empties the result even when the percentage is valid.
            Double cs = Double.valueOf(estate.getCommission());
            float ucs = Float.valueOf(estate.getUnitCommission());
            // A positive percentage wins and uses Double's string form: 1.5 gives 1.5%, and 2
            // gives 2.0%.
            if (cs > 0.0) {
                commission.append(cs);
                commission.append("%");
            } else if (ucs > 0.0) {
                StringBuilder sb = new StringBuilder();
                // The unit amount is divided by 10000 as a float. The loop removes trailing zeros
                // and then the dot, and stops once no dot is left. For example, 25000 gives 2.5,
                // and 30000 gives 3.0, then 3., then 3. With 100000 the result is 10, because the
                // loop stops before it reaches the zero of the integer part.
                sb.append(ucs / 10000);
                while (sb.toString().contains(".")) {
                    if (!(sb.toString().endsWith("0") || sb.toString().endsWith("."))) {
                        break;
                    }
                    sb.deleteCharAt(sb.length() - 1);
                }
                commission.append(sb.toString());
                commission.append("万/套");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the result is an empty string, which getView shows in
            // text_antaojieyong. When neither value is positive, the result is also empty.
            commission.setLength(0);
        }
        return commission.toString();
    }

    /**
     * 楼盘标签
     */
    private String getEstTag(Estate estate){
        // The tag line starts with the city or district name. It then adds each property type
        // found in getEstType, with a leading space and in this fixed order. A type containing 公寓
        // and 住宅 therefore gives "<district> 住宅 公寓". With no district, the line begins with a
        // space.
        StringBuilder sb = new StringBuilder();
        //市 区
        if(showCity){
            sb.append(estate.getCityName());
        }else{
            if(estate.getDistrict() != null && !TextUtils.isEmpty(estate.getDistrict().getDistrictName())){
                sb.append(estate.getDistrict().getDistrictName());
            }
        }
        // 楼盘物业类型
        if (estate.getEstType() != null) {
            if (estate.getEstType().contains("住宅")) {
                sb.append(" 住宅");
            }
            if (estate.getEstType().contains("别墅")) {
                sb.append(" 别墅");
            }
            if (estate.getEstType().contains("公寓")) {
                sb.append(" 公寓");
            }
            if (estate.getEstType().contains("办公楼")) {
                sb.append(" 办公楼");
            }
            if (estate.getEstType().contains("商铺")) {
                sb.append(" 商铺");
            }
        }
        return sb.toString();
    }


    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is skipped, because the base observable rejects null with an
        // IllegalArgumentException.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * Caches every view that getView fills, so they are looked up once per inflated row.
     */
    class ViewHolder {
        ImageView img_est, img_status, img_tuijian, img_cash;
        TextView text_contractstatus, text_title, text_update, text_tags, text_commission, text_antaojieyong, text_distance;
        RatingBar ratingBar;
    }
}
