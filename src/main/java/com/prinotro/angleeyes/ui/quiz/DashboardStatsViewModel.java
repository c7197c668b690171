/*
 * Renames the shared session helpers for the Lv4 colour-blindness test's bindings; each getter
 * calls its SessionViewModel helper and adds nothing.
 */
package com.prinotro.angleeyes.ui.quiz;

import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.ui.common.SessionViewModel;

/**
 * Session model of the Lv4 colour-blindness test, shared by its host's binding and its screens: the loading
 * panel, the progress text and the Next text.
 */
public class DashboardStatsViewModel extends SessionViewModel {

    public DashboardStatsViewModel(BaseActivity host) {
        super(host);
    }

    public int getVisibility() {
        return panelVisibility();
    }

    public String getSecondSubtitleText() {
        // The second subtitle carries the progress text, and the first carries Next or See the
        // result.
        return progressText();
    }

    public String getSubtitleText() {
        return nextText();
    }
}
