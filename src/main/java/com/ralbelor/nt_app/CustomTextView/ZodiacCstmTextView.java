/*
 * A TextView that, once built from layout attributes, loads the asset font fonts/zodiac.ttf and
 * applies it as its typeface.
 */
package com.ralbelor.nt_app.CustomTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZodiacCstmTextView extends TextView{

    public ZodiacCstmTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface Myfont = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/zodiac.ttf");
        setTypeface(Myfont);
    }
}
