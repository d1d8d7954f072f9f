/*
 * Callback that takes one boolean, loading, to report a change of state.
 */
package callbacks;

public interface StateChangeListener {
    void onStateChanged(boolean loading);
}
