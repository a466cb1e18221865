package com.belnovel.mobile.ble

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object Observables {

    /**
     * Returns an Observable that will mirror the child Observables that are emitted from this Observable; it will issue
     * onComplete when any of the child Observables completes, or when this Observable completes.
     */
    internal fun <T : Any> Observable<Observable<T>>.completeOnChildCompletion(): Observable<Observable<T>> {
        // This never emits, so only its completion matters and the element type is irrelevant.
        val subject = PublishSubject.create<ByteArray>()
        // This fires only once a child is subscribed and completes.
        return this.map { it.doOnComplete { subject.onComplete() } }
                .takeUntil(subject)
    }
}
