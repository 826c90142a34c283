// Stand-in for MegaCells' BulkCellInventory: a bulk cell whose compression state, items and amount the host gives.
package gripe._90.megacells.item.cell;

import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.cells.StorageCell;

public class BulkCellInventory implements StorageCell {
    private final Object chain, cardEnabled;
    private final AEItemKey storedItem, filterItem;
    private final long storedQuantity;

    public BulkCellInventory(Object chain, Object cardEnabled, AEItemKey storedItem, AEItemKey filterItem, long storedQuantity) {
        this.chain = chain;
        this.cardEnabled = cardEnabled;
        this.storedItem = storedItem;
        this.filterItem = filterItem;
        this.storedQuantity = storedQuantity;
    }

    public Object hasCompressionChain() { return chain; }
    public Object isCompressionEnabled() { return cardEnabled; }
    public AEItemKey getStoredItem() { return storedItem; }
    public AEItemKey getFilterItem() { return filterItem; }
    public long getStoredQuantity() { return storedQuantity; }

    @Override
    public KeyCounter getAvailableStacks() {
        KeyCounter stacks = new KeyCounter();
        // Lists only the stored item even with compression on; MegaCells' bulk cell then also
        // lists the item's compression variants.
        if (storedItem != null) stacks.add(storedItem, storedQuantity);
        return stacks;
    }
}
