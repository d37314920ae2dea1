package org.bukkit.entity;

/** Stand-in for Bukkit's EntityType: the config's entities and Item, with Minecraft's names and ids. */
public enum EntityType {
    DROPPED_ITEM("Item", 1), CREEPER("Creeper", 50), SKELETON("Skeleton", 51), SPIDER("Spider", 52),
    ZOMBIE("Zombie", 54), PIG("Pig", 90), IRON_GOLEM("VillagerGolem", 99);

    private final String name;
    private final short id;

    EntityType(String name, int id) {
        this.name = name;
        this.id = (short) id;
    }

    public String getName() { return name; }
    public short getTypeId() { return id; }

    public static EntityType fromName(String name) {
        for (EntityType type : values()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    public static EntityType fromId(int id) {
        for (EntityType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
