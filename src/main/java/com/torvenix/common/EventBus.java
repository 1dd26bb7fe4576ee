/*
 * App-wide bus on one PublishSubject: post reaches only current subscribers, with no replay of
 * earlier events, and toObservable keeps events of the given class or its subclasses.
 */
package com.torvenix.common;

import rx.Observable;
import rx.subjects.PublishSubject;

public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final PublishSubject<Object> bus = PublishSubject.create();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        // Delivered on the posting thread; subscribers switch threads themselves if they need to.
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
