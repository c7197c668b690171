/*
 * Renames the shared session helpers for the Lv1 colour-blindness test's bindings; each getter
 * calls its SessionViewModel helper and adds nothing.
 */
package com.prinotro.angleeyes.ui.quiz;

import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.ui.common.SessionViewModel;

/**
 * Session model of the Lv1 colour-blindness test, shared by its host's binding and its screens: the loading
 * panel, the progress text and the Next text.
 */
public class ContainerViewModel extends SessionViewModel {

    public ContainerViewModel(BaseActivity host) {
        super(host);
    }

    public int getVisibility() {
        // This getter returns the loading panel's visibility.
        return panelVisibility();
    }

    public String getStatusText() {
        return progressText();
    }

    public String getNextButtonText() {
        return nextText();
    }
}
