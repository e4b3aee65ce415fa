/*
 * Pairs a casino with one of its bonuses; two pairs match only when both the casino and the bonus
 * match field by field.
 */
package com.elrodex.entity.model;

import android.support.annotation.NonNull;

public class CasinoAndBonusModel {
  /**
   * Both fields are public and reassignable, and reassigning either one changes hashCode, so a
   * pair held in a hashed collection must not be changed.
   */
  @NonNull public CasinoModel casino;
  @NonNull public BonusModel bonus;

  public CasinoAndBonusModel(@NonNull CasinoModel casino, @NonNull BonusModel bonus) {
    this.casino = casino;
    this.bonus = bonus;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CasinoAndBonusModel)) return false;

    CasinoAndBonusModel that = (CasinoAndBonusModel) o;

    if (!casino.equals(that.casino)) return false;
    return bonus.equals(that.bonus);

  }

  @Override
  public int hashCode() {
    int result = casino.hashCode();
    result = 31 * result + bonus.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "CasinoAndBonusModel{" +
        "casino=" + casino +
        ", bonus=" + bonus +
        '}';
  }
}
