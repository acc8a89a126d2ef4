/*
 * Queries the default Realm for the user flagged master; Realm.init must already have run, and the
 * first match wins if several exist.
 */
package com.dl.dreamlover.dl_utils.dl_data;

import com.dl.dreamlover.dl_main.dl_model.DL_User;

import io.realm.Realm;

public class UserUtil {
    /** The user who logged in, or null. */
    public static DL_User getUser() {
        return Realm.getDefaultInstance().where(DL_User.class)
                .equalTo("master", true)
                .findFirst();
    }
}
