/*
 * Runs a chat screen whose data lives entirely in Realm. A MessageModel is the conversation
 * between the current user and a partner, and each ChatModel is one message, linked to its
 * conversation by chatId equal to the MessageModel id. When the "sm" extra is true, the screen
 * becomes a read-only system notice view built on records with the fixed id 10000. onCreate opens
 * a Realm instance kept until onDestroy and looks up the partner. initData then ensures a
 * conversation exists, so initView can query its messages. Sending writes a ChatModel, updates the
 * conversation's lastChatId and reloads the list.
 */
package com.dl.dreamlover.dl_main.dl_mime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_main.dl_model.ChatModel;
import com.dl.dreamlover.dl_main.dl_model.DL_User;
import com.dl.dreamlover.dl_main.dl_model.MessageModel;
import com.dl.dreamlover.dl_utils.BottomPopUpDialog;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;
import com.dl.dreamlover.dl_utils.dl_data.UserUtil;
import com.dl.dreamlover.dl_utils.dl_system.ScreenUtil;
import com.dl.dreamlover.dl_utils.dl_system.SpacesItemDecoration;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class DL_ChatActivity extends DL_BaseActivity {
    @BindView(R.id.backTv)
    TextView backTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.moreTv)
    TextView moreTv;
    @BindView(R.id.cRlv)
    RecyclerView cRlv;
    @BindView(R.id.messageEt)
    EditText messageEt;
    @BindView(R.id.sendTv)
    TextView sendTv;
    @BindView(R.id.sendCv)
    CardView sendCv;
    @BindView(R.id.sendLl)
    LinearLayout sendLl;
    /**
     * Partner id from the intent, or -1 when the extra is missing.
     */
    private long userId;
    private DL_User userModel;
    private DL_User user;
    private MessageModel messageModel;
    /**
     * Opened in onCreate and closed in onDestroy. Every managed object held in these fields
     * belongs to it and must not be used after close.
     */
    private Realm realm;
    private boolean sm;
    private DL_ChatAdapter chatAdapter;

    /**
     * Never sets "sm", so chats opened this way are always ordinary two-person chats.
     */
    public static void jump(Context context, long userId) {
        Intent intent = new Intent(context, DL_ChatActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        userId = getIntent().getLongExtra("userId", -1);
        realm = Realm.getDefaultInstance();
        sm = getIntent().getBooleanExtra("sm", false);
        user = UserUtil.getUser();
        // In system mode, initData replaces this lookup with the id-10000 user.
        userModel = realm.where(DL_User.class)
                .equalTo("userId", userId)
                .findFirst();
        // System mode hides the report button and the input row, so the screen is view-only.
        if (sm) {
            moreTv.setVisibility(View.GONE);
            sendLl.setVisibility(View.GONE);
        }

        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void initData() {
        if (sm) {
            titleTv.setText("系统消息");
            sendCv.setVisibility(View.GONE);
            //添加通知
            realm.beginTransaction();
            DL_User dlUser = realm.where(DL_User.class)
                    .equalTo("userId", 10000)
                    .findFirst();
            // Get-or-create for the system sender with userId 10000, so repeat visits reuse one
            // record.
            if (dlUser == null) {
                userModel = realm.createObject(DL_User.class);
                userModel.setUserId(10000);
                userModel.setFace(AppUtil.getLoadDataResponse().getStaticUrl() + "upload/100-156/1585902947092230.png");
                userModel.setNick("系统消息");
            } else {
                userModel = realm.where(DL_User.class)
                        .equalTo("userId", 10000)
                        .findFirst();
            }


            MessageModel systemChat = realm.where(MessageModel.class)
                    .equalTo("id", 10000)
                    .findFirst();
            // The system conversation runs from the system user to the current user, so a stored
            // current user must exist at this point.
            if (systemChat == null) {
                messageModel = realm.createObject(MessageModel.class);
                messageModel.setId(10000);
                messageModel.setUserId(userModel.getUserId());
                messageModel.setToUserId(user.getUserId());
                messageModel.setCreateTime(System.currentTimeMillis());
            } else {
                messageModel = realm.where(MessageModel.class)
                        .equalTo("id", 10000)
                        .findFirst();
            }


            ChatModel chatModel = realm.where(ChatModel.class)
                    .equalTo("id", 10000)
                    .findFirst();
            // The placeholder's chatId equals the conversation id 10000, which is what the chatId
            // query in initView matches.
            if (chatModel == null) {
                chatModel = realm.createObject(ChatModel.class);
                chatModel.setId(10000);
                chatModel.setUserId(userModel.getUserId());
                chatModel.setChatId(chatModel.getId());
                chatModel.setContent("暂无系统消息");
            }

            realm.commitTransaction();

        } else {
            sendCv.setVisibility(View.VISIBLE);
            if (userModel != null)
                titleTv.setText(userModel.getNick());
            // Direction matters here: only a conversation with the current user as userId and the
            // partner as toUserId matches, not one with the ids swapped.
            messageModel = realm.where(MessageModel.class)
                    .equalTo("userId", user.getUserId())
                    .equalTo("toUserId", userModel.getUserId())
                    .findFirst();
            if (messageModel == null) {
                // New conversation ids are 500 plus the count of all conversations. For example, 3
                // stored conversations give id 503, and none gives 500.
                int id = 500;
                if (realm.where(MessageModel.class).findAll() != null && realm.where(MessageModel.class).findAll().size() != 0) {
                    id += realm.where(MessageModel.class).findAll().size();
                }
                // The lookup and count run before the transaction; only the write needs one.
                realm.beginTransaction();
                messageModel = realm.createObject(MessageModel.class);
                messageModel.setId(id);
                messageModel.setCreateTime(System.currentTimeMillis());
                messageModel.setUserId(user.getUserId());
                messageModel.setToUserId(userModel.getUserId());
                realm.commitTransaction();
            }
        }


    }

    private void initView() {
        cRlv.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new DL_ChatAdapter();
        cRlv.setAdapter(chatAdapter);
        cRlv.addItemDecoration(new SpacesItemDecoration(ScreenUtil.dip2px(this, 15), ScreenUtil.dip2px(this, 15)));
        // Only messages whose chatId equals this conversation's id are listed, which includes the
        // placeholder in system mode.
        RealmResults<ChatModel> chatModels = realm.where(ChatModel.class)
                .equalTo("chatId", messageModel.getId())
                .findAll();
        chatAdapter.setData(chatModels);
        messageEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the send or done action, or an Enter key press. Returning false lets the
                // keyboard continue its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    if (messageEt.getText().toString().trim().equals("")) {
                        showToast("输入不能为空");
                    } else {
                        realm.beginTransaction();
                        // Message ids are 2000 plus the count of all stored messages in every
                        // chat. For example, 5 stored rows give id 2005.
                        int i = 2000;
                        if (realm.where(ChatModel.class).findAll() != null && realm.where(ChatModel.class).findAll().size() != 0) {
                            i += realm.where(ChatModel.class).findAll().size();
                        }
                        ChatModel chatModel = realm.createObject(ChatModel.class);
                        chatModel.setId(i);
                        chatModel.setChatId(messageModel.getId());
                        chatModel.setUserId(user.getUserId());
                        chatModel.setContent(messageEt.getText().toString().trim());
                        chatModel.setCreateTime(System.currentTimeMillis());
                        // Points the conversation at its newest message id.
                        messageModel.setLastChatId(i);
                        realm.commitTransaction();
                        List<ChatModel> chatModels = realm.where(ChatModel.class)
                                .equalTo("chatId", messageModel.getId())
                                .findAll();
                        chatAdapter.setData(chatModels);
                        // The list holds at least the message just added, so the position is never
                        // negative.
                        cRlv.scrollToPosition(chatModels.size() - 1);
                        messageEt.setText("");

                    }
                }
                return false;
            }
        });
    }

    @OnClick({R.id.backTv, R.id.moreTv, R.id.sendTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.moreTv:
                // Only the item whose text equals the shown literal reacts, and it just shows a
                // toast. Nothing is stored.
                new BottomPopUpDialog.Builder()
                        .setCallBackDismiss(true)
                        .setDialogData(getResources().getStringArray(R.array.report))
                        .setItemOnListener(new BottomPopUpDialog.BottomPopDialogOnClickListener() {
                            @Override
                            public void onDialogClick(String txt) {
                                if (txt.equals("举报")) {
                                    showToast("已举报");
                                }
                            }
                        }).show(getSupportFragmentManager(), "tag");
                break;
            case R.id.sendTv:
                // Repeats the editor-action send steps exactly, so any change to one path must be
                // mirrored in the other.
                if (messageEt.getText().toString().trim().equals("")) {
                    showToast("输入不能为空");
                } else {
                    realm.beginTransaction();
                    int i = 2000;
                    if (realm.where(ChatModel.class).findAll() != null && realm.where(ChatModel.class).findAll().size() != 0) {
                        i += realm.where(ChatModel.class).findAll().size();
                    }
                    ChatModel chatModel = realm.createObject(ChatModel.class);
                    chatModel.setId(i);
                    chatModel.setChatId(messageModel.getId());
                    chatModel.setUserId(user.getUserId());
                    chatModel.setContent(messageEt.getText().toString().trim());
                    chatModel.setCreateTime(System.currentTimeMillis());
                    messageModel.setLastChatId(i);
                    realm.commitTransaction();

                    List<ChatModel> chatModels = realm.where(ChatModel.class)
                            .equalTo("chatId", messageModel.getId())
                            .findAll();
                    chatAdapter.setData(chatModels);
                    cRlv.scrollToPosition(chatModels.size() - 1);
                    messageEt.setText("");
                }
                break;
        }
    }
}
