// Stand-in for AE2's AmountFormat: FULL shows the plain number.
package appeng.api.stacks;

public enum AmountFormat { FULL }
