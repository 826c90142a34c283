// Stand-in for AE2's AEComponents: the link target of a wireless item and a cell's partition.
package appeng.api.ids;

import appeng.api.stacks.AEKey;
import java.util.Set;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponentType;

public final class AEComponents {
    public static final DataComponentType<GlobalPos> WIRELESS_LINK_TARGET = DataComponentType.<GlobalPos>builder().build();
    public static final DataComponentType<Set<AEKey>> CELL_PARTITION = DataComponentType.<Set<AEKey>>builder().build();
}
