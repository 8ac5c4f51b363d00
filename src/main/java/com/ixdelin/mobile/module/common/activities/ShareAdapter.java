/*
 * Lists as share targets the platforms whose app is installed, and on a tap shares the activity's
 * current share item through that app. It works through fields of ShareActivity: the constructor
 * fills shareTargets, binding reads it, and a tap sets shareProvider, reads shareItem and
 * dismisses shareDialog. shareItem is read at tap time, so a picture that ShareLogoLoader put in
 * place earlier is included.
 */
package com.ixdelin.mobile.module.common.activities;

import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdelin.mobile.module.common.R;
import com.maxleap.social.thirdparty.share.ShareProvider;

import java.util.ArrayList;

/**
 * The share targets of a ShareActivity: the platforms whose app is installed, each an icon over
 * its title. A tap shares the activity's share item there and closes the dialog.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    /**
     * Two entries point to the same package, so those two targets are shown together or not at
     * all.
     */
    private static final ShareTarget[] PLATFORMS = {
            new ShareTarget(R.string.mcommon_share_wechat, R.drawable.mcommon_share_wechat, "com.tencent.mm"),
            new ShareTarget(R.string.mcommon_share_moments, R.drawable.mcommon_share_moments, "com.tencent.mm"),
            new ShareTarget(R.string.mcommon_share_qq, R.drawable.mcommon_share_qq, "com.tencent.mobileqq")};

    private final ShareActivity activity;

    public ShareAdapter(ShareActivity activity) {
        this.activity = activity;
        // The adapter fills the activity's target list itself, and each new adapter replaces the
        // list.
        activity.shareTargets = new ArrayList<>();
        PackageManager packageManager = activity.getPackageManager();
        for (ShareTarget target : PLATFORMS) {
            try {
                // getPackageInfo throws NameNotFoundException for an app that is not installed,
                // which skips that target.
                packageManager.getPackageInfo(target.getPackageName(), 0);
                activity.shareTargets.add(target);
            } catch (PackageManager.NameNotFoundException e) {
                // The platform's app is not installed: no target for it.
            }
        }
    }

    /**
     * Counts only the installed targets, so it is 0 when none of the three apps is present.
     */
    public int getTargetCount() {
        return activity.shareTargets.size();
    }

    @Override
    public int getItemCount() {
        return getTargetCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a plain TextView built in code, with no layout file.
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShareTarget target = activity.shareTargets.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(target.getTitle());
        // The second argument is the top drawable, which puts the icon above the title.
        view.setCompoundDrawablesWithIntrinsicBounds(0, target.getIcon(), 0, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.shareProvider = new ShareProvider(activity, target.getPackageName());
                activity.shareProvider.shareItem(activity.shareItem);
                // dismiss, unlike cancel, does not fire the cancel listener that finishes the
                // activity, so the screen stays open while the provider shares.
                activity.shareDialog.dismiss();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
