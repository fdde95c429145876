package com.quadelia.waterlogged.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public class FontUtil {

    public static final String FONT_SUFFIX = ".otf";

    /**
     * A cache of typefaces by file name, so each asset font is loaded once. It is not
     * synchronized, so it should be used from the main thread.
     */
    private static final HashMap<String, Typeface> TYPEFACES = new HashMap<String, Typeface>();

    public static Typeface getTypeface(Context context, String fileName) {
        if (TYPEFACES.containsKey(fileName)) {
            return TYPEFACES.get(fileName);
        } else {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), fileName);
            TYPEFACES.put(fileName, tf);
            return tf;
        }
    }

    /**
     * Creates a new view hierarchy from a specified XML resource. The view
     * is inflated by using the specified layout resource. The root of this
     * layout is set to "parent". Additionally, the typefaces of all
     * TextViews contained in the view hierarchy are set to
     * the type specified in the tag of each TextView.
     *
     * @param inflater   the inflater instance used to inflate the new view
     * @param resource   the layout resource used to create the new view
     * @param parent     the root of the new view hierarchy
     * @param attachNow if true, the new hierarchy will be attached to parent
     * @return a view structure, starting with parent and containing
     *         all view instaniated from the specified layout resource
     */
    public static View inflate(LayoutInflater inflater, int resource, ViewGroup parent, boolean attachNow) {
        View v = inflater.inflate(resource, parent, attachNow);
        // Fonts are skipped in edit mode.
        if(!v.isInEditMode()) {
            setupFontsForView(v);
        }
        return v;
    }

    /**
     * Creates a new view hierarchy from a specified XML resource. The view
     * is inflated by using the specified layout resource. The root of this
     * layout is set to "parent". Additionally, the typefaces of all
     * TextViews contained in the view hierarchy are set to
     * the type specified in the tag of each TextView.
     *
     * @param inflater   the inflater instance used to inflate the new view
     * @param resource   the layout resource used to create the new view
     * @param parent     the root of the new view hierarchy
     * @return a view structure, starting with parent and containing
     *         all view instaniated from the specified layout resource
     */
    public static View inflate(LayoutInflater inflater, int resource, ViewGroup parent) {
        // The result is attached only when a parent is given.
        return inflate(inflater, resource, parent, parent != null);
    }

    public static void setupFontsForView(View view) {
        setupFontsForView(view, null);
    }

    /**
     * Walks the tree recursively. A TextView's String tag names its font file without ".otf" and
     * takes priority over fontName, and with neither the typeface is left unchanged. A TextView
     * whose tag is not a String throws a ClassCastException.
     */
    public static void setupFontsForView(View view, String fontName) {
        if(view instanceof ViewGroup) {
            int childCount = ((ViewGroup)view).getChildCount();
            for(int i = 0; i < childCount; i++) {
                setupFontsForView(((ViewGroup)view).getChildAt(i), fontName);
            }
        } else if(view instanceof TextView) {
            TextView textView = (TextView)view;
            String fontFromXml = (String) textView.getTag();
            if(fontFromXml != null) {
                Typeface type = getTypeface(
                        view.getContext(),
                        fontFromXml + FONT_SUFFIX
                );
                textView.setTypeface(type);
            } else {
                if(fontName != null) {
                    Typeface type = getTypeface(
                            view.getContext(),
                            fontName + FONT_SUFFIX
                    );
                    textView.setTypeface(type);
                }
            }
        }
    }
}
