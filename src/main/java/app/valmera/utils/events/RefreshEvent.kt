package app.valmera.utils.events

/**
 * Sent on the app's event bus when the data a screen shows has changed elsewhere and must be
 * loaded again (the batch list reloads on it).
 */
class RefreshEvent
