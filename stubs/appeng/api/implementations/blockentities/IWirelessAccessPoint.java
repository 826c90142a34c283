// Stand-in for AE2's IWirelessAccessPoint: where it is, how far it reaches, whether it is on, and its grid.
package appeng.api.implementations.blockentities;

import appeng.api.networking.IGrid;
import appeng.api.util.DimensionalBlockPos;

public interface IWirelessAccessPoint {
    DimensionalBlockPos getLocation();

    double getRange();

    boolean isActive();

    IGrid getGrid();
}
