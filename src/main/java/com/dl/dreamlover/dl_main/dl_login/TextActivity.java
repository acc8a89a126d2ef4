/*
 * Shows either the user agreement or the privacy policy in a WebView, chosen by the "type" intent
 * extra. A value of 0 selects the agreement and any other value the policy. The title is set at
 * once, then article data is fetched. On success the chosen HTML is loaded, and on failure the
 * error text appears as a toast.
 */
package com.dl.dreamlover.dl_main.dl_login;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_utils.WebViewSettingUtil;
import com.dl.dreamlover.mvp.article.ArticleVo;
import com.dl.dreamlover.mvp.article.GetArticlePresenter;
import com.dl.dreamlover.mvp.article.GetArticleView;

public class TextActivity extends DL_BaseActivity implements GetArticleView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webView)
    WebView webView;
    private GetArticlePresenter getArticlePresenter;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // A missing extra defaults to 0, so the user agreement is shown.
        type = getIntent().getIntExtra("type", 0);
        title.setText(type == 0 ? "用户协议" : "隐私政策");
        getArticlePresenter = new GetArticlePresenter(this);
        getArticlePresenter.getArticleData();
    }

    // back button
    @OnClick(R.id.backTv)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void getArticleSuccess(ArticleVo articleVo) {
        // A null result leaves the WebView blank and the title unchanged.
        if (articleVo == null) return;
        // Settings are applied before loading, so the page renders with them from the start.
        WebViewSettingUtil.setWebViewSetting(webView.getSettings());
        // Loaded as it is, in UTF-8, so "#" and "%" in the HTML are not read as URL syntax.
        webView.loadDataWithBaseURL(null, type == 0 ? articleVo.getUserProtocol() : articleVo.getSecrecyProtocol(), "text/html", "UTF-8", null);
    }

    @Override
    public void getArticleFailed(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
