/*
 * Pairs a jackpot with its list of chart Entry points immutably; without an equals override,
 * instances compare by identity.
 */
package com.elrodex.entity.model;

import android.support.annotation.NonNull;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class JackpotStatsModel {
  @NonNull public final JackpotModel jackpot;
  @NonNull public final List<Entry> amounts;

  public JackpotStatsModel(@NonNull JackpotModel jackpot, @NonNull List<Entry> amounts) {
    this.jackpot = jackpot;
    this.amounts = amounts;
  }
}
