/*
 * Renames the shared session helpers for the Lv3 colour-blindness test's bindings; each getter
 * calls its SessionViewModel helper and adds nothing.
 */
package com.prinotro.angleeyes.ui.quiz;

import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.ui.common.SessionViewModel;

/**
 * Session model of the Lv3 colour-blindness test, shared by its host's binding and its screens: the loading
 * panel, the progress text and the Next text.
 */
public class ChoiceListItemViewModel extends SessionViewModel {

    public ChoiceListItemViewModel(BaseActivity host) {
        super(host);
    }

    public int getBottomPanelVisibility() {
        // The bottom panel is the loading panel: VISIBLE while the question count is 0.
        return panelVisibility();
    }

    public String getInstrText() {
        return progressText();
    }

    public String getNextText() {
        return nextText();
    }
}
