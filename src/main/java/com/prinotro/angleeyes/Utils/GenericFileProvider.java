/*
 * A FileProvider with no added behavior; all file sharing comes from the androidx base class.
 */
package com.prinotro.angleeyes.Utils;

public class GenericFileProvider extends androidx.core.content.FileProvider {
}
