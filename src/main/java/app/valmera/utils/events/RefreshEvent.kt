package app.valmera.utils.events

/** On the app's event bus: shown data changed elsewhere and must be reloaded. */
class RefreshEvent
