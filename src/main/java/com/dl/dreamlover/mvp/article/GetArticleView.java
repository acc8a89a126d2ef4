/*
 * Callbacks of GetArticlePresenter, both delivered on the main thread.
 */
package com.dl.dreamlover.mvp.article;

public interface GetArticleView {
    void getArticleSuccess(ArticleVo articleVo);

    void getArticleFailed(String error);
}
