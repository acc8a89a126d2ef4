/*
 * Realm model of a user profile, with nick, avatar, age and sex; master marks the logged-in user
 * that UserUtil.getUser finds.
 */
package com.dl.dreamlover.dl_main.dl_model;

import io.realm.RealmObject;

public class DL_User extends RealmObject {
    private long userId;
    /**
     * The login test logs in twice and still finds just one stored user, so only one user carries
     * this flag.
     */
    private boolean master;
    private String nick;
    private String face;
    private int age;
    private int sex;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
