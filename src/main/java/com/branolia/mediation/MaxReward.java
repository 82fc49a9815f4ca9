package com.branolia.mediation;

/**
 * A reward: its label and amount. The default reward has an empty label and amount 0.
 */
public class MaxReward {
    public static final String DEFAULT_LABEL = "";
    public static final int DEFAULT_AMOUNT = 0;

    private final String label;
    private final int amount;

    private MaxReward(int amount, String label) {
        this.amount = amount;
        this.label = label;
    }

    public static MaxReward create(int amount, String label) {
        return new MaxReward(amount, label);
    }

    public static MaxReward createDefault() {
        return create(DEFAULT_AMOUNT, DEFAULT_LABEL);
    }

    public String getLabel() {
        return label;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "MaxReward{amount=" + amount + ", label=" + label + "}";
    }
}
