/*
 * Class holding no state, with just a public no-argument constructor.
 */
package com.prinotro.angleeyes.model;

public class Rating {

    public Rating() {

    }
}
