package app.ui.upload

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** The upload events of one UploadDialog; post from any thread. */
class UploadSubject {

    /**
     * toSerialized keeps onNext calls from several threads from overlapping. A PublishSubject
     * reaches only current subscribers, so events posted before anyone subscribes are lost.
     */
    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        subject.onNext(event)
    }

    fun toObservable(): Observable<Any> = subject
}
