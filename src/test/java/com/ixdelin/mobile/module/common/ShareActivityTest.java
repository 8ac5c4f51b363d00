/*
 * Robolectric tests of the share screen, started the way other screens start it: a caller activity
 * calls ShareUtils.share, and the intent that call starts is used to build ShareActivity. Tests
 * register apps with the shadow package manager and check the dialog's targets and the send intent
 * built by the ShareProvider stub. They also check the system chooser fallback when no target app
 * is there, closing without content or on cancel, and the picture loaded into the share item.
 */
package com.ixdelin.mobile.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.ixdelin.mobile.module.common.activities.ShareActivity;
import com.ixdelin.mobile.module.common.models.ShareContent;
import com.ixdelin.mobile.module.common.utils.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Registers the package with Robolectric's package manager so that the share screen finds it
     * installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Shares the content as another screen does and starts the share screen it asks for. */
    private static ShareActivity share(ShareContent content) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShareUtils.share(caller, content, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Lets the screen's posted work run, such as showing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void sharesToAnInstalledPlatform() {
        install("com.tencent.mobileqq");
        ShareActivity activity = share(new ShareContent("Cake", "Fresh", "http://localhost/cake", null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView targets = (RecyclerView) dialog.findViewById(R.id.rc_share);
        // Only mobileqq is installed in this test, so the dialog offers one target.
        assertEquals(1, targets.getAdapter().getItemCount());

        // Clicks the first laid-out row of the target list.
        targets.getChildAt(0).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        // The stub joins text and actionUrl with a space, so the description "Fresh" is not sent.
        assertEquals("Cake http://localhost/cake", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Picking a target dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noTargetFallsBackToTheSystemShare() {
        // No app is installed in this test, so the screen wraps its send intent in a chooser and
        // finishes.
        ShareActivity activity = share(new ShareContent("Cake", "Fresh", "http://localhost/cake", null));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Cake http://localhost/cake", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWithoutContentOrOnCancel() {
        // Built without an intent, the screen has no content and finishes at once.
        assertTrue(Robolectric.buildActivity(ShareActivity.class).setup().get().isFinishing());

        // With mm installed, the dialog shows and the screen stays open until cancel is clicked.
        install("com.tencent.mm");
        ShareActivity activity = share(new ShareContent("Cake", "Fresh", "http://localhost/cake", null));
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadsTheDownscaledPictureBehindTheDialog() throws Exception {
        install("com.tencent.mm");
        File picture = File.createTempFile("logo", ".png");
        // A blank 450×300 PNG in a temp file, handed to the screen as a file URI.
        ImageIO.write(new BufferedImage(450, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        ShareActivity activity = share(new ShareContent("Cake", "Fresh", "http://localhost/cake",
                picture.toURI().toString()));
        // Polls for about 5 seconds until the loaded picture replaces the item's first bitmap. The
        // loop calls getWidth from the first round, so the item must already hold a bitmap. The
        // target 112 is 450 / 4 = 112.5 cut to a whole number, and the height 300 / 4 gives 75.
        for (int i = 0; i < 500 && activity.shareItem.getBitmap().getWidth() != 112; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = activity.shareItem.getBitmap();
        assertEquals(112, bitmap.getWidth());
        assertEquals(75, bitmap.getHeight());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Compresses to PNG to measure the bitmap's encoded size in bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The loader's own rule: at most 32 whole KB.
        assertTrue(png.size() / 1024 <= 32);
    }
}
