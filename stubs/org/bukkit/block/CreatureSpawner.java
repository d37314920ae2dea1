package org.bukkit.block;

import org.bukkit.entity.EntityType;

/** Stand-in for Bukkit's spawner state; as in CraftBukkit 1.8 and 1.9 it writes through. */
public class CreatureSpawner {
    private EntityType spawnedType = EntityType.PIG;

    public EntityType getSpawnedType() { return spawnedType; }
    public void setSpawnedType(EntityType type) { spawnedType = type; }

    public void setCreatureTypeByName(String name) {
        EntityType type = EntityType.fromName(name);
        if (type != null) {
            spawnedType = type;
        }
    }

    public boolean update() { return true; }
}
