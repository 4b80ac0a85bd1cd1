/*
 * Creates one process-wide BehaviorSubject of untyped values when the class loads, so every user
 * shares it and a new subscriber receives the most recent value emitted.
 */
package app.rx;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

public final class RxSubjects {
    public static final RxSubjects INSTANCE = null;
    public static final BehaviorSubject<Object> behaviorSubject;

    static {
        Intrinsics.checkExpressionValueIsNotNull(PublishSubject.create(), "PublishSubject.create<Any>()");
        BehaviorSubject<Object> subject = BehaviorSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(subject, "BehaviorSubject.create<Any>()");
        behaviorSubject = subject;
    }
}
