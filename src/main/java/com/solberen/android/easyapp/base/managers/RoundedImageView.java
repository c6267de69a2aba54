/*
 * Makes a copy of a bitmap with some corners rounded, chosen by where its row sits in a grouped
 * list. The shape is drawn with a paint shaded by the source bitmap, so pixels outside the rounded
 * rectangle stay transparent.
 */
package com.solberen.android.easyapp.base.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Rounds the thumbnails of a grouped list, whose first row has round top corners, its last row
 * round bottom corners and a row alone all four.
 */
public class RoundedImageView {

    /**
     * In density-independent pixels, scaled to real pixels on each call.
     */
    private static final float CORNER_RADIUS_DP = 8;

    public enum RowPosition {
        TOP,
        MIDDLE,
        BOTTOM,
        SINGLE
    }

    /**
     * Returns a new bitmap, the given one with the corners of its row position cut round; the
     * given bitmap is left as it is.
     */
    public static Bitmap getRoundedCornerBitmap(Context context, Bitmap bitmap, RowPosition position) {
        // For example, on a screen of density 2.0 the radius is 8 × 2 = 16 pixels.
        float radius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        // TOP rounds only the upper corners, BOTTOM only the lower ones and SINGLE all four.
        // MIDDLE gets zero everywhere, giving a plain rectangular copy.
        float top = (position == RowPosition.TOP || position == RowPosition.SINGLE) ? radius : 0;
        float bottom = (position == RowPosition.BOTTOM || position == RowPosition.SINGLE) ? radius : 0;

        // ARGB_8888 keeps an alpha channel, so the cut corners are transparent rather than filled.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Path path = new Path();
        // Corner radii in the order top-left, top-right, bottom-right, bottom-left, x and y each
        path.addRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new float[] {top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CLAMP and a rectangle the size of the bitmap, the bitmap maps one to one onto the
        // path without tiling.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawPath(path, paint);
        return output;
    }
}
