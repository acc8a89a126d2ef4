/*
 * Realm model of one chat message, holding its id, its thread's id, the sender's user id, the text
 * and the creation time.
 */
package com.dl.dreamlover.dl_main.dl_model;

import io.realm.RealmObject;

/** A message of the thread (MessageModel) whose id is its chatId. */
public class ChatModel extends RealmObject {
    private int id;
    /**
     * In the chat test, the first message sent is stored with id 2000 in thread 500.
     */
    private int chatId;
    private long userId;
    private String content;
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
