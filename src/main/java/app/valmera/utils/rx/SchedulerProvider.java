package app.valmera.utils.rx;

import io.reactivex.Scheduler;

/**
 * Where Rx work runs: io() for blocking work such as server calls, ui() for the main thread.
 */
public interface SchedulerProvider {

    Scheduler io();

    Scheduler ui();
}
