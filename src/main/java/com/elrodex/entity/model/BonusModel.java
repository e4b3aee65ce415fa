/*
 * Describes a bonus immutably: an optional code and currency id, an amount, an exclusivity flag
 * and three display texts. Equality and hash cover all seven fields and treat two null codes or
 * two null currency ids as equal. That lets CasinoAndBonusModel compare bonuses field by field.
 */
package com.elrodex.entity.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class BonusModel {
  @Nullable public final String code;
  public final double amount;
  @Nullable public final String currencyId;
  public final boolean isExclusive;
  @NonNull public final String tooltipText;
  @NonNull public final String title;
  @NonNull public final String description;

  public BonusModel(@Nullable String code, double amount, @Nullable String currencyId,
      boolean isExclusive,
      @NonNull String tooltipText, @NonNull String title, @NonNull String description) {
    this.code = code;
    this.amount = amount;
    this.currencyId = currencyId;
    this.isExclusive = isExclusive;
    this.tooltipText = tooltipText;
    this.title = title;
    this.description = description;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BonusModel)) return false;

    BonusModel that = (BonusModel) o;

    // Cheap primitive checks run before the string comparisons; Double.compare counts NaN as equal
    // to NaN and 0.0 as different from -0.0, which matches the bit-based hash below.
    if (Double.compare(that.amount, amount) != 0) return false;
    if (isExclusive != that.isExclusive) return false;
    // Null-safe: a null matches only another null, and otherwise String.equals decides.
    if (code != null ? !code.equals(that.code) : that.code != null) return false;
    if (currencyId != null ? !currencyId.equals(that.currencyId) : that.currencyId != null) {
      return false;
    }
    if (!tooltipText.equals(that.tooltipText)) return false;
    if (!title.equals(that.title)) return false;
    return description.equals(that.description);

  }

  @Override
  public int hashCode() {
    int result;
    long temp;
    // A null code or currency id contributes 0, so the hash stays defined for both optional
    // fields.
    result = code != null ? code.hashCode() : 0;
    temp = Double.doubleToLongBits(amount);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (currencyId != null ? currencyId.hashCode() : 0);
    result = 31 * result + (isExclusive ? 1 : 0);
    result = 31 * result + tooltipText.hashCode();
    result = 31 * result + title.hashCode();
    result = 31 * result + description.hashCode();
    return result;
  }

  @NonNull @Override
  public String toString() {
    return "BonusModel{" +
        "code='" + code + '\'' +
        ", amount=" + amount +
        ", currencyId='" + currencyId + '\'' +
        ", isExclusive=" + isExclusive +
        ", tooltipText='" + tooltipText + '\'' +
        ", title='" + title + '\'' +
        ", description='" + description + '\'' +
        '}';
  }
}
