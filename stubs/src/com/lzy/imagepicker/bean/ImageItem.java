// Stand-in for ImagePicker's ImageItem (com.lzy.widget:imagepicker, not served by any reachable registry):
// one picked image, by its file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Holds only the path; the library's item also has name, size and dimensions.
 */
public class ImageItem implements Serializable {
    public String path;
}
