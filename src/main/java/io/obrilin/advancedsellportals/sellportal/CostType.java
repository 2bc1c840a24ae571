/*
 * Two constants, ECONOMY and EXPERIENCE, naming kinds of cost.
 */
package io.obrilin.advancedsellportals.sellportal;

public enum CostType {
    ECONOMY,
    EXPERIENCE;
}
