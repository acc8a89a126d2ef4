package com.dl.dreamlover.mvp.article;

public interface GetArticleView {
    void getArticleSuccess(ArticleVo mArticleVo);

    void getArticleFailed(String error);
}
