/*
 * Bottom-anchored dialog fragment that lists strings and passes the tapped one to a listener,
 * closing itself if asked to. Builder fills the fields of one new instance and then shows it.
 * onCreateView turns the array into a ListView, and onStart, which runs once the dialog window
 * exists, pins that window to the bottom at full width.
 */
package com.dl.dreamlover.dl_utils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class BottomPopUpDialog extends DialogFragment {
    private String[] dialogData;
    private BottomPopDialogOnClickListener listener;
    /**
     * When false, the dialog stays open after a tap and the caller has to dismiss it.
     */
    private boolean callBackDismiss;

    public interface BottomPopDialogOnClickListener {
        void onDialogClick(String txt);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, dialogData));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes dialogData directly because the ArrayAdapter lists the same array
            // in order, so the report menu's first item is position 0; listener has to be set
            // before any tap.
            listener.onDialogClick(dialogData[position]);
            if (callBackDismiss) dismiss();
        });
        return listView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() has a window here because onStart runs after the dialog is created, and
        // gravity BOTTOM anchors it to the screen bottom.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        /**
         * Each Builder wraps a single dialog instance, so every setter and show act on that same
         * fragment.
         */
        private final BottomPopUpDialog dialog = new BottomPopUpDialog();

        public Builder setCallBackDismiss(boolean callBackDismiss) {
            dialog.callBackDismiss = callBackDismiss;
            return this;
        }

        public Builder setDialogData(String[] dialogData) {
            dialog.dialogData = dialogData;
            return this;
        }

        public Builder setItemOnListener(BottomPopDialogOnClickListener listener) {
            dialog.listener = listener;
            return this;
        }

        public void show(FragmentManager manager, String tag) {
            dialog.show(manager, tag);
        }
    }
}
