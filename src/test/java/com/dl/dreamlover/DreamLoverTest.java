/*
 * Robolectric tests that drive the app's screens: each starts a local HTTP server with the article
 * JSON, or stops it to force a failure, then builds activities, clicks views, runs the main looper
 * and checks views, toasts, dialogs, started intents and the Realm store. The helpers share the
 * activity field: start and fetch replace it, and view, text, click and started read it, so they
 * always act on the newest screen. Realm.init must have run before the test object is built,
 * because the realm field is read then.
 */
package com.dl.dreamlover;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.dreamlover.dl_main.DL_MainActivity;
import com.dl.dreamlover.dl_main.dl_login.DL_LoginActivity;
import com.dl.dreamlover.dl_main.dl_login.TextActivity;
import com.dl.dreamlover.dl_main.dl_mime.DL_ChatActivity;
import com.dl.dreamlover.dl_main.dl_model.ChatModel;
import com.dl.dreamlover.dl_main.dl_model.DL_User;
import com.dl.dreamlover.dl_main.dl_model.MessageModel;
import com.dl.dreamlover.dl_utils.dl_data.UserUtil;
import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DreamLoverTest {
    /**
     * Gson reads single-quoted JSON because it parses leniently. Each link label ends its string,
     * which tapLink relies on, and userProtocol holds # and % so the page check shows the text
     * reaches the WebView unchanged.
     */
    private static final String ARTICLE = "{'userAuthTipTitle':'提示','userAuthTip':'读《隐私政策》','refuseButtonTitle':'不',"
            + "'agreeButtonTitle':'好','pactTipTitle':'同意《用户协议》','userProtocol':'#1 100%','secrecyProtocol':'privacy'}";
    private final Realm realm = Realm.getDefaultInstance();
    private HttpServer server;
    private Activity activity;

    private void serve(String article) throws Exception {
        // Port 0 lets the system pick a free port, and the backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/article", exchange -> {
            byte[] body = article.getBytes("UTF-8");
            // Sending the exact body length before writing lets the client read to the end of the
            // body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // AppUtil reads this property on every fetch, so later requests go to this server until
        // serve is called again.
        System.setProperty("dl.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        idle(); // ButterKnife takes clicks again once the main thread has run
        // Every test calls serve, so server is set here even when the test has already stopped it.
        server.stop(0);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, including the presenter's posted callbacks and
        // ButterKnife's click reset.
        shadowOf(getMainLooper()).idle();
    }

    private void start(Class<? extends Activity> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and its onCreate work has run.
        activity = Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen and waits for the article's answer, two seconds at most. */
    private void fetch(Class<? extends Activity> screen, Intent intent) throws Exception {
        start(screen, intent);
        // Stops at the first dialog, toast or WebView load, after at most 200 rounds of 10 ms;
        // these shadows keep their latest value across screens, so a value left from earlier in
        // the test ends the wait at once.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null && ShadowToast.getLatestToast() == null && html() == null; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    private ShadowWebView.LoadDataWithBaseURL html() {
        // Null on other screens, and on TextActivity until loadDataWithBaseURL has been called.
        return activity instanceof TextActivity ? shadowOf((WebView) view(R.id.webView)).getLastLoadDataWithBaseURL() : null;
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private void click(int id) {
        // Idling after the click runs what the click posted and lets ButterKnife accept the next
        // click.
        view(id).performClick();
        idle();
    }

    private Intent started() {
        // Each call takes one started intent off Robolectric's record, so a second call does not
        // return the same intent again.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the link at the end of the text; returns the type of the page that it opens. */
    private int tapLink(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Takes the first clickable span over the last character, so it works only when the link
        // ends the text.
        text.getSpans(text.length() - 1, text.length(), ClickableSpan.class)[0].onClick(view);
        Intent intent = started();
        assertEquals(TextActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("type", -1);
    }

    @Test
    public void loginShowsTheArticleWithLinksAndTheConsentDialog() throws Exception {
        serve(ARTICLE);
        fetch(DL_LoginActivity.class, null);
        // userAgreementTv holds the agreement prompt, whose 《用户协议》 link gives type 0.
        assertEquals(0, tapLink(view(R.id.userAgreementTv)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        View root = dialog.findViewById(R.id.contentTv).getRootView();
        // Joins the title, the content and the two button labels in order: 提示 + 读《隐私政策》 + 不 + 好.
        assertEquals("提示读《隐私政策》不好", text(root, R.id.titleTv) + text(root, R.id.contentTv) + text(root, R.id.dismissTv) + text(root, R.id.confirmTv));
        // The 《隐私政策》 link in the dialog text gives type 1.
        assertEquals(1, tapLink(root.findViewById(R.id.contentTv)));
        root.findViewById(R.id.dismissTv).performClick();
        assertFalse(dialog.isShowing());
        // Clears the closed dialog so that the second fetch waits for the new screen's dialog
        // instead of ending at once.
        ShadowDialog.reset();
        fetch(DL_LoginActivity.class, null);
        // Confirming without the checkbox ticked shows a toast and still closes the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        assertEquals("请勾选用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkboxTogglesAndLoginCreatesTheUserOnce() throws Exception {
        serve(ARTICLE);
        // The server is stopped before the fetch, so the article fails; server stays set for
        // tearDown.
        server.stop(0);
        fetch(DL_LoginActivity.class, null);
        // With no article there is no agreement text and no consent dialog; fetch waits for a
        // toast or for two seconds.
        assertEquals("", text(R.id.userAgreementTv));
        assertNull(ShadowDialog.getLatestDialog());
        click(R.id.checkTv);
        // The first tap ticks the box (pick_p), and the second, at 671, clears it again (pick_n).
        assertEquals(R.mipmap.pick_p, shadowOf(view(R.id.checkTv).getBackground()).getCreatedFromResId());
        click(R.id.checkTv);
        assertEquals(R.mipmap.pick_n, shadowOf(view(R.id.checkTv).getBackground()).getCreatedFromResId());
        // Logging in with the box clear shows a toast and keeps the screen open.
        click(R.id.loginTv);
        assertEquals("请阅读并勾选用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Two full logins each close the login screen and open the main screen, yet the store
        // still holds a single user, Nova.
        for (int i = 0; i < 2; i++) {
            login();
            assertTrue(activity.isFinishing());
            assertEquals(DL_MainActivity.class.getName(), started().getComponent().getClassName());
        }
        assertEquals("Nova", UserUtil.getUser().getNick());
        assertEquals(1, realm.where(DL_User.class).findAll().size());
    }

    private String page(Intent intent) throws Exception {
        fetch(TextActivity.class, intent);
        // Gives only the title when the page loaded nothing into its WebView.
        return text(R.id.title) + (html() == null ? "" : html().data);
    }

    @Test
    public void textPageShowsTheTextOfItsTypeOrTheError() throws Exception {
        serve(ARTICLE);
        // Type 1 shows the privacy policy; with no extra, at 693, the page falls back to the user
        // agreement.
        assertEquals("隐私政策privacy", page(new Intent().putExtra("type", 1)));
        assertEquals("用户协议#1 100%", page(null));
        click(R.id.backTv);
        assertTrue(activity.isFinishing());
        server.stop(0);
        // A null article shows the title with no content and no toast, so this fetch runs its full
        // two seconds.
        serve("null");
        assertEquals("用户协议", page(null));
        assertNull(ShadowToast.getLatestToast());
        server.stop(0);
        // With the server stopped, the page shows the connection error in a toast.
        page(null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("refused"));
    }

    private void login() {
        // Each login starts a new login screen, ticks the box and taps login.
        start(DL_LoginActivity.class, null);
        click(R.id.checkTv);
        click(R.id.loginTv);
    }

    /** Logs in, stores the user Amy (7) and opens the chat with her. */
    private void chatWithAmy() throws Exception {
        serve(ARTICLE);
        // Stopping the server makes the login screen's article fetch fail, so login proceeds with
        // no consent dialog.
        server.stop(0);
        login();
        realm.beginTransaction();
        DL_User amy = realm.createObject(DL_User.class);
        amy.setUserId(7);
        amy.setNick("Amy");
        realm.commitTransaction();
        // Amy is created straight in the store, and started() then picks up the chat intent that
        // jump launched.
        DL_ChatActivity.jump(activity, 7);
        start(DL_ChatActivity.class, started());
    }

    private int listed() {
        return ((RecyclerView) view(R.id.cRlv)).getAdapter().getItemCount();
    }

    @Test
    public void chatOpensTheConversationAndSendsMessages() throws Exception {
        chatWithAmy();
        assertEquals("Amy", text(R.id.titleTv));
        TextView input = view(R.id.messageEt);
        // A blank input is rejected with a toast; " hi " at 737 is sent trimmed and the input is
        // cleared.
        input.setText(" ");
        click(R.id.sendTv);
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        input.setText(" hi ");
        click(R.id.sendTv);
        assertEquals("", text(R.id.messageEt));
        input.setText("by keyboard");
        // The keyboard's done action sends the text just as the send button does.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(2, listed());
        // The two messages are stored as 2000 and 2001 in thread 500, and the thread to user 7
        // records 2001 as its last message.
        assertEquals("hi", realm.where(ChatModel.class).equalTo("id", 2000).equalTo("chatId", 500).findFirst().getContent());
        assertNotNull(realm.where(MessageModel.class).equalTo("toUserId", 7).equalTo("lastChatId", 2001).findFirst());
        // Reopening with the same intent reloads both messages and does not create a second
        // thread.
        start(DL_ChatActivity.class, activity.getIntent());
        assertEquals(2, listed());
        assertEquals(1, realm.where(MessageModel.class).findAll().size());
    }

    @Test
    public void mainScreenOpensTheReadOnlySystemThreadCreatedOnce() throws Exception {
        chatWithAmy();
        // Opens the system thread twice to show that the second visit creates nothing new.
        for (int i = 0; i < 2; i++) {
            start(DL_MainActivity.class, null);
            click(R.id.systemTv);
            start(DL_ChatActivity.class, started());
            assertEquals("系统消息", text(R.id.titleTv));
            // The system thread is read-only, so its menu and send bar are hidden and its list
            // shows one placeholder message.
            assertEquals(View.GONE, view(R.id.moreTv).getVisibility());
            assertEquals(View.GONE, view(R.id.sendLl).getVisibility());
            assertEquals(1, listed());
        }
        assertEquals("暂无系统消息", realm.where(ChatModel.class).equalTo("chatId", 10000).findFirst().getContent());
        // The counts after two visits match a single creation of the system thread and its user.
        assertEquals(3, realm.where(DL_User.class).findAll().size());
        assertEquals(2, realm.where(MessageModel.class).findAll().size());
    }

    @Test
    public void reportMenuReportsAndBackFinishes() throws Exception {
        chatWithAmy();
        click(R.id.moreTv);
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        ((ListView) fragments.findFragmentByTag("tag").getView()).performItemClick(null, 0, 0);
        // Dismissing removes the fragment through a posted transaction, so the looper has to run
        // before the lookup returns null.
        idle();
        assertEquals("已举报", ShadowToast.getTextOfLatestToast());
        assertNull(fragments.findFragmentByTag("tag"));
        click(R.id.backTv);
        assertTrue(activity.isFinishing());
    }
}
