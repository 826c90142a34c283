// Stand-in for AE2's StorageCell: the inventory of a storage cell.
package appeng.api.storage.cells;

import appeng.api.storage.MEStorage;

public interface StorageCell extends MEStorage {}
