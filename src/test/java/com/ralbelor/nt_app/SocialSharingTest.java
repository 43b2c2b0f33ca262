/*
 * Checks that the share button on a data screen sends a chooser wrapping an ACTION_SEND intent.
 * The intent's text is the screen's date line and its stream is an image file of the content
 * container. The horoscope screen serves as the example, and the saved image must match the
 * container's size exactly.
 */
package com.ralbelor.nt_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.ralbelor.nt_app.DataBase.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialSharingTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void shareBarSharesAPictureOfTheScreensContentWithItsDateLine() throws Exception {
        TestSupport.serve("api/horoscope", "{\"show_date\":\"2026-12-10\",\"data\":[\"A good day.\"]}");
        final Horoscope_Activity screen = Robolectric.setupActivity(Horoscope_Activity.class);
        final View container = screen.findViewById(R.id.horoscope_container);
        // Also waits for a non-zero height, because the picture is taken of the container at its
        // laid-out size and a zero-height container would leave nothing to compare.
        TestSupport.pumpUntil(() -> container.getVisibility() == View.VISIBLE && container.getHeight() > 0);

        screen.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("2026-12-10", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri's path is read as a local file path and decoded into a bitmap.
        Bitmap saved = BitmapFactory.decodeFile(picture.getPath());
        assertEquals(container.getWidth(), saved.getWidth());
        assertEquals(container.getHeight(), saved.getHeight());
    }
}
