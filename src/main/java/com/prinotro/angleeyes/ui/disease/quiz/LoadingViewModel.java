/*
 * Renames the shared session helpers for the nearsighted test's bindings; each getter calls its
 * SessionViewModel helper and adds nothing.
 */
package com.prinotro.angleeyes.ui.disease.quiz;

import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.ui.common.SessionViewModel;

/**
 * Session model of the nearsighted test, shared by its host's binding and its screens: the loading
 * panel, the progress text and the Next text.
 */
public class LoadingViewModel extends SessionViewModel {

    public LoadingViewModel(BaseActivity host) {
        super(host);
    }

    public int getProgressVisibility() {
        return panelVisibility();
    }

    public String getCaptionText() {
        // The caption shows the progress text, and the subtitle below it shows the Next text.
        return progressText();
    }

    public String getSubtitleText() {
        return nextText();
    }
}
