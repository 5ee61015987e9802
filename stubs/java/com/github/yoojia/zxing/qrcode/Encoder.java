// Stand-in for the QR encoder of com.github.yoojia.zxing (not served): encodes with the real
// com.google.zxing core into a Bitmap of the size and colours the Builder sets.
package com.github.yoojia.zxing.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class Encoder {
    private final int backgroundColor;
    private final int codeColor;
    private final int width;
    private final int height;
    private final int padding;

    private Encoder(Builder builder) {
        backgroundColor = builder.backgroundColor;
        codeColor = builder.codeColor;
        width = builder.width;
        height = builder.height;
        padding = builder.padding;
    }

    public Bitmap encode(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, padding);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? codeColor : backgroundColor;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    public static class Builder {
        private int backgroundColor = 0xffffffff;
        private int codeColor = 0xff000000;
        private int width = 256;
        private int height = 256;
        private int padding = 0;

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setCodeColor(int color) {
            codeColor = color;
            return this;
        }

        public Builder setOutputBitmapWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setOutputBitmapHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setOutputBitmapPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Encoder build() {
            return new Encoder(this);
        }
    }
}
