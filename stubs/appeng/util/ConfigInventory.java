// Stand-in for AE2's ConfigInventory: the keys a cell is partitioned to.
package appeng.util;

import appeng.api.stacks.AEKey;
import java.util.Set;

public record ConfigInventory(Set<AEKey> keySet) {}
