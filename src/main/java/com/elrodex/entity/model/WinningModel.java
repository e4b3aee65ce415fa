/*
 * Immutable value of a win amount and a long date, compared and hashed by both fields.
 */
package com.elrodex.entity.model;

public class WinningModel {
    public final double amount;
    public final long date;

    public WinningModel(double amount, long date) {
        this.amount = amount;
        this.date = date;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WinningModel)) return false;

        WinningModel model = (WinningModel) obj;

        // Double.compare is used instead of == so NaN equals NaN and 0.0 differs from -0.0, which
        // matches the bit-based hash below.
        if (Double.compare(model.amount, amount) != 0) return false;
        return date == model.date;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(amount);
        // Folds each 64-bit value into 32 bits by XOR of its high and low halves, the same way
        // Long.hashCode does.
        result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (date ^ (date >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "WinningModel{" +
                "amount=" + amount +
                ", date=" + date +
                '}';
    }
}
