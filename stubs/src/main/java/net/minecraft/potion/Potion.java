// Stand-in for the host's Potion.
package net.minecraft.potion;

import java.util.Arrays;
import java.util.List;

public class Potion {
    private final List<EffectInstance> effects;

    public Potion(EffectInstance... effects) {
        this.effects = Arrays.asList(effects);
    }

    public List<EffectInstance> func_185170_a() {
        return effects;
    }
}
