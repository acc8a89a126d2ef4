/*
 * Custom view for the consent dialog that inflates dialog_pp into itself and binds the title, the
 * content and the two button views for callers to fill and wire.
 */
package com.dl.dreamlover.dl_utils.dl_dialog;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dl.dreamlover.R;

public class PPDialog extends FrameLayout {
    @BindView(R.id.titleTv)
    public TextView titleTv;
    @BindView(R.id.contentTv)
    public TextView contentTv;
    @BindView(R.id.dismissTv)
    public TextView dismissTv;
    @BindView(R.id.confirmTv)
    public TextView confirmTv;

    public PPDialog(Context context) {
        super(context);
        inflate(context, R.layout.dialog_pp, this);
        // Comes after inflate so the bound ids exist in the view tree; ButterKnife fails if a
        // required view is missing.
        ButterKnife.bind(this);
    }
}
