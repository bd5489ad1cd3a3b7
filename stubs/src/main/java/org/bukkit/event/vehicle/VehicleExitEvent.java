/* Stand-in for the game server's VehicleExitEvent (Bukkit API): an entity gets off a vehicle. */
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;

public class VehicleExitEvent extends CancellableEvent {
    private final Entity vehicle;
    private final Entity exited;

    public VehicleExitEvent(Entity vehicle, Entity exited) {
        this.vehicle = vehicle;
        this.exited = exited;
    }

    public Entity getVehicle() { return vehicle; }
    public Entity getExited() { return exited; }
}
