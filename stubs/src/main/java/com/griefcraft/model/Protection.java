/* Stand-in for the chest-lock plug-in's protection (LWC): a lock on one block, held by its owner. */
package com.griefcraft.model;

import java.util.UUID;

public class Protection {
    private final UUID owner;

    public Protection(UUID owner) { this.owner = owner; }

    public UUID getOwner() { return owner; }
}
