/*
 * Couples a jackpot with a list of casino-and-bonus pairs, and orders such groups by their first
 * bonus amount and then by jackpot size, largest first in both cases.
 */
package com.elrodex.entity.model;

import android.support.annotation.NonNull;

import java.util.List;

public class JackpotAndBonusesModel implements Comparable<JackpotAndBonusesModel> {
  @NonNull public JackpotModel jackpot;
  @NonNull public List<CasinoAndBonusModel> bonuses;

  public JackpotAndBonusesModel(@NonNull JackpotModel jackpot,
      @NonNull List<CasinoAndBonusModel> bonuses) {
    this.jackpot = jackpot;
    this.bonuses = bonuses;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof JackpotAndBonusesModel)) return false;

    JackpotAndBonusesModel that = (JackpotAndBonusesModel) o;

    if (!jackpot.equals(that.jackpot)) return false;
    return bonuses.equals(that.bonuses);

  }

  @Override
  public int hashCode() {
    int result = jackpot.hashCode();
    result = 31 * result + bonuses.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "JackpotAndBonusesModel{" +
        "jackpot=" + jackpot +
        ", bonuses=" + bonuses +
        '}';
  }

  /**
   * Sorts descending: a first bonus of 100 against 50 returns -1, placing this group earlier.
   * Equal first bonuses fall through to currentAmount, so jackpots of 500 and 200 also give -1. If
   * either bonuses list is empty, get(0) throws IndexOutOfBoundsException. NaN amounts count as
   * ties, because every comparison with NaN is false.
   */
  @Override public int compareTo(@NonNull JackpotAndBonusesModel o) {
    int result = 0;
    int compareResult = 0;
    if (bonuses.get(0).bonus.amount > o.bonuses.get(0).bonus.amount) {
      compareResult = -1;
    } else if (bonuses.get(0).bonus.amount < o.bonuses.get(0).bonus.amount) {
      compareResult = 1;
    }

    if (compareResult == 0) {
      if (jackpot.currentAmount > o.jackpot.currentAmount) {
        result = -1;
      } else if (jackpot.currentAmount < o.jackpot.currentAmount) {
        result = 1;
      }
    } else {
      result = compareResult;
    }

    return result;
  }
}
