// Stand-in for Forge's IForgeRegistry.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;

import net.minecraft.util.ResourceLocation;

public class IForgeRegistry<V> extends LinkedHashMap<ResourceLocation, V> {
    public V getValue(ResourceLocation name) {
        // Unknown names give null, where Forge gives the registry's default.
        return get(name);
    }
}
