/*
 * Models a currency entry with id, name, code, a default flag, an exchange rate and a mutable
 * checked flag. Every field, the checked flag included, takes part in equals and hashCode.
 */
package com.elrodex.entity.model;

import android.support.annotation.NonNull;

public class CurrencyModel {
  @NonNull public final String id;
  @NonNull public final String name;
  @NonNull public final String code;
  public final boolean isDefault;
  public final double rate;
  /**
   * This is the only non-final field, and toggling it changes equality and hash. An instance must
   * therefore be removed from any hash-based set or map before it is flipped, and reinserted
   * afterwards.
   */
  public boolean isChecked;

  public CurrencyModel(@NonNull String id, @NonNull String name, @NonNull String code,
      boolean isDefault, double rate, boolean isChecked) {
    this.id = id;
    this.name = name;
    this.code = code;
    this.isDefault = isDefault;
    this.rate = rate;
    this.isChecked = isChecked;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CurrencyModel)) return false;

    CurrencyModel that = (CurrencyModel) o;

    if (isDefault != that.isDefault) return false;
    // Double.compare treats NaN rates as equal to each other and separates 0.0 from -0.0, in line
    // with the doubleToLongBits hash.
    if (Double.compare(that.rate, rate) != 0) return false;
    if (isChecked != that.isChecked) return false;
    if (!id.equals(that.id)) return false;
    if (!name.equals(that.name)) return false;
    return code.equals(that.code);

  }

  @Override
  public int hashCode() {
    int result;
    long temp;
    result = id.hashCode();
    result = 31 * result + name.hashCode();
    result = 31 * result + code.hashCode();
    result = 31 * result + (isDefault ? 1 : 0);
    temp = Double.doubleToLongBits(rate);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (isChecked ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CurrencyModel{" +
        "id='" + id + '\'' +
        ", name='" + name + '\'' +
        ", code='" + code + '\'' +
        ", isDefault=" + isDefault +
        ", rate=" + rate +
        ", isChecked=" + isChecked +
        '}';
  }
}
