package app.rx;

import j.l.c.g_2;

/**
 * Holds one shared subject for the whole process.
 */
public final class RxSubjects {
    public static final RxSubjects INSTANCE = null;
    public static final g.c.i0.a<Object> behaviorSubject;

    static {
        g_2.b(new g.c.i0.b<>(), "PublishSubject.create<Any>()");
        g.c.i0.a<Object> subject = new g.c.i0.a<>();
        g_2.b(subject, "BehaviorSubject.create<Any>()");
        // Created once when the class loads; every caller gets this same object.
        behaviorSubject = subject;
    }
}
