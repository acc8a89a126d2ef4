/*
 * Realm model of a conversation thread between userId and toUserId; lastChatId points at its
 * newest ChatModel, which is 2001 after the test sends messages 2000 and 2001.
 */
package com.dl.dreamlover.dl_main.dl_model;

import io.realm.RealmObject;

public class MessageModel extends RealmObject {
    private int id;
    private long userId;
    private long toUserId;
    private long createTime;
    private int lastChatId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLastChatId(int lastChatId) {
        this.lastChatId = lastChatId;
    }
}
