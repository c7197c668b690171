/*
 * Holds one shared action string, so the code that sends it and the services that check it compare
 * the same value.
 */
package com.prinotro.angleeyes.Utils;

/**
 * Intent actions the foreground services react to.
 */
public class ServiceConstants {
    public static final String STOPFOREGROUND_ACTION = "Stop";
}
