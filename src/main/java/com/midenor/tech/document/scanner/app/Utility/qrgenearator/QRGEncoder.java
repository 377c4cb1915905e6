/*
 * Turns a string into a QR code bitmap. ZXing builds a square module matrix at the requested size,
 * and getBitmap copies it pixel by pixel into an ARGB bitmap.
 */
package com.midenor.tech.document.scanner.app.Utility.qrgenearator;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Encodes text as a QR code in a square bitmap, dark modules on light.
 */
public class QRGEncoder {
    private final String data;
    private final int dimension;

    // Only "TEXT_TYPE" is used: the data is encoded as it is.
    public QRGEncoder(String data, Bundle bundle, String type, int dimension) {
        this.data = data;
        this.dimension = dimension;
    }

    public Bitmap getBitmap() throws WriterException {
        // Asking for dimension by dimension makes ZXing scale the modules to fill that square, so
        // matrix and pixel array share one size; encoding failures surface as WriterException.
        BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, dimension, dimension);
        int[] pixels = new int[dimension * dimension];
        for (int y = 0; y < dimension; y++) {
            for (int x = 0; x < dimension; x++) {
                // Row-major indexing: with dimension 500, module (x=3, y=2) lands at 2*500+3 =
                // 1003, the layout createBitmap reads.
                pixels[y * dimension + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, dimension, dimension, Bitmap.Config.ARGB_8888);
    }
}
