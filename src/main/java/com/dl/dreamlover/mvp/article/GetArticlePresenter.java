/*
 * Loads the JSON at the server's article path on a new thread for each call, then hands
 * GetArticleView either the parsed ArticleVo or an error message.
 */
package com.dl.dreamlover.mvp.article;

import android.os.Handler;
import android.os.Looper;

import com.dl.dreamlover.dl_utils.dl_data.AppUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Fetches the article off the main thread; answers the view on the main thread. */
public class GetArticlePresenter {
    private final GetArticleView view;
    /**
     * Tied to the main looper, so both callbacks run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GetArticlePresenter(GetArticleView view) {
        this.view = view;
    }

    public void getArticleData() {
        new Thread(() -> {
            // Try-with-resources closes the stream on both the success path and the failure path.
            try (Reader reader = new InputStreamReader(new URL(AppUtil.getLoadDataResponse().getStaticUrl() + "article").openStream(), StandardCharsets.UTF_8)) {
                // A body of null makes Gson return null, which reaches getArticleSuccess rather
                // than the failure path, as the text-page test expects.
                ArticleVo articleVo = new Gson().fromJson(reader, ArticleVo.class);
                mainHandler.post(() -> view.getArticleSuccess(articleVo));
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> view.getArticleFailed(e.getMessage()));
            }
        }).start();
    }
}
