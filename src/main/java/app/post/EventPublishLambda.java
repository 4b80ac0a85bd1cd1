package app.post;

import app.model.UserProfile;
import app.rx.RxSubjects;
import app.rx.UserInfo;

/**
 * Wraps the fetched profile in a UserInfo and emits it on RxSubjects.behaviorSubject.
 */
public final class EventPublishLambda extends j.l.c.h_2 implements j.l.b.l_2<UserProfile, j.i_2> {
    public final static EventPublishLambda INSTANCE = new EventPublishLambda();

    @Override
    public j.i_2 c(UserProfile profile) {
        UserInfo userInfo = new UserInfo(profile);
        RxSubjects.behaviorSubject.onNext(userInfo);
        return j.i_2.a;
    }

    public EventPublishLambda() {
        super(1);
    }
}
