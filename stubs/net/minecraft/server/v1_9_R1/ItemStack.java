package net.minecraft.server.v1_9_R1;

/** Stand-in for Minecraft 1.9's item stack: a Bukkit stack's copy. */
public class ItemStack {
    private final org.bukkit.inventory.ItemStack item;

    public ItemStack(org.bukkit.inventory.ItemStack item) { this.item = item; }
    public org.bukkit.inventory.ItemStack bukkitCopy() { return item.clone(); }
    public boolean hasTag() { return item.tag != null; }
    public NBTTagCompound getTag() { return item.tag != null ? new NBTTagCompound(item.tag) : null; }
    public void setTag(NBTTagCompound tag) { item.tag = tag.map; }
}
