// Stand-in for AE2's IActionHost: a machine with a node that acts.
package appeng.api.networking.security;

import appeng.api.networking.IGridNode;

public interface IActionHost {
    IGridNode getActionableNode();
}
