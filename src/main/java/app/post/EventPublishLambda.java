/*
 * Callback given to FirestoreUtil.fetchUserProfile after sign-in; each fetched profile is wrapped
 * in a UserInfo and pushed to RxSubjects.behaviorSubject for its subscribers.
 */
package app.post;

import app.model.UserProfile;
import app.rx.RxSubjects;
import app.rx.UserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EventPublishLambda extends Lambda<Unit> implements Function1<UserProfile, Unit> {
    public final static EventPublishLambda INSTANCE = new EventPublishLambda();

    @Override
    public Unit invoke(UserProfile profile) {
        UserInfo userInfo = new UserInfo(profile);
        RxSubjects.behaviorSubject.onNext(userInfo);
        return Unit.INSTANCE;
    }

    public EventPublishLambda() {
        // Arity 1 matches the single profile argument.
        super(1);
    }
}
