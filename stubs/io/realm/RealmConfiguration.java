// Stand-in for Realm's configuration (see Realm): built after Realm.init, holds nothing.
package io.realm;

public final class RealmConfiguration {
    private RealmConfiguration() {
    }

    public static final class Builder {
        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        /**
         * The name is checked but not kept, whereas Realm's builder uses it as the file name.
         */
        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
