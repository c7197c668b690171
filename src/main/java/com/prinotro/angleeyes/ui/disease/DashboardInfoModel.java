/*
 * Renames the shared session helpers for the disease test's bindings; each getter calls its
 * SessionViewModel helper and adds nothing.
 */
package com.prinotro.angleeyes.ui.disease;

import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.ui.common.SessionViewModel;

/**
 * Session model of the online disease test, shared by its host's binding and its screens: the loading
 * panel, the progress text and the Next text.
 */
public class DashboardInfoModel extends SessionViewModel {

    public DashboardInfoModel(BaseActivity host) {
        super(host);
    }

    public int getProgressVisibility() {
        // This is the loading panel's visibility: VISIBLE while the host reports 0 questions.
        return panelVisibility();
    }

    public String getSubtitle() {
        return progressText();
    }

    public String getNextText() {
        return nextText();
    }
}
