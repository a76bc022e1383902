package com.jalratix.newprop.liandongTest.activity.photo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotor.lib.imageload.UniversalImageLoadTool;
import com.jalratix.newprop.liandongTest.R;
import com.jalratix.newprop.liandongTest.activity.BaseFragAct;
import com.jalratix.newprop.liandongTest.bean.PhotoInfo;
import com.jalratix.newprop.liandongTest.bean.PhotoSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选图：最多选 9 张减去 count_selected 张已选的，完成后以 photoList 返回
 */
public class SelectPhotoActivity extends BaseFragAct implements View.OnClickListener {
    private static final int MAX = 9;
    private List<String> paths = new ArrayList<>();
    private List<String> selected = new ArrayList<>();
    private int remain;
    private Button right;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectphoto);
        // The room left is 9 minus the photos already chosen, for example 9 - 3 = 6. At 9 or more
        // it is 0 or less, and every new pick shows the toast.
        remain = MAX - getIntent().getIntExtra("count_selected", 0);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.topTitle)).setText("选择图片");
        right = (Button) findViewById(R.id.right);
        right.setOnClickListener(this);
        // The button reads 0 of remain before anything is picked.
        updateCount();

        // Only the file path column is asked for, newest first. It is read as column 0 below. A
        // null cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        GridView gridview = (GridView) findViewById(R.id.gridview);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(SelectPhotoActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Cell height is a third of the screen width, for example 360 px on a 1080 px
                    // screen.
                    image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            getResources().getDisplayMetrics().widthPixels / 3));
                }
                String path = paths.get(position);
                UniversalImageLoadTool.disPlay("file://" + path, image, R.drawable.img_loading);
                // Set on every call because cells are reused. Selected photos show at half
                // opacity.
                image.setAlpha(selected.contains(path) ? 0.5f : 1f);
                return image;
            }
        };
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // A tap toggles the photo. Paths compare as strings and stay in the order they
                // were tapped.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < remain) {
                    selected.add(path);
                } else {
                    showToast("最多选择" + remain + "张");
                }
                updateCount();
                // Redraws the cells so the opacity follows the selection.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void updateCount() {
        right.setText("完成(" + selected.size() + "/" + remain + ")");
    }

    @Override
    public void onClick(View v) {
        // Only the finish button returns photoList. The back button finishes with the default
        // RESULT_CANCELED and no data.
        if (v.getId() == R.id.right) {
            List<PhotoInfo> list = new ArrayList<>();
            for (String path : selected) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPath_absolute(path);
                photoInfo.setPath_file("file://" + path);
                list.add(photoInfo);
            }
            PhotoSerializable photoSerializable = new PhotoSerializable();
            photoSerializable.setList(list);
            Intent intent = new Intent();
            intent.putExtra("photoList", photoSerializable);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
