/*
 * Two public strings: label starts as an empty string, packageName starts as null.
 */
package com.prinotro.angleeyes.note;

public class LabelHolder {

    public String label = "";
    public String packageName;
}
