/*
 * A Resource's state: loading, failed with an error, or loaded with data.
 */
package ui.base;

public enum ResourceStatus {
    LOADING,
    ERROR,
    SUCCESS
}
