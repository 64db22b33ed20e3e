/*
 * An entry of ObserverRegistry: told of the application's lifecycle.
 */
package app.observer;

public interface Observer extends LifecycleListener {
}
