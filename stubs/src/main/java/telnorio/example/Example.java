// Plays the host's part for the mod: registers, equips, shows tooltips and drinks, as the game would.
package telnorio.example;

import java.util.Map;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.PotionItem;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;
import telnorio.telnorio.TelnoRio;
import telnorio.telnorio.config.TelnoRioConfig;
import telnorio.telnorio.events.ModEvents;

public class Example {

    public static void main(String[] args) throws Exception {
        Effect speed = new Effect();
        Effect poison = new Effect();
        ForgeRegistries.POTIONS.put(new ResourceLocation("minecraft:speed"), speed);
        ForgeRegistries.POTIONS.put(new ResourceLocation("minecraft:poison"), poison);
        ForgeRegistries.POTION_TYPES.put(new ResourceLocation("minecraft:swiftness"), new Potion(new EffectInstance(speed, 3600, 0)));

        new TelnoRio();
        MinecraftForge.EVENT_BUS.register(ModEvents.class);
        System.out.println("allowBeerWine=" + TelnoRioConfig.allowBeerWine);

        PlayerEntity player = new PlayerEntity();
        // Effects are put straight on the player here, with none of the game's checks or events.
        player.func_195064_c(new EffectInstance(speed, 3600, 0));
        player.func_195064_c(new EffectInstance(poison, 600, 0));
        printEffects("Before drinking", player);

        ItemStack beer = new ItemStack(new Item("simplefarming:beer"));
        ItemStack wine = new ItemStack(new Item("simplefarming:wine"));
        for (ItemStack drink : new ItemStack[]{beer, wine}) {
            MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(player, drink));
            ItemTooltipEvent tooltip = new ItemTooltipEvent(drink);
            MinecraftForge.EVENT_BUS.post(tooltip);
            System.out.print(drink.func_77973_b().getRegistryName() + " tooltip:");
            tooltip.getToolTip().forEach(line -> System.out.print(" " + line.getString()));
            System.out.println();
        }
        for (ItemStack drink : new ItemStack[]{beer, wine}) {
            // Finish is posted alone, where the game posts Start and Tick events before it.
            MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, drink));
            printEffects("After " + drink.func_77973_b().getRegistryName(), player);
        }

        ItemStack potion = new ItemStack(new PotionItem("minecraft:potion"));
        potion.func_196082_o().func_74778_a("Potion", "minecraft:swiftness");
        for (int duration = 32; duration >= 1; duration--)
            MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Tick(player, potion, duration));
        // Only the event is posted, where the game's own potion use applies the potion's effects
        // before Finish.
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, potion));
        printEffects("After a swiftness potion", player);
    }

    private static void printEffects(String when, PlayerEntity player) {
        System.out.println(when + ":");
        for (Map.Entry<ResourceLocation, Effect> entry : ForgeRegistries.POTIONS.entrySet()) {
            EffectInstance active = player.func_193076_bZ().get(entry.getValue());
            if (active != null)
                System.out.println("  " + entry.getKey() + " level " + (active.func_76458_c() + 1) + ", " + active.func_76459_b() + " ticks");
        }
    }
}
