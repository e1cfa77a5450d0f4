/*
 * send delivers each event to everyone subscribed through toObservable at that moment.
 */
package app.valmera.utils.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject
import javax.inject.Singleton

/** The app-wide event bus. */
@Singleton
class RxBus @Inject constructor() {

    /**
     * Serialized so that send may run on several threads at once.
     */
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun send(event: Any) {
        bus.onNext(event)
    }

    fun toObservable(): Observable<Any> = bus
}
