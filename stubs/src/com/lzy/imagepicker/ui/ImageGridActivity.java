// Stand-in for ImagePicker's ImageGridActivity (com.lzy.widget:imagepicker, not served by any reachable
// registry): a plain screen, built in code, showing the device's images (MediaStore) as a grid of
// thumbnails drawn by ImagePicker's ImageLoader; a tap returns that image, as the picker does.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImageGridActivity extends Activity {
    private static final int COLUMNS = 3;
    private static final int REQUEST_STORAGE = 1;

    private GridView mGridView;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        final int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        mAdapter = new ArrayAdapter<String>(this, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(ImageGridActivity.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                ImagePicker.getInstance().getImageLoader()
                        .displayImage(ImageGridActivity.this, getItem(position), imageView, size, size);
                return imageView;
            }
        };
        mGridView = new GridView(this);
        mGridView.setNumColumns(COLUMNS);
        mGridView.setAdapter(mAdapter);
        // A tap finishes at once with that one image, whatever ImagePicker's multi-mode, camera,
        // crop or select-limit settings hold; the library's grid honours those settings, with
        // checkable thumbnails and a confirm step in multi-mode, a camera cell and a crop screen.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = new ImageItem();
            item.path = mAdapter.getItem(position);
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            Intent data = new Intent();
            data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
            setResult(ImagePicker.RESULT_CODE_ITEMS, data);
            finish();
        });
        TextView emptyView = new TextView(this);
        emptyView.setText("没有图片");
        emptyView.setGravity(Gravity.CENTER);
        mGridView.setEmptyView(emptyView);
        FrameLayout content = new FrameLayout(this);
        content.addView(mGridView);
        content.addView(emptyView);
        setContentView(content);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /** Newest images first. */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            mAdapter.add(cursor.getString(0));
        }
        cursor.close();
    }
}
