/*
 * Hooks itself up as the share view's click listener in the constructor. Each click draws
 * container into a bitmap, writes it as a JPEG into the app's external cache, and opens a chooser
 * with an ACTION_SEND intent carrying that file and the date text.
 */
package com.ralbelor.nt_app.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

// A tap on the share bar shares a picture of the screen's content with its date line.
public class Social_Sharing implements View.OnClickListener {
    Context context;
    RelativeLayout container;
    TextView date;

    public Social_Sharing(Context context, LinearLayout share, RelativeLayout container, TextView date) {
        this.context = context;
        this.container = container;
        this.date = date;
        share.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // createBitmap throws when the container has not been laid out yet, because its width or
        // height is then 0.
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        // The same name is reused, so each share overwrites the previous picture.
        // getExternalCacheDir gives null when external storage is unavailable.
        File file = new File(context.getExternalCacheDir(), "NepalToday_share.jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error nothing is shared and no chooser opens.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.putExtra(Intent.EXTRA_TEXT, date.getText().toString());
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
