/*
 * Puts a drawable, tinted white with SRC_IN, at the left of a TextView at its intrinsic size; a
 * null drawable leaves the view unchanged.
 */
package com.quadelia.waterlogged.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class DrawableUtil {
    public static void setLeftColoredDrawable(TextView tv, int drawableId, int color) {
        Drawable drawable = tv.getResources().getDrawable(drawableId);
        if(drawable != null) {
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }
}
