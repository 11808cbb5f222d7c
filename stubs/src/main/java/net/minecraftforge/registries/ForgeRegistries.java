// Stand-in for Forge's ForgeRegistries.
package net.minecraftforge.registries;

import net.minecraft.potion.Effect;
import net.minecraft.potion.Potion;

/**
 * Both registries start empty, unlike the game's filled ones.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Effect> POTIONS = new IForgeRegistry<>();
    public static final IForgeRegistry<Potion> POTION_TYPES = new IForgeRegistry<>();
}
