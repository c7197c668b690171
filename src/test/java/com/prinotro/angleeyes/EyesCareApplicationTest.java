/*
 * Checks a freshly started application under Robolectric. It registers itself as the shared
 * context, begins with no stored account and no finished intro, and takes its language from the
 * device locale, which the vi qualifier sets.
 */
package com.prinotro.angleeyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;


import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.note.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class EyesCareApplicationTest {

    @Test
    @Config(qualifiers = "vi")
    public void bootPreparesPreferencesAndTakesTheLanguageOfTheDevice() {
        // The cast works for any EyesCareApplication subclass that the runner starts.
        EyesCareApplication app = (EyesCareApplication) RuntimeEnvironment.getApplication();
        assertSame(app, EyesCareApplication.getContext());
        // No account and no intro seen on a new install.
        assertNull(AppPreferences.getAccount());
        // False means the intro has not been completed; the navigation tests set it to true to
        // skip the intro.
        assertEquals(false, AppPreferences.isFirstRun());
        Language language = AppPreferences.getLanguage();
        // The device locale vi maps to the Language whose id is 1.
        assertEquals("vi", language.getCode());
        assertEquals(1, language.getId());
    }
}
