/*
 * Shows the user's chosen photos as a grid of square cells with a delete mark on each, plus an add
 * button. Adding is delegated: the add control opens a two-choice dialog and passes the chosen
 * index to PhototSelectListener. The host then hands back the photo list through newData, which
 * rebuilds the grid. A delete notifies PhototDeleteListener and removes the cell's view, while
 * photolist keeps the entry until the next newData or removeAll.
 */
package com.jalratix.newprop.liandongTest.activity.frag;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFrag;
import com.jalratix.newprop.liandongTest.bean.PhotoInfo;
import com.jalratix.newprop.liandongTest.util.BitmapUtil;
import com.jalratix.newprop.liandongTest.widget.ActionSheetDialog;
import com.jalratix.newprop.liandongTest.widget.FixedGridLayout;
import com.jalratix.newprop.liandongTest.widget.MultipleDialog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class AddImageFragment extends BaseFrag implements View.OnClickListener {
    public static final String PHOTOLIST = "photoList";
    /**
     * Dialog labels; the listener receives their index, 0 or 1.
     */
    private static final String[] items = new String[]{"从相册选择", "拍照上传"};
    private TextView addImg;
    private RelativeLayout img_content;
    private LinearLayout img_group;
    /**
     * Holds the grid built by the latest refreshView; it stays null until a non-empty list has
     * been shown.
     */
    private ViewGroup container = null;
    private PhototSelectListener phototSelectListener;
    private PhototDeleteListener phototDeleteListener;
    private LinearLayout add_lay;
    private List<PhotoInfo> photolist = new ArrayList<>();
    /**
     * Cell sizes are derived once in initView from the display width: four cells across with five
     * gaps of 8 dp.
     */
    private DisplayMetrics dm = new DisplayMetrics();
   private int cellwidth;
   private int cellspace;

    public void setPhototSelectListener(PhototSelectListener phototSelectListener) {
        this.phototSelectListener = phototSelectListener;
    }
    public void setPhototDeleteListener(PhototDeleteListener phototDeleteListener) {
        this.phototDeleteListener = phototDeleteListener;
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_addimage);
    }

    @Override
    protected void initView() {
        addImg = (TextView) view.findViewById(R.id.addImg);
        addImg.setOnClickListener(this);
        img_content = (RelativeLayout) view.findViewById(R.id.img_content);
        img_group = (LinearLayout) view.findViewById(R.id.img_group);
        add_lay = (LinearLayout) view.findViewById(R.id.add_lay);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        cellspace = (int) (8 * dm.density);
        // For example, a width of 1080 px at density 3 gives cellspace 24 and cellwidth (1080 -
        // 120) / 4 = 240.
        cellwidth = (dm.widthPixels - (cellspace * 5)) / 4;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addImg:
                selectDialog();
                break;
        }
    }

    private void selectDialog() {
        MultipleDialog.show(getActivity(), items, new ActionSheetDialog.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                if (phototSelectListener != null) {
                    phototSelectListener.onSelect(position);
                }
            }
        });
    }

    public void newData(List<PhotoInfo> list) {
        // Null or empty input is ignored, so this cannot clear the grid; removeAll does that.
        if(list==null || list.size()==0) return;
        photolist.clear();
        photolist.addAll(list);
        refreshView();
    }

    private void refreshView() {
        if (photolist.size() == 0) {
            addImg.setVisibility(View.VISIBLE);
            img_content.setVisibility(View.GONE);
        } else {
            addImg.setVisibility(View.GONE);
            img_content.setVisibility(View.VISIBLE);
            // The add button uses the same square size as a photo cell.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellwidth, cellwidth);
            final ImageButton imgBtn = new ImageButton(getActivity());
            imgBtn.setImageResource(R.drawable.icon_addphoto);
            imgBtn.setBackgroundColor(getResources().getColor(R.color.white));
            // Each refresh replaces the previous add button and grid instead of appending to them.
            add_lay.removeAllViews();
            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The limit counts grid children, so deleted cells free up room; with nine
                    // cells left it shows the limit toast instead of the dialog.
                    if (container != null && container.getChildCount() < 9) {
                        selectDialog();
                    } else {
                        showToast("最多上传9张");
                    }
                }
            });
            add_lay.addView(imgBtn, layoutParams);

            container = new FixedGridLayout(getActivity());
            container.setClipChildren(false);
            ((FixedGridLayout)container).setCellHeight(cellwidth + cellspace);
            ((FixedGridLayout)container).setCellWidth(cellwidth);

            img_group.removeAllViews();
            img_group.addView(container);
            for (int i = 0; i < photolist.size(); i++) {
                // position indexes photolist, which deletes leave unchanged, so each cell still
                // reports its own PhotoInfo.
                final int position = i;
                final PhotoInfo photoInfo = photolist.get(i);
                final View photoCell = LayoutInflater.from(getActivity()).inflate(
                        R.layout.layout_photocell, null);
                final ImageView img = (ImageView) photoCell.findViewById(R.id.img);
                final ImageView delete = (ImageView) photoCell.findViewById(R.id.delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(phototDeleteListener!=null){
                            phototDeleteListener.onDelete(photolist.get(position));
                        }
                        container.removeView(photoCell);
                    }
                });
                // The image is requested at the cell's square size from the file path, and the
                // loaded bitmap is rotated using the absolute path; a failed load shows the
                // default drawable.
                UniversalImageLoadTool.loadImage(photoInfo.getPath_file(), new ImageSize(cellwidth, cellwidth), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        img.setImageBitmap(BitmapUtil.reviewPicRotate(loadedImage, photoInfo.getPath_absolute()));
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        img.setImageResource(R.drawable.ic_estrep_def);
                    }
                });
                container.addView(photoCell);
            }
        }
    }

    /**
     * Only the list is cleared and the grid is hidden; its views stay until the next refreshView
     * replaces them.
     */
    public void removeAll(){
        if(photolist!=null){
            photolist.clear();
        }
        addImg.setVisibility(View.VISIBLE);
        img_content.setVisibility(View.GONE);
    }

    public interface PhototSelectListener {
        void onSelect(int pos);
    }

    public interface PhototDeleteListener {
        void onDelete(PhotoInfo photoInfo);
    }
}
