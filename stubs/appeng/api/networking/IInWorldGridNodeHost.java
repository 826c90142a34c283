// Stand-in for AE2's IInWorldGridNodeHost: a block whose sides have grid nodes.
package appeng.api.networking;

import net.minecraft.core.Direction;

public interface IInWorldGridNodeHost {
    IGridNode getGridNode(Direction dir);
}
