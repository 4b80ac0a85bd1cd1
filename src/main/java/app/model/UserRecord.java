/*
 * Stores a record in Realm with an id, a name, an age and an int named tempReference. Realm needs
 * the no-argument constructor, which gives id 0, an empty name, age 0 and tempReference 0. Each
 * field is public and also has a plain getter and setter.
 */
package app.model;

import io.realm.RealmObject;

public class UserRecord extends RealmObject {
    public int age;
    public long id;
    public String name;
    public int tempReference;

    public UserRecord() {
        // Delegates so that a record built by Realm starts with a non-null empty name.
        this(0L, "", 0, 0);
    }

    public UserRecord(long id, String name, int age, int tempReference) {
        this.id = id;
        this.name = name;
        this.age = age;
        this.tempReference = tempReference;
    }

    public final int getAge() {
        return age;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final int getTempReference() {
        return tempReference;
    }

    public final void setAge(int age) {
        this.age = age;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setTempReference(int tempReference) {
        this.tempReference = tempReference;
    }
}
