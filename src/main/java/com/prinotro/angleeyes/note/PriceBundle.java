/*
 * Holds a type, an int price, expiry text, a description and a list of function strings in private
 * fields.
 */
package com.prinotro.angleeyes.note;

import java.util.ArrayList;

public class PriceBundle {

    private String type;
    private int priceBundle;
    private String expirationDate;
    private String description;
    private ArrayList<String> function;

}
