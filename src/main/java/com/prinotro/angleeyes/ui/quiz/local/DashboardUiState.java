/*
 * Renames three inherited session values for the astigmatism host's layout: the panel visibility,
 * the progress text and the Next text. Each one is read from SessionViewModel on every call.
 */
package com.prinotro.angleeyes.ui.quiz.local;

import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.ui.common.SessionViewModel;

/**
 * Session model of the astigmatism test, shared by its host's binding and its screens: the loading
 * panel, the progress text and the Next text.
 */
public class DashboardUiState extends SessionViewModel {

    public DashboardUiState(BaseActivity host) {
        super(host);
    }

    public int getPanelVisibility() {
        return panelVisibility();
    }

    public String getEvalText() {
        return progressText();
    }

    public String getEvalButtonText() {
        return nextText();
    }
}
