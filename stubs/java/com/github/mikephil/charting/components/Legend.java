// Stand-in for the charting library (com.github.mikephil.charting), written for runs and tests on
// this machine (stubs/). Written from the app's callers only.
package com.github.mikephil.charting.components;

/**
 * The chart's legend. The stand-in keeps only the enabled flag and never draws it.
 */
public class Legend extends ComponentBase {
}
