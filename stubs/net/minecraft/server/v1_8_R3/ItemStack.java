package net.minecraft.server.v1_8_R3;

/** Stand-in for Minecraft 1.8's item stack: it works as the 1.9 stand-in does. */
public class ItemStack extends net.minecraft.server.v1_9_R1.ItemStack {
    public ItemStack(org.bukkit.inventory.ItemStack item) { super(item); }

    @Override
    public NBTTagCompound getTag() { return hasTag() ? new NBTTagCompound(super.getTag().map) : null; }
}
