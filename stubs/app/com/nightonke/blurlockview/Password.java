/*
 * Part of the replacement for BlurLockView (com.nightonke:blurlockview), which is not served here:
 * the kinds of password the lock view takes.
 */
package com.nightonke.blurlockview;

public enum Password {
    NUMBER,
    TEXT
}
