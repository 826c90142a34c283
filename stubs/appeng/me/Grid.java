// Stand-in for AE2's Grid: keeps machines by class; its node leads back to it.
package appeng.me;

import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Grid implements IGrid {
    public final IGridNode node = () -> this;
    private final Map<Class<?>, Set<Object>> machines = new LinkedHashMap<>();

    public void addMachine(Object machine) {
        machines.computeIfAbsent(machine.getClass(), c -> new LinkedHashSet<>()).add(machine);
    }

    @Override public Iterable<Class<?>> getMachineClasses() { return machines.keySet(); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Set<T> getMachines(Class<T> machineClass) {
        return (Set<T>) machines.getOrDefault(machineClass, Set.of());
    }
}
