/*
 * Runs the login screen, where the user must tick an agreement box before entering the app. On
 * creation it binds views, loads a logo from the server's static URL and requests article data.
 * When the article arrives, the agreement line becomes tappable rich text and a consent dialog
 * opens. Tapping login with the box ticked creates a local Realm user if none is stored, then
 * opens the main screen and closes this one. Tapping login without the tick shows a toast.
 */
package com.dl.dreamlover.dl_main.dl_login;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_main.DL_MainActivity;
import com.dl.dreamlover.dl_main.dl_model.DL_User;
import com.dl.dreamlover.dl_utils.ContentParse;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;
import com.dl.dreamlover.dl_utils.dl_data.UserUtil;
import com.dl.dreamlover.dl_utils.dl_dialog.PPDialog;
import com.dl.dreamlover.mvp.article.ArticleVo;
import com.dl.dreamlover.mvp.article.GetArticlePresenter;
import com.dl.dreamlover.mvp.article.GetArticleView;

import io.realm.Realm;

public class DL_LoginActivity extends DL_BaseActivity implements GetArticleView {
    @BindView(R.id.checkTv)
    TextView checkTv;
    @BindView(R.id.loginIv)
    ImageView loginIv;
    @BindView(R.id.loginTv)
    TextView loginTv;
    @BindView(R.id.userAgreementTv)
    TextView userAgreementTv;
    /**
     * Login gate toggled by checkTv. It starts false on every creation, so the box must be ticked
     * again each time this screen is built.
     */
    private boolean check = false;
    /**
     * Set only in getArticleSuccess, and showPPUA reads it without a check, so the dialog can only
     * be built after a successful fetch.
     */
    private ArticleVo mArticleVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Glide.with(this).load(AppUtil.getLoadDataResponse().getStaticUrl() + "upload/100-120/15916092735277530.png").into(loginIv);
        // The presenter reports back through this activity's getArticleSuccess or getArticleFailed
        // callbacks.
        new GetArticlePresenter(this).getArticleData();
    }

    @OnClick({R.id.checkTv, R.id.loginTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkTv:
                // Flips the flag and swaps the background so the box's look always matches the
                // state login checks.
                if (check) {
                    checkTv.setBackgroundResource(R.mipmap.pick_n);
                    check = false;
                } else {
                    checkTv.setBackgroundResource(R.mipmap.pick_p);
                    check = true;
                }
                break;
            case R.id.loginTv:
                if (check) {
                    // A default profile is written only when no user is stored, so a returning
                    // user keeps their record. The userId is the current time in milliseconds, for
                    // example 1700000000000.
                    if (UserUtil.getUser() == null) {
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        DL_User dlUser = realm.createObject(DL_User.class);
                        dlUser.setSex(1);
                        dlUser.setNick("Nova");
                        dlUser.setAge(18);
                        dlUser.setFace(AppUtil.getLoadDataResponse().getStaticUrl() + "upload/100-170/15905788980101981.jpg");
                        dlUser.setUserId(System.currentTimeMillis());
                        dlUser.setMaster(true);
                        // The commit must come before close, because close releases this Realm
                        // instance and the object created from it.
                        realm.commitTransaction();
                        realm.close();
                    }
                    startActivity(DL_MainActivity.class);
                    // Finishing removes the login screen from the back stack, so pressing back on
                    // the main screen does not return here.
                    finish();
                } else {
                    showToast("请阅读并勾选用户协议和隐私政策");
                }
                break;
        }
    }


    /**
     * setCancelable(false) means back presses and outside taps do nothing, so only the two buttons
     * close the dialog. Both buttons only dismiss it, and the confirm button also shows a toast.
     */
    private void showPPUA() {
        PPDialog ppDialog = new PPDialog(this);
        ppDialog.titleTv.setText(mArticleVo.getUserAuthTipTitle());
        ppDialog.contentTv.setText(ContentParse.getRichText(this, mArticleVo.getUserAuthTip()));
        ppDialog.contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog ppuaDialog = new AlertDialog.Builder(this)
                .setView(ppDialog)
                .setCancelable(false)
                .create();
        // A transparent window background lets the PPDialog layout's own shape show instead of the
        // default dialog frame.
        ppuaDialog.getWindow().setBackgroundDrawableResource(R.color.transparency);

        ppDialog.dismissTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppuaDialog.dismiss();
            }
        });
        ppDialog.confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(DL_LoginActivity.this, "请勾选用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                ppuaDialog.dismiss();
            }
        });
        ppDialog.dismissTv.setText(mArticleVo.getRefuseButtonTitle());
        ppDialog.confirmTv.setText(mArticleVo.getAgreeButtonTitle());
        ppuaDialog.show();
    }

    @Override
    public void getArticleSuccess(ArticleVo articleVo) {
        this.mArticleVo = articleVo;
        userAgreementTv.setText(ContentParse.getRichText(this, articleVo.getPactTipTitle()));
        // Without LinkMovementMethod, links in the rich text would display but not respond to
        // taps.
        userAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        // The consent dialog is shown again each time article data arrives.
        showPPUA();

    }

    /**
     * A failure is ignored, so no dialog appears and the agreement line keeps its layout text.
     */
    @Override
    public void getArticleFailed(String error) {

    }
}
