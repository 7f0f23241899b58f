/*
 * Opens the image screen with a text in the `imgUrl` extra and checks that the shown bitmap is a
 * QR code of that text: its pixels are decoded back with ZXing and must give "ORDER:SO-17". The
 * close button must then finish the screen.
 */
package com.evravan.jewelflowpro.feature_other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewImageTest extends AppTestBase {

    @Test
    public void textIsShownAsQrCodeAndCloseCloses() throws Exception {
        ViewImage screen = Robolectric.buildActivity(ViewImage.class,
                new Intent(app, ViewImage.class).putExtra("imgUrl", "ORDER:SO-17")).setup().get();
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        // `getPixels` fills the array row by row with ARGB ints, using the width as the stride.
        // HybridBinarizer turns them into black and white for QRCodeReader, and `decode` throws if
        // it finds no code, which fails the test.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("ORDER:SO-17", new QRCodeReader().decode(image).getText());

        screen.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
    }
}
