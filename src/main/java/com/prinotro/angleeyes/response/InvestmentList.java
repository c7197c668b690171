/*
 * Wraps the reply's list key in a public field; when the key is absent the field stays null rather
 * than empty.
 */
package com.prinotro.angleeyes.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The investments recorded for one phone number.
 */
public class InvestmentList {
    @SerializedName("list")
    public ArrayList<Investment> list;
}
