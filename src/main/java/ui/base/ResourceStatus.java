package ui.base;

/**
 * State of a resource a view model loads: in flight, failed or loaded.
 */
public enum ResourceStatus {
    LOADING,
    ERROR,
    SUCCESS
}
