// Stand-in for Firestore's @ServerTimestamp: a null Date property marked with it is written as the
// current time. Targets fields and methods only, so Kotlin puts it on a data class's backing field.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ServerTimestamp {
}
