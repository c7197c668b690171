/*
 * Renames three inherited session values for the Lv2 host's layout: the panel visibility, the
 * progress text and the Next text. Each one is read from SessionViewModel on every call.
 */
package com.prinotro.angleeyes.ui.quiz2;

import com.prinotro.angleeyes.base.BaseActivity;
import com.prinotro.angleeyes.ui.common.SessionViewModel;

/**
 * Session model of the Lv2 colour-blindness test, shared by its host's binding and its screens: the loading
 * panel, the progress text and the Next text.
 */
public class CardDetailModel extends SessionViewModel {

    public CardDetailModel(BaseActivity host) {
        super(host);
    }

    public int getContentVisibility() {
        return panelVisibility();
    }

    public String getSubtitle() {
        return progressText();
    }

    public String getNextText() {
        return nextText();
    }
}
