// Stand-in for Realm's model base class (see Realm): an empty base.
package io.realm;

public abstract class RealmObject {
}
