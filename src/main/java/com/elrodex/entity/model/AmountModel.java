/*
 * An immutable pairing of a numeric amount with a long date, compared and hashed by value over
 * both fields.
 */
package com.elrodex.entity.model;

public class AmountModel {
  public final double amount;
  public final long date;

  public AmountModel(double amount, long date) {
    this.amount = amount;
    this.date = date;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AmountModel)) return false;

    AmountModel that = (AmountModel) o;

    if (Double.compare(that.amount, amount) != 0) return false;
    return date == that.date;

  }

  @Override
  public int hashCode() {
    int result;
    long temp;
    // Folds the 64 raw bits into 32 by XOR of the two halves; for amount 1.0 the bits
    // 0x3FF0000000000000 give 1072693248, and because equals uses Double.compare, both methods
    // agree on NaN and signed zero.
    temp = Double.doubleToLongBits(amount);
    result = (int) (temp ^ (temp >>> 32));
    result = 31 * result + (int) (date ^ (date >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "AmountModel{" +
        ", amount=" + amount +
        ", date=" + date +
        '}';
  }
}
