// Stand-in for AE2's IGrid: the machines of a grid, by class.
package appeng.api.networking;

import java.util.Set;

public interface IGrid {
    Iterable<Class<?>> getMachineClasses();

    <T> Set<T> getMachines(Class<T> machineClass);
}
