/* Stand-in for Realm's query results (see Realm.java): a snapshot list. */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A copied list here, whereas Realm's results stay live and update.
 */
public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> rows) {
        super(rows);
    }
}
