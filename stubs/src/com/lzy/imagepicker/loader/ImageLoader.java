// Stand-in for ImagePicker's ImageLoader (com.lzy.widget:imagepicker, not served by any reachable registry):
// what the app supplies to draw an image file into an ImageView (GlideImageLoader implements it).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
