/*
 * Builds an emoji picker panel: the expression list parsed from an asset XML is cut into pages of
 * 17, each shown as a six-column GridView of 18 cells whose last cell is a delete key, and a
 * ViewPager pages through them. A dot indicator bitmap is redrawn by drawPoint whenever the page
 * changes. Cell clicks go to the registered OnItemClick with the expression name, its drawable id
 * and a delete flag. onAttach must load the list before onCreateView builds the pages, and
 * setVisiable and isVisiable need the view already created.
 */
package com.jalratix.newprop.liandongTest.expression;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalratix.newprop.liandongTest.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressionFragment extends Fragment {
    private ViewPager edit_viewpager;
    private ImageView edit_po;
    private ArrayList<GridView> grids;
    private LinearLayout edit_space;
    private OnItemClick onItemClick;
    private List<ExpressionBean> expressionBeanList;
    /**
     * Number of pages; static, so it is shared by all instances and overwritten by the latest
     * onCreateView.
     */
    private static int count_gridview;

    private DisplayMetrics dm = new DisplayMetrics();
    private static int deleteRes = R.drawable.backspace_selector;

    /**
     * title is the expression name, or null for the delete key; res is the cell's drawable id;
     * isDelete marks the delete key.
     */
    public interface OnItemClick {
        void onItemClick(String title, int res, boolean isDelete);
    }

    public void setOnItemClickListener(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    public void setVisiable(boolean visiable) {
        edit_space.setVisibility(visiable?View.VISIBLE:View.GONE);
    }

    public boolean isVisiable() {
        return edit_space.getVisibility() == View.VISIBLE;
    }

    public List<ExpressionBean> getExpressionBeanList() {
        return expressionBeanList;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // PullParseUtil caches the parsed list in a static field, so after the first successful
        // parse this returns the same list without rereading the asset.
        expressionBeanList = PullParseUtil.getList(getActivity(), "faceMap_ch.xml");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Screen density is read first so the grid spacing and padding below scale to pixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = inflater.inflate(R.layout.fragment_expression, container, false);
        edit_space = (LinearLayout) view.findViewById(R.id.edit_space);
        edit_viewpager = (ViewPager) view.findViewById(R.id.edit_viewpager);
        edit_po = (ImageView) view.findViewById(R.id.edit_po);

        grids = new ArrayList<>();

        // Ceiling division by 17: 40 expressions give 40/17 = 2 with a remainder, so 3 pages; 34
        // give exactly 2; an empty list gives 0 pages and no indicator.
        if (expressionBeanList.size()%17==0) {
            count_gridview = expressionBeanList.size()/17;
        } else {
            count_gridview = expressionBeanList.size()/17+1;
        }

        for (int i = 0; i < count_gridview; i++) {
            GridView gridView = new GridView(getActivity());
            gridView.setNumColumns(6);
            gridView.setVerticalSpacing((int) (10*dm.density));
            gridView.setHorizontalSpacing((int) (1*dm.density));
            gridView.setPadding(0, (int) (10*dm.density), 0, 0);
            gridView.setGravity(Gravity.CENTER);
            gridView.setSelector(getResources().getDrawable(R.drawable.d_transparent));
            gridView.setBackgroundColor(getResources().getColor(R.color.transparent));
            // Each page gets the slice from 17*i up to min(17*(i+1), size); with 40 items the last
            // page gets items 34 to 39, which initList pads to 18 so the delete key still sits at
            // position 17.
            gridView.setAdapter(new ExpressionAdapter(getActivity(),
                    initList(expressionBeanList.subList(17*i, Math.min(17*(i+1), expressionBeanList.size())))));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 17 is the delete cell on every page because of that padding; other
                    // positions, blank padding cells included, report the bean's name and id with
                    // isDelete false.
                    if (position == 17)
                        setOnItemClick(null, ((ExpressionBean) ((Adapter) parent.getAdapter()).getItem(position)).getId(), true);
                    else
                        setOnItemClick(((ExpressionBean) ((Adapter) parent.getAdapter()).getItem(position)).getName(),
                                ((ExpressionBean) ((Adapter) parent.getAdapter()).getItem(position)).getId(), false);
                }
            });

            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 17)
                        setOnItemClick(null, ((ExpressionBean) ((Adapter) parent.getAdapter()).getItem(position)).getId(), true);
                    // Returns false, so the long press is not marked as consumed.
                    return false;
                }
            });

            grids.add(gridView);
        }
        // Draws the indicator for page 0 before any page change event arrives.
        setPo(0);
        edit_viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return grids.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(grids.get(position));
            }

            // Adds the prebuilt GridView and returns it as the page key, which is why
            // isViewFromObject can compare by identity and destroyItem removes the same grid.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(grids.get(position));
                return grids.get(position);
            }
        });
        edit_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setPo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return view;
    }


    private void setOnItemClick(String tag, int resid, boolean isdel) {
        if (onItemClick != null)
            onItemClick.onItemClick(tag, resid, isdel);
    }

    /** Pads a page to 18 items, the 18th being the delete key. */
    private List<ExpressionBean> initList(List<ExpressionBean> list) {
        List<ExpressionBean> resultList = new ArrayList<>();
        if (list==null||list.size()==0) return resultList;
        resultList.addAll(list);

        // With a full page of 17 only the delete bean is added; with 6 items, 11 blank beans come
        // first and the 18th gets the delete icon. An empty input returns early with no delete
        // cell.
        while (resultList.size() < 18) {
            ExpressionBean expressionBean = new ExpressionBean();

            if (resultList.size()==17) {
                expressionBean.setId(deleteRes);
                expressionBean.setName("delete");
            }

            resultList.add(expressionBean);
        }

        return resultList;
    }

    private void setPo(int i) {
        if (count_gridview == 0) return;
        edit_po.setImageBitmap(drawPoint(count_gridview, i, getActivity(), R.drawable.dot_unselected,
                R.drawable.dot_selected, 25));
    }

    /**
     * Lays num dots side by side, space pixels apart, on a bitmap num*space wide and as tall as
     * the selected dot; for num 3 and space 25 the bitmap is 75 pixels wide with the selected dot
     * at x = 25*currentPo. Both drawables must be BitmapDrawable for the casts to succeed.
     */
    public Bitmap drawPoint(int num, int currentPo, Context context, int nor_res, int sel_res, int space) {
        Bitmap nor = ((BitmapDrawable) context.getResources().getDrawable(nor_res)).getBitmap();
        Bitmap sel = ((BitmapDrawable) context.getResources().getDrawable(sel_res)).getBitmap();
        int startx = 0;
        Bitmap bitmap = Bitmap.createBitmap(num * space, sel.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        for (int i = 0; i < num; i++) {
            if (currentPo == i)
                canvas.drawBitmap(sel, startx, 0, null);
            else
                canvas.drawBitmap(nor, startx, 0, null);
            startx += space;
        }

        return bitmap;
    }
}
