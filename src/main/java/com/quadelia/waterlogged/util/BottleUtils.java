/*
 * Looks up stored bottles by id and shows a bottle's picture in an ImageView, either from a
 * built-in drawable or from a URI.
 */
package com.quadelia.waterlogged.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.WaterloggedApplication;
import com.quadelia.waterlogged.models.contracts.Bottle;
import com.quadelia.waterlogged.models.contracts.BottleRecord;


public class BottleUtils {
    /**
     * A null id returns null without querying. Otherwise the first matching row is built into a
     * Bottle, or null is returned when no row matches.
     */
    public static Bottle getBottle(String bottle_id){
        Bottle bottle = null;
        if(bottle_id != null){
            ContentResolver cr = WaterloggedApplication.get().getContentResolver();
            Cursor cursor = cr.query(Bottle.CONTENT_URI, null, "id=?", new String[]{bottle_id}, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    bottle = BottleRecord.buildFromCursor(cursor);
                }
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
        return bottle;
    }

    /**
     * A value starting with "R." names a built-in drawable; only the three listed names set an
     * image, and any other "R." string leaves the view unchanged. Any other non-empty value is
     * parsed as a URI, and a null or empty value shows the manual bottle drawable.
     */
    public static void setBottleImage(ImageView imageView, String pathOrDrawable) {
        if(!TextUtils.isEmpty(pathOrDrawable)) {
            if(pathOrDrawable.startsWith("R.")) {
                switch(pathOrDrawable) {
                    case "R.drawable.sports_bottle":
                        imageView.setImageResource(R.drawable.sports_bottle);
                        break;
                    case "R.drawable.water_bottle":
                        imageView.setImageResource(R.drawable.water_bottle);
                        break;
                    case "R.drawable.cup":
                        imageView.setImageResource(R.drawable.cup);
                        break;
                }
            } else {
                imageView.setImageURI(Uri.parse(pathOrDrawable));
            }
        } else {
            imageView.setImageResource(R.drawable.bottle_manual);
        }
    }
}
