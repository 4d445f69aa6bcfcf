// Stand-in for BGAQRCode's ZBarView (cn.bingoogolapple:bga-qrcode-zbar, not served by any reachable
// registry): the camera scanner view of the served bga-qrcodecore QRCodeView, whose preview frames
// (luminance plane first) are decoded here with zxing core.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ZBarView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /** Returns the text of the code in the frame, or null when none is found. */
    @Override
    public String processData(byte[] data, int width, int height, boolean isRetry) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // The library's ZBarView decodes with the native ZBar scanner instead.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
