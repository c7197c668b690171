/*
 * Holds four strings that Gson fills from the reply's snake_case keys and exposes read-only.
 * Status is kept exactly as the backend sends it, with no mapping to fixed values, and any absent
 * key leaves its field null.
 */
package com.prinotro.angleeyes.response;

import com.google.gson.annotations.SerializedName;

/**
 * One investment record; created_at is an ISO date.
 */
public class Investment {
    @SerializedName("investment_name")
    private String investmentName;
    @SerializedName("transaction_code")
    private String transactionCode;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("status")
    private String status;

    public String getInvestmentName() {
        return investmentName;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStatus() {
        return status;
    }
}
