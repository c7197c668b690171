/*
 * Renames the shared session helpers for the presbyopia test's bindings; each getter calls its
 * SessionViewModel helper and adds nothing.
 */
package com.prinotro.angleeyes.ui.presbyopia.quiz;

import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.ui.common.SessionViewModel;

/**
 * Session model of the presbyopia test, shared by its host's binding and its screens: the loading
 * panel, the progress text and the Next text.
 */
public class DashboardDetailModel extends SessionViewModel {

    public DashboardDetailModel(BaseActivity host) {
        super(host);
    }

    public int getContentVisibility() {
        return panelVisibility();
    }

    public String getBottomText() {
        return progressText();
    }

    /**
     * The hint carries the Next text, which switches to See the result on the last question.
     */
    public String getHintText() {
        return nextText();
    }
}
