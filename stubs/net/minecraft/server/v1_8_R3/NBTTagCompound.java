package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.8's NBT compound: it works as the 1.9 stand-in does. */
public class NBTTagCompound extends net.minecraft.server.v1_9_R1.NBTTagCompound {
    public NBTTagCompound() { this(new HashMap<>()); }
    NBTTagCompound(Map<String, Object> map) { super(map); }

    @Override
    public NBTTagCompound getCompound(String key) { return new NBTTagCompound(super.getCompound(key).map); }
}
