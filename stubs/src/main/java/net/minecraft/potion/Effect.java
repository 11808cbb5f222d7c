// Stand-in for the host's Effect.
package net.minecraft.potion;

public class Effect {
    public Effect getEffect() {
        return this;
    }
}
