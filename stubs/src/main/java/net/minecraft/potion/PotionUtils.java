// Stand-in for the host's PotionUtils.
package net.minecraft.potion;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionUtils {
    public static Potion func_185191_c(ItemStack itemStack) {
        // This gives null where the game gives its empty potion.
        return ForgeRegistries.POTION_TYPES.getValue(new ResourceLocation(itemStack.func_196082_o().func_74779_i("Potion")));
    }
}
