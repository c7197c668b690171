/*
 * Empty class with no fields, methods or declared constructors.
 */
package com.prinotro.angleeyes.model;

public class Profile {

}
