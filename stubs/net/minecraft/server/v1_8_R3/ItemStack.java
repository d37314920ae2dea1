package net.minecraft.server.v1_8_R3;

/** Stand-in for Minecraft 1.8's item stack: it holds a Bukkit stack and reads and writes its NBT tag. */
public class ItemStack {
    private final org.bukkit.inventory.ItemStack item;

    public ItemStack(org.bukkit.inventory.ItemStack item) { this.item = item; }
    public org.bukkit.inventory.ItemStack bukkitCopy() { return item.clone(); }
    public boolean hasTag() { return item.tag != null; }
    public NBTTagCompound getTag() { return item.tag != null ? new NBTTagCompound(item.tag) : null; }
    public void setTag(NBTTagCompound tag) { item.tag = tag.map; }
}
