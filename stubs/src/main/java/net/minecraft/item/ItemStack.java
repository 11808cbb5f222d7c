// Stand-in for the host's ItemStack.
package net.minecraft.item;

import net.minecraft.nbt.CompoundNBT;

public class ItemStack {
    private final Item item;
    private CompoundNBT tag;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item func_77973_b() {
        return item;
    }

    public CompoundNBT func_77978_p() {
        return tag;
    }

    /**
     * This is true even for an empty tag, where the game's check gives false.
     */
    public boolean func_77942_o() {
        return tag != null;
    }

    public CompoundNBT func_196082_o() {
        if (tag == null)
            tag = new CompoundNBT();
        return tag;
    }
}
