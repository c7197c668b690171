/*
 * Keeps one shared list of ChangeListener objects behind a static instance. notifyListeners passes
 * each code and data pair to every registered listener in the order they were added. Adding a
 * listener already in the list, by equals, adds nothing and returns false.
 */
package com.prinotro.angleeyes.tracking;

import java.util.ArrayList;
import java.util.List;

public class ListenerHub {
    private static ListenerHub _instance = new ListenerHub();
    private final List<ChangeListener> _listenerList = new ArrayList<>();

    public static ListenerHub getInstance() {
        return _instance;
    }

    public boolean addListener(final ChangeListener listener) {
        if (!_listenerList.contains(listener)) {
            return _listenerList.add(listener);
        }
        return false;
    }

    public void notifyListeners(final int code, final Object data) {
        for (ChangeListener listener : _listenerList) {
            listener.onChanged(code, data);
        }
    }

    public boolean removeListener(final ChangeListener listener) {
        return _listenerList.remove(listener);
    }
}
