/*
 * Shows a QR code for the string passed as the imgUrl extra and closes when the close button is
 * tapped. onCreate reads the extra, encodes it through generateQRCode and sets the resulting
 * bitmap on the image view.
 */
package com.evravan.jewelflowpro.feature_other;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.evravan.jewelflowpro.databinding.ActivityViewImageBinding;

public class ViewImage extends AppCompatActivity {

    Activity CONTEXT;
    ActivityViewImageBinding binding;
    String imgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityViewImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        imgUrl = getIntent().getStringExtra("imgUrl");
        binding.ivQr.setImageBitmap(generateQRCode(imgUrl));
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Encodes the text as a QR matrix requested at 512 by 512 and copies it pixel by pixel into an
     * RGB_565 bitmap, black for set modules and white elsewhere; the bitmap takes the matrix's
     * reported width and height. On WriterException it returns null, which leaves the image view
     * with no bitmap.
     */
    private Bitmap generateQRCode(String data) {
        QRCodeWriter writer = new QRCodeWriter();
        try {
            BitMatrix matrix = writer.encode(data, BarcodeFormat.QR_CODE, 512, 512);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
