// Stand-in for the host's LivingEntity.
package net.minecraft.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;

public class LivingEntity {
    private final Map<Effect, EffectInstance> activeEffects = new HashMap<>();

    public Collection<EffectInstance> func_70651_bq() {
        return activeEffects.values();
    }

    public Map<Effect, EffectInstance> func_193076_bZ() {
        return activeEffects;
    }

    public void func_195063_d(Effect effect) {
        activeEffects.remove(effect);
    }

    public void func_195064_c(EffectInstance effectInstance) {
        // Overwrites any instance of the same effect, where the game's method merges the two.
        activeEffects.put(effectInstance.func_188419_a(), effectInstance);
    }
}
