/*
 * Parses HTML into styled text, then makes every occurrence of two fixed labels clickable, so a
 * tap opens TextActivity with the label's index as its type.
 */
package com.dl.dreamlover.dl_utils;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dl.dreamlover.dl_main.dl_login.TextActivity;

public class ContentParse {
    /**
     * The index of each label is the type extra that TextActivity receives, so this order sets
     * which page opens.
     */
    private static final String[] LINKS = {"《用户协议》", "《隐私政策》"};

    /** The HTML with links on 《用户协议》 and 《隐私政策》 to TextActivity, type 0 and 1. */
    public static CharSequence getRichText(Context context, String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        // Searches the parsed text, not the HTML, because span offsets count the characters left
        // after tags are removed.
        String plain = text.toString();
        for (int type = 0; type < LINKS.length; type++) {
            // The anonymous span needs an effectively final copy of the loop counter.
            int finalType = type;
            // Restarting at start + 1 finds every occurrence, so a label at offsets 3 and 12 gets
            // two spans; a missing label gives -1 and no span.
            for (int start = plain.indexOf(LINKS[type]); start >= 0; start = plain.indexOf(LINKS[type], start + 1)) {
                // A tap reaches onClick only if the TextView showing this text has a movement
                // method such as LinkMovementMethod.
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(context, TextActivity.class);
                        intent.putExtra("type", finalType);
                        context.startActivity(intent);
                    }
                }, start, start + LINKS[type].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
