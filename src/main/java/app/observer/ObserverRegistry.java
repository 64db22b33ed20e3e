/*
 * Holds one lazily created shared registry whose observer list starts empty and is filled by
 * callers.
 */
package app.observer;

import java.util.ArrayList;
import java.util.List;

public class ObserverRegistry {
    public static ObserverRegistry instance;
    public final List<Observer> observers;

    public ObserverRegistry() {
        observers = new ArrayList<>();
    }

    public static ObserverRegistry getInstance() {
        if (instance == null) {
            instance = new ObserverRegistry();
        }
        return instance;
    }
}
