/*
 * Callback taking an int code and untyped data, as ListenerHub.notifyListeners passes them.
 */
package com.prinotro.angleeyes.tracking;

public interface ChangeListener {
    void onChanged(int code, Object data);
}
