/*
 * Holds a name and a flag, and derives from the name a .3gp file path in the app's external cache
 * directory.
 */
package com.prinotro.angleeyes.note;

import com.prinotro.angleeyes.EyesCareApplication;

import java.io.File;

/**
 * A voice command: its name, whether it was picked, and the file its recording goes to.
 */
public class AuthState {
    public String name;
    public boolean loggedIn;

    public AuthState() {
    }

    /**
     * The recording of this command, named after it, in the app's external cache.
     */
    public String getFileName() {
        // Rebuilt on each call. For name "hello" it gives the cache directory's path plus
        // "/hello.3gp"; a null name becomes "null.3gp" through string concatenation.
        return new File(EyesCareApplication.getContext().getExternalCacheDir(), name + ".3gp").getAbsolutePath();
    }
}
