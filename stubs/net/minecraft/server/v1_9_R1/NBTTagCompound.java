package net.minecraft.server.v1_9_R1;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.9's NBT compound, over a map. */
public class NBTTagCompound {
    public final Map<String, Object> map;

    public NBTTagCompound() { this(new HashMap<>()); }
    protected NBTTagCompound(Map<String, Object> map) { this.map = map; }
    public boolean hasKey(String key) { return map.containsKey(key); }
    public String getString(String key) { return map.get(key) instanceof String ? (String) map.get(key) : ""; }
    public void setString(String key, String value) { map.put(key, value); }

    @SuppressWarnings("unchecked")
    public NBTTagCompound getCompound(String key) {
        Object value = map.get(key);
        return value instanceof Map ? new NBTTagCompound((Map<String, Object>) value) : new NBTTagCompound();
    }

    public void set(String key, NBTTagCompound value) { map.put(key, value.map); }
}
