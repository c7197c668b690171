/*
 * Renames the shared session helpers for the eye-check test's bindings; each getter calls its
 * SessionViewModel helper and adds nothing.
 */
package com.prinotro.angleeyes.ui.eyecheck;

import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.ui.common.SessionViewModel;

/**
 * Session model of the eye-check test, shared by its host's binding and its screens: the loading
 * panel, the progress text and the Next text.
 */
public class ProgressViewModel extends SessionViewModel {

    public ProgressViewModel(BaseActivity host) {
        super(host);
    }

    public int getContentVisibility() {
        // Content visibility is the loading panel's: VISIBLE while no questions are loaded, GONE
        // after that.
        return panelVisibility();
    }

    public String getThirdText() {
        return progressText();
    }

    public String getSubtitle() {
        return nextText();
    }
}
