/*
 * A TextView that, once built from layout attributes, loads the asset font
 * fonts/artill_clean_icons.otf and sets it as its typeface.
 */
package com.ralbelor.nt_app.CustomTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class weather_custum_textview extends TextView {

    public weather_custum_textview(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface Myfont = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/artill_clean_icons.otf");
        setTypeface(Myfont);
    }
}
