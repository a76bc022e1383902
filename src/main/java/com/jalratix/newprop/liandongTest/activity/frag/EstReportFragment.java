/*
 * Shows one swipeable page of report counts per estate, using the estates supplied through
 * setEstList. notify joins their ids, shows a loading dialog and sends one EstReportBul request.
 * success stores the returned reports, installs a fresh pager adapter and draws indicator dots
 * into poImg; each page change redraws the dots and passes the index to onPositionCallBack.
 * setEstList must run before notify, because the adapter reads estateList and estReportList at the
 * same position. Tapping a count opens RegistManageActivity, whose OK result reloads the reports,
 * or Data4EstActivity.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.cyrotor.lib.util.SystemInfo;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.activity.navigate4.Data4EstActivity;
import com.jalratix.newprop.liandongTest.activity.navigate4.RegistManageActivity;
import com.jalratix.newprop.liandongTest.bean.EstReport;
import com.jalratix.newprop.liandongTest.bean.EstReportBean;
import com.jalratix.newprop.liandongTest.bean.Estate;
import com.jalratix.newprop.liandongTest.interfaces.OnPositionCallBack;
import com.jalratix.newprop.liandongTest.reqbuilder.EstReportBul;
import com.jalratix.newprop.liandongTest.util.CustomUtil;
import com.jalratix.newprop.liandongTest.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class EstReportFragment extends BaseFrag {

    /**
     * Only its density is used, to size the indicator dots in point: 10 dp becomes 20 px at
     * density 2.0.
     */
    private DisplayMetrics displayMetrics;
    private ViewPager viewPager;
    private ImageView poImg;

    /**
     * Filled only by setEstList. It supplies the ids for the request and each page's icon, name
     * and department, indexed by page position.
     */
    private List<Estate> estateList = new ArrayList<Estate>();
    /**
     * Replaced on each successful response; its size is the page count and decides whether the
     * dots are shown.
     */
    private List<EstReport> estReportList = new ArrayList<EstReport>();

    private EstReportBul estReportBul;

    /**
     * Optional listener; it stays null unless set, and receives the index of each newly selected
     * page.
     */
    private OnPositionCallBack onPositionCallBack;

    public void setOnPositionCallBack(OnPositionCallBack onPositionCallBack) {
        this.onPositionCallBack = onPositionCallBack;
    }

    /**
     * Clearing first means a second call replaces the estates instead of appending; the caller's
     * list object itself is not kept.
     */
    public void setEstList(List<Estate> ests) {
        estateList.clear();
        estateList.addAll(ests);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.frag_estreport);
    }

    @Override
    protected void initView() {
        displayMetrics = SystemInfo.getDisplayMetrics(getActivity());
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        poImg = (ImageView) view.findViewById(R.id.poImg);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Redraws every dot so only the newly selected index is highlighted.
                point(estReportList.size(), i);
                if (null != onPositionCallBack) {
                    onPositionCallBack.callBack(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Built once and reused, so onActivityResult can re-send it with the ids set by the last
        // notify.
        estReportBul = new EstReportBul(getActivity(), this);
    }

    @Override
    public void notify(final Object obj) {
        // If initView has not run yet, the call re-posts itself every 100 ms until viewPager
        // exists. An object whose text is "click" sends no request.
        if (null == viewPager) {
            // view not created yet, retry shortly
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EstReportFragment.this.notify(obj);
                }
            }, 100);
        } else if (!"click".equals(obj.toString())) {
            StringBuffer sb = new StringBuffer();
            // Joins ids with commas and no trailing comma: estates with ids 5 and 8 give "5,8". An
            // empty estate list gives an empty string.
            for (int i = 0; i < estateList.size(); i++) {
                sb.append(estateList.get(i).getEstId());
                if (i + 1 < estateList.size()) {
                    sb.append(",");
                }
            }

            // The loading dialog shown here is dismissed in success.
            loadingDlg();
            estReportBul.setEstIds(sb.toString());
            request(estReportBul);
        }
    }

    @Override
    public void success(Object obj) {
        super.success(obj);
        cancelLoadingDiloag();
        if (obj instanceof EstReportBean) {
            EstReportBean bean = (EstReportBean) obj;
            estReportList.clear();
            estReportList.addAll(bean.getList());
            // A new adapter makes the pager drop old pages and rebuild them from the new
            // estReportList, so the dots are drawn again at position 0 below.
            viewPager.setAdapter(new EstReportAdapter(getActivity()));
            // With zero or one report the indicator is hidden, because there is nothing to swipe
            // between.
            if (estReportList.size() > 1) {
                poImg.setVisibility(View.VISIBLE);
                point(estReportList.size(), 0);
            } else {
                poImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks CustomUtil for a bitmap of pagerNum dots, 10 dp each, with the dot at pos in the yellow
     * drawable and the rest gray. For example, (3, 1) highlights the middle dot.
     */
    private void point(int pagerNum, int pos) {
        Bitmap bitmap = CustomUtil.drawPoint(pagerNum, pos, getActivity(),
                R.drawable.dian_gray, R.drawable.dian_yellow, (int) (10 * displayMetrics.density));
        poImg.setImageBitmap(bitmap);
    }

    /**
     * Request code shared by gotoRegiset's startActivityForResult and the check in
     * onActivityResult.
     */
    public static final int OPERATE = 103;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for OPERATE triggers a reload, and it re-sends the builder with the
        // ids already set.
        if (Activity.RESULT_OK == resultCode && requestCode == OPERATE) {
            loadingDlg();
            request(estReportBul);
        }
    }

    /**
     * Page count comes from estReportList, while each page also reads estateList at the same
     * index. Pages are inflated fresh every time and are not recycled.
     */
    class EstReportAdapter extends PagerAdapter {

        private Context mContext;

        public EstReportAdapter(Context ctx) {
            mContext = ctx;
        }

        @Override
        public int getCount() {
            return estReportList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added to the container.
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent; it is attached to the container only after all fields are
            // filled.
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_estreport, null);

            CircleImageView estImg = (CircleImageView) view.findViewById(R.id.estImg);
            TextView estName = (TextView) view.findViewById(R.id.estName);
            TextView dept = (TextView) view.findViewById(R.id.dept);

            TextView t1Group01 = (TextView) view.findViewById(R.id.t1Group01);
            LinearLayout t1Lay01 = (LinearLayout) view.findViewById(R.id.t1Lay01);
            t1Lay01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each first-row cell opens registration management with its own status
                    // string. This one passes "10,11,13", the next ones single codes, and the
                    // sixth an empty string.
                    gotoRegiset("10,11,13", position);
                }
            });
            TextView t1Group02 = (TextView) view.findViewById(R.id.t1Group02);
            LinearLayout t1Lay02 = (LinearLayout) view.findViewById(R.id.t1Lay02);
            t1Lay02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoRegiset("21", position);
                }
            });
            TextView t1Group03 = (TextView) view.findViewById(R.id.t1Group03);
            LinearLayout t1Lay03 = (LinearLayout) view.findViewById(R.id.t1Lay03);
            t1Lay03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoRegiset("31", position);
                }
            });
            TextView t1Group04 = (TextView) view.findViewById(R.id.t1Group04);
            LinearLayout t1Lay04 = (LinearLayout) view.findViewById(R.id.t1Lay04);
            t1Lay04.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoRegiset("41", position);
                }
            });
            TextView t1Group05 = (TextView) view.findViewById(R.id.t1Group05);
            LinearLayout t1Lay05 = (LinearLayout) view.findViewById(R.id.t1Lay05);
            t1Lay05.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoRegiset("51", position);
                }
            });
            TextView t1Group06 = (TextView) view.findViewById(R.id.t1Group06);
            LinearLayout t1Lay06 = (LinearLayout) view.findViewById(R.id.t1Lay06);
            t1Lay06.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoRegiset("", position);
                }
            });
            TextView t2Group01 = (TextView) view.findViewById(R.id.t2Group01);
            RelativeLayout t2Lay01 = (RelativeLayout) view.findViewById(R.id.t2Lay01);
            t2Lay01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Second-row cells pass TYPE_COME values 0 to 5 in cell order.
                    gotoData4Est(0, position);
                }
            });
            TextView t2Group02 = (TextView) view.findViewById(R.id.t2Group02);
            RelativeLayout t2Lay02 = (RelativeLayout) view.findViewById(R.id.t2Lay02);
            t2Lay02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoData4Est(1, position);
                }
            });
            TextView t2Group03 = (TextView) view.findViewById(R.id.t2Group03);
            RelativeLayout t2Lay03 = (RelativeLayout) view.findViewById(R.id.t2Lay03);
            t2Lay03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoData4Est(2, position);
                }
            });
            TextView t2Group04 = (TextView) view.findViewById(R.id.t2Group04);
            RelativeLayout t2Lay04 = (RelativeLayout) view.findViewById(R.id.t2Lay04);
            t2Lay04.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoData4Est(3, position);
                }
            });
            TextView t2Group05 = (TextView) view.findViewById(R.id.t2Group05);
            RelativeLayout t2Lay05 = (RelativeLayout) view.findViewById(R.id.t2Lay05);
            t2Lay05.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoData4Est(4, position);
                }
            });
            TextView t2Group06 = (TextView) view.findViewById(R.id.t2Group06);
            RelativeLayout t2Lay06 = (RelativeLayout) view.findViewById(R.id.t2Lay06);
            t2Lay06.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoData4Est(5, position);
                }
            });

            // The page position is the shared index into both lists.
            Estate estate = estateList.get(position);
            UniversalImageLoadTool.disPlay(estate.getIconUrl(), estImg, R.drawable.defalt_loading);
            estName.setText(estate.getEstName());
            dept.setText(estate.getArchitectureDepartment());

            EstReport report = estReportList.get(position);
            // Counts are shown as String.valueOf of each report getter.
            t1Group01.setText(String.valueOf(report.getBaobei()));
            t1Group02.setText(String.valueOf(report.getLaifang()));
            t1Group03.setText(String.valueOf(report.getRenchou()));
            t1Group04.setText(String.valueOf(report.getRengou()));
            t1Group05.setText(String.valueOf(report.getChengjiao()));
            t1Group06.setText(String.valueOf(report.getRegAll()));
            t2Group01.setText(String.valueOf(report.getLaidian()));
            t2Group02.setText(String.valueOf(report.getFenxiang()));
            t2Group03.setText(String.valueOf(report.getLiulan()));
            t2Group04.setText(String.valueOf(report.getGuanzhu()));
            t2Group05.setText(String.valueOf(report.getZan()));
            t2Group06.setText(String.valueOf(report.getPinglun()));

            // The page must be added to the container here, and the same view is returned for
            // isViewFromObject.
            container.addView(view);
            return view;
        }

        /**
         * Started for a result so that an OK return reaches onActivityResult with OPERATE and
         * reloads the reports.
         */
        private void gotoRegiset(String registstatus, int pos) {
            Intent intent = new Intent(getActivity(), RegistManageActivity.class);
            intent.putExtra("ESTID", estateList.get(pos).getEstId());
            intent.putExtra("REGISTSTATUS", registstatus);
            startActivityForResult(intent, OPERATE);
        }

        /**
         * Started without a result, so coming back from this screen does not reload anything.
         */
        private void gotoData4Est(int type, int pos) {
            Intent intent = new Intent(getActivity(), Data4EstActivity.class);
            intent.putExtra("TYPE_COME", type);
            intent.putExtra("ID", estateList.get(pos).getEstId());
            startActivity(intent);
        }
    }
}
