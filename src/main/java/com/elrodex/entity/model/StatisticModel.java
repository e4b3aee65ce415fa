/*
 * Records immutable win statistics: the number of wins, the average, biggest and smallest win, and
 * three long time values. Equality and hash cover all seven fields, and JackpotModel's own
 * equality depends on them.
 */
package com.elrodex.entity.model;

public class StatisticModel {
  public final int winningCount;
  public final double averageWin;
  public final double biggestWin;
  public final double smallestWin;
  public final long winFrequency;
  public final long timeSinceLastWin;
  public final long bestTimeToPlay;

  public StatisticModel(int winningCount, double averageWin, double biggestWin,
      double smallestWin,
      long winFrequency, long timeSinceLastWin, long bestTimeToPlay) {
    this.winningCount = winningCount;
    this.averageWin = averageWin;
    this.biggestWin = biggestWin;
    this.smallestWin = smallestWin;
    this.winFrequency = winFrequency;
    this.timeSinceLastWin = timeSinceLastWin;
    this.bestTimeToPlay = bestTimeToPlay;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof StatisticModel)) return false;

    StatisticModel that = (StatisticModel) o;

    // Int and long fields compare with ==, and doubles with Double.compare, which treats NaN as
    // equal to NaN and 0.0 as unequal to -0.0.
    if (winningCount != that.winningCount) return false;
    if (Double.compare(that.averageWin, averageWin) != 0) return false;
    if (Double.compare(that.biggestWin, biggestWin) != 0) return false;
    if (Double.compare(that.smallestWin, smallestWin) != 0) return false;
    if (winFrequency != that.winFrequency) return false;
    if (timeSinceLastWin != that.timeSinceLastWin) return false;
    return bestTimeToPlay == that.bestTimeToPlay;

  }

  @Override
  public int hashCode() {
    int result;
    long temp;
    result = winningCount;
    temp = Double.doubleToLongBits(averageWin);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(biggestWin);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(smallestWin);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    // Each long folds its high half into its low half before the cast; a winFrequency of
    // 4294967297 (2^32 + 1) gives 1 ^ 1 = 0 in the low bits, so it contributes 0.
    result = 31 * result + (int) (winFrequency ^ (winFrequency >>> 32));
    result = 31 * result + (int) (timeSinceLastWin ^ (timeSinceLastWin >>> 32));
    result = 31 * result + (int) (bestTimeToPlay ^ (bestTimeToPlay >>> 32));
    return result;
  }
}
