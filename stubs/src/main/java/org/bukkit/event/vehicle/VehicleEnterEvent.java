/* Stand-in for the game server's VehicleEnterEvent (Bukkit API): an entity gets on a vehicle (a horse, a boat). */
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;

public class VehicleEnterEvent extends CancellableEvent {
    private final Entity vehicle;
    private final Entity entered;

    public VehicleEnterEvent(Entity vehicle, Entity entered) {
        this.vehicle = vehicle;
        this.entered = entered;
    }

    public Entity getVehicle() { return vehicle; }
    public Entity getEntered() { return entered; }
}
