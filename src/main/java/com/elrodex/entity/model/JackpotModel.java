/*
 * Describes a jackpot: display strings, the current amount with its daily change in absolute and
 * percent terms, the software provider, the currency, the picked, favorite and where-to-play
 * flags, a modification date string and nested win statistics. Every field except one can be
 * reassigned. Equality and hash still cover all fields, including the nested StatisticModel.
 */
package com.elrodex.entity.model;

import android.support.annotation.NonNull;

public class JackpotModel {
  @NonNull public String id;
  @NonNull public String name;
  @NonNull public String logoUrl;
  /**
   * This is the only final field; everything else can change after construction.
   */
  @NonNull public final String logoThumbnailUrl;
  /**
   * JackpotAndBonusesModel.compareTo reads this as its tie-breaker when the first bonuses are
   * equal.
   */
  public double currentAmount;
  public double changeFromYesterday;
  public double changeFromYesterdayPercent;
  @NonNull public String softwareId;
  @NonNull public String softwareName;
  @NonNull public String currencyId;
  /**
   * The picked and favorite states are ordinary fields in equals and hashCode, so flipping either
   * one changes the hash. An instance stored in a hash-based set or map has to be taken out before
   * such a change.
   */
  public boolean isPicked;
  @NonNull public String modifiedDate;
  public boolean isFavorite;
  public boolean hasWhereToPlay;
  @NonNull public StatisticModel statistic;

  public JackpotModel(@NonNull String id, @NonNull String name, @NonNull String logoUrl,
      @NonNull String logoThumbnailUrl, double currentAmount, double changeFromYesterday,
      double changeFromYesterdayPercent, @NonNull String softwareId,
      @NonNull String softwareName, @NonNull String currencyId, boolean isPicked,
      @NonNull String modifiedDate, boolean isFavorite, boolean hasWhereToPlay,
      @NonNull StatisticModel statistic) {
    this.id = id;
    this.name = name;
    this.logoUrl = logoUrl;
    this.logoThumbnailUrl = logoThumbnailUrl;
    this.currentAmount = currentAmount;
    this.changeFromYesterday = changeFromYesterday;
    this.changeFromYesterdayPercent = changeFromYesterdayPercent;
    this.softwareId = softwareId;
    this.softwareName = softwareName;
    this.currencyId = currencyId;
    this.isPicked = isPicked;
    this.modifiedDate = modifiedDate;
    this.isFavorite = isFavorite;
    this.hasWhereToPlay = hasWhereToPlay;
    this.statistic = statistic;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof JackpotModel)) return false;

    JackpotModel that = (JackpotModel) o;

    // Primitives are checked before strings; Double.compare counts NaN as equal to NaN and 0.0 as
    // unequal to -0.0, matching the doubleToLongBits hash.
    if (Double.compare(that.currentAmount, currentAmount) != 0) return false;
    if (Double.compare(that.changeFromYesterday, changeFromYesterday) != 0) return false;
    if (Double.compare(that.changeFromYesterdayPercent, changeFromYesterdayPercent) != 0) {
      return false;
    }
    if (isPicked != that.isPicked) return false;
    if (isFavorite != that.isFavorite) return false;
    if (hasWhereToPlay != that.hasWhereToPlay) return false;
    if (!id.equals(that.id)) return false;
    if (!name.equals(that.name)) return false;
    if (!logoUrl.equals(that.logoUrl)) return false;
    if (!logoThumbnailUrl.equals(that.logoThumbnailUrl)) return false;
    if (!softwareId.equals(that.softwareId)) return false;
    if (!softwareName.equals(that.softwareName)) return false;
    if (!currencyId.equals(that.currencyId)) return false;
    if (!modifiedDate.equals(that.modifiedDate)) return false;
    // Delegates to StatisticModel's field-by-field equality, so two jackpots that differ in a
    // single statistic are unequal.
    return statistic.equals(that.statistic);

  }

  @Override
  public int hashCode() {
    int result;
    long temp;
    result = id.hashCode();
    result = 31 * result + name.hashCode();
    result = 31 * result + logoUrl.hashCode();
    result = 31 * result + logoThumbnailUrl.hashCode();
    // Each double is folded by XOR of its high and low 32 bits; a currentAmount of 1.0 adds
    // 1072693248 before the next multiply by 31.
    temp = Double.doubleToLongBits(currentAmount);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(changeFromYesterday);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(changeFromYesterdayPercent);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + softwareId.hashCode();
    result = 31 * result + softwareName.hashCode();
    result = 31 * result + currencyId.hashCode();
    result = 31 * result + (isPicked ? 1 : 0);
    result = 31 * result + modifiedDate.hashCode();
    result = 31 * result + (isFavorite ? 1 : 0);
    result = 31 * result + (hasWhereToPlay ? 1 : 0);
    result = 31 * result + statistic.hashCode();
    return result;
  }
}
