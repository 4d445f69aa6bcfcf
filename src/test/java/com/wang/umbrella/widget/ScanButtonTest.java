package com.wang.umbrella.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.wang.umbrella.R;
import com.wang.umbrella.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** ScanButton as a layout builds it (the two-argument constructor), drawn by its parent. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanButtonTest extends ScreenTest {

    @Test
    public void aLaidOutScanButtonDrawsItsWedge() {
        ScanButton button = new ScanButton(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.buttonText, "扫码用伞").build());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(button, 400, 200);
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 200);
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bitmap));
        // the wedge: centre (200, 100), radius 50, clockwise from 0 to 140 degrees
        assertEquals(Color.CYAN, bitmap.getPixel(200, 125));

        // a layout without the text attribute
        new ScanButton(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
    }
}
