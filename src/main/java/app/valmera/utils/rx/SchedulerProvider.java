/*
 * Supplies the schedulers ResourcePresenter subscribes on (io) and observes results on (ui).
 */
package app.valmera.utils.rx;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler io();

    Scheduler ui();
}
