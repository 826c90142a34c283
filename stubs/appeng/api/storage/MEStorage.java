// Stand-in for AE2's MEStorage: storage that lists what it holds.
package appeng.api.storage;

import appeng.api.stacks.KeyCounter;

public interface MEStorage {
    KeyCounter getAvailableStacks();
}
