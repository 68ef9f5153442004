/* Stand-in for the charting library's legend. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
