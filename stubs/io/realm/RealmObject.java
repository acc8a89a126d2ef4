/* Stand-in for Realm's model base class (see Realm.java). */
package io.realm;

/**
 * Empty here, whereas Realm's class adds methods such as isValid and deleteFromRealm.
 */
public abstract class RealmObject {
}
