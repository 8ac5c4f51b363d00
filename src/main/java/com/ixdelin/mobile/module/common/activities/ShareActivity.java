/*
 * Shows a bottom dialog of share targets for content passed in the launching Intent. onCreate sets
 * the layout and calls initShareContent, which reads the ShareContent extra, builds a ShareItem
 * and opens the dialog. With no extra, or with no targets, the activity finishes instead. The
 * dialog and the optional share provider are kept in fields so onDestroy can release them and
 * activity callbacks can be forwarded to the provider.
 */
package com.ixdelin.mobile.module.common.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.maxleap.social.thirdparty.param.ShareItem;
import com.maxleap.social.thirdparty.share.ShareProvider;
import com.ixdelin.mobile.module.common.R;
import com.ixdelin.mobile.module.common.models.ShareContent;
import com.ixdelin.mobile.module.common.utils.ShareUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

public class ShareActivity extends BaseActivity {

    ShareProvider shareProvider;
    Dialog shareDialog;
    public List<ShareTarget> shareTargets;
    public ShareContent shareContent;
    public ShareItem shareItem;

    /**
     * Takes the longer side divided by the 100-pixel limit, truncated, as the sample size: 450x300
     * gives 4 and decodes to about 112x75, while a bitmap with both sides at most 100 keeps 1. The
     * source is encoded as PNG and then recycled, so callers must not use it afterwards. The
     * result then goes through compressBitmapUnder32Kb.
     */
    Bitmap downscaleBitmap(Bitmap source) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.outWidth = source.getWidth();
        opts.outHeight = source.getHeight();
        opts.inJustDecodeBounds = false;

        int width = opts.outWidth;
        int height = opts.outHeight;
        int sample = 1;
        int limit = 100;

        if (width > height && width > limit)
            sample = (int) (width / (float) limit);
        else if (width < height && height > limit)
            sample = (int) (height / (float) limit);
        else if (width == height && width > limit)
            sample = (int) (width / (float) limit);

        // BitmapFactory rounds inSampleSize down to a power of two, so a computed 6 decodes as 4.
        opts.inSampleSize = sample > 0 ? sample : 1;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        source.recycle();

        Bitmap dst = BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, opts);

        return compressBitmapUnder32Kb(dst);
    }

    /**
     * Whatever the URL, the bitmap returned here is the app's launcher icon, looked up by name
     * among the mipmap resources.
     */
    private Bitmap loadPicBitmap(String url) {
        if (!TextUtils.isEmpty(url)) {
            new ShareLogoLoader(this, url).start();
        }

        int icRes = getResources().getIdentifier("ic_launcher","mipmap", getApplicationInfo().packageName);
        return BitmapFactory.decodeResource(getResources(), icRes);
    }

    /**
     * A PNG over 32 KB is encoded again as JPEG, since PNG ignores quality. Quality steps down by
     * 10 while the next value stays above 10 (100, 90 … 20), then by 1 until it reaches 0, which
     * ends the loop. The input bitmap is recycled, and a decoded copy of the
     * last output is returned.
     */
    private Bitmap compressBitmapUnder32Kb(Bitmap bitmap) {
        int quality = 100;
        ByteArrayOutputStream fOut = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

        boolean save = true;
        // Integer division means the loop runs only at 33 KB (33,792 bytes) or more, and after
        // quality 1 it stops even if the last JPEG is still larger.
        while (fOut.toByteArray().length / 1024 > 32 && save) {
            fOut.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut); //compress to output stream
            if (quality - 10 > 10) {
                quality = quality - 10;
            } else if (--quality <= 0) {
                save = false;
            }
        }
        bitmap.recycle();

        return BitmapFactory.decodeStream(new ByteArrayInputStream(fOut.toByteArray()), null, null);
    }

    private void initShareContent() {

        // Without the extra there is nothing to share, so the activity closes before any item or
        // dialog is built.
        if (getIntent().getSerializableExtra("ACTION_SHARE_CONTENT") == null) {
            finish();
            return;
        }

        shareContent = (ShareContent) getIntent().getSerializableExtra("ACTION_SHARE_CONTENT");

        // createShareItem reads shareContent, so the assignment above must come first.
        shareItem = createShareItem();
        showShareDialog();
    }

    private ShareItem createShareItem() {
        return ShareItem.newBuilder()
                .text(shareContent.getTitle())
                .description(shareContent.getDesc())
                .actionUrl(shareContent.getShareUrl())
                .imageUrl(shareContent.getPicUrl())
                .bitmap(loadPicBitmap(shareContent.getPicUrl()))
                .createShareItem();
    }

    private void showShareDialog() {
        final View contentView = View.inflate(this, R.layout.mcommon_dialog_share, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rc_share);
        contentView.findViewById(R.id.other_share_area).setOnClickListener(new OtherShareClickListener(this));
        contentView.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        ShareAdapter adapter = new ShareAdapter(this);
        // The adapter is built before this check so its target count decides the path: with no
        // targets the content goes straight to ShareUtils.share and the activity closes without
        // showing a dialog.
        if (adapter.getTargetCount() == 0) {
            ShareUtils.share(this, shareContent, false);
            finish();
            return;
        }
        recyclerView.setAdapter(adapter);
        shareDialog = createShareDialog(this, contentView);
    }

    /**
     * The window is stretched to the display's full width, and that width is written back only
     * after show().
     */
    public Dialog createShareDialog(Activity context, final View content) {
        final Dialog dialog = new Dialog(context, R.style.share_dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style);
        dialog.setContentView(content);

        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = display.getWidth();
        dialog.setOnCancelListener(new DialogCancelListener(this));
        dialog.show();
        window.setAttributes(attributes);
        return dialog;
    }




    /**
     * Passing 0, 0 turns off the closing transition animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Results are forwarded to the share provider only when one exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareProvider != null) shareProvider.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        findViewById(R.id.ll_share).setOnClickListener(new ShareAreaClickListener(this));
        initShareContent();
    }

    /**
     * Dismissing the dialog here keeps its window from outliving the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) shareDialog.dismiss();
        if (shareProvider != null) shareProvider.dispose();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareProvider != null) shareProvider.onNewIntent(intent);
    }

    /**
     * Coming back to this activity after it was stopped, for example on return from another app,
     * closes it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        finish();
    }

}
