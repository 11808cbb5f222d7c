// Stand-in for the host's PotionItem.
package net.minecraft.item;

public class PotionItem extends Item {
    public PotionItem(String registryName) {
        super(registryName);
    }
}
