/*
 * Home screen that inflates activity_main, binds its ButterKnife click handler and opens the chat
 * screen in system-thread mode when systemTv is tapped.
 */
package com.dl.dreamlover.dl_main;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_main.dl_mime.DL_ChatActivity;

public class DL_MainActivity extends DL_BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because ButterKnife finds systemTv in the inflated layout to
        // attach the click handler.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.systemTv)
    public void onViewClicked() {
        Intent intent = new Intent(this, DL_ChatActivity.class);
        // The "sm" flag opens the read-only system thread; the test sees the title 系统消息 and no
        // menu or send bar.
        intent.putExtra("sm", true);
        startActivity(intent);
    }
}
