/*
 * Registered on the Forge event bus, these static handlers add "quality" to beer and wine and
 * change a living entity's active effects when it finishes using an item. An equipment change
 * writes a random quality tag onto a beer or wine stack; the client tooltip and both drink
 * handlers read that tag back and add 50. When beer or wine finishes, each active effect is
 * rebuilt with a raised amplifier (beer) or a longer duration (wine). When beer and wine are
 * turned off, the last use tick of a vanilla potion stacks its effects onto matching active ones
 * instead, within per-effect caps. All handlers share the static TelnoRioConfig fields: the on/off
 * switch, the caps map, the blacklist and the minimum stackable duration.
 */
package telnorio.telnorio.events;

import telnorio.telnorio.config.TelnoRioConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.PotionItem;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "telnorio", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEvents {

    @SubscribeEvent
    public static void getBeerAndWine(LivingEquipmentChangeEvent event) {
        // Only players get tagged, and only while the beer/wine feature is switched on.
        if (TelnoRioConfig.allowBeerWine && event.getEntity() instanceof PlayerEntity) {

            PlayerEntity playerEntity = ((PlayerEntity) event.getEntityLiving());
            ItemStack itemStack = event.getTo();
            // requireNonNull turns a missing registry name into an immediate NullPointerException
            // rather than a later failure on toString.
            String itemName = Objects.requireNonNull(itemStack.func_77973_b().getRegistryName()).toString();

            // The patterns hold no regex metacharacters, so matches here acts as an exact string
            // comparison. An existing "quality" is kept, so a stack is rolled only once;
            // nextInt(50) stores 0 to 49.
            if ((itemName.matches("simplefarming:beer") || itemName.matches("simplefarming:wine")))
                if (!itemStack.func_196082_o().func_74764_b("quality"))
                    itemStack.func_196082_o().func_74768_a("quality", new Random().nextInt(50));
        }
    }

    /**
     * Tooltips exist only on the client, so this handler is limited to that side; LOWEST priority
     * puts the quality line after other listeners' additions.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onItemTooltip(ItemTooltipEvent event) {
        if (event.getItemStack().func_77973_b().getRegistryName().toString().matches("simplefarming:beer") ||
                event.getItemStack().func_77973_b().getRegistryName().toString().matches("simplefarming:wine")) {

            ItemStack itemStack = event.getItemStack();
            // Adding 50 to the stored 0–49 gives a displayed range of 50–99; the drink handlers
            // use the same offset for their thresholds.
            int quality = itemStack.func_196082_o().func_74762_e("quality") + 50;
            event.getToolTip().add(new StringTextComponent("Quality: ").func_240699_a_(TextFormatting.GOLD)
                    .func_240699_a_(TextFormatting.ITALIC).func_240702_b_(String.valueOf(quality)));
        }
    }

    @SubscribeEvent
    public static void onDrinkBeer(LivingEntityUseItemEvent.Finish event) {
        if (TelnoRioConfig.allowBeerWine) {
            LivingEntity playerEntity = event.getEntityLiving();
            // The effects are copied into a new list so the loop walks a snapshot while effects
            // are being replaced inside it.
            List<EffectInstance> potionEffects = new ArrayList<>(playerEntity.func_70651_bq());
            Map<Effect, EffectInstance> effectInstanceMap = playerEntity.func_193076_bZ();

            ItemStack itemStack = event.getItem();

            String itemName = Objects.requireNonNull(itemStack.func_77973_b().getRegistryName()).toString();
            int quality = itemStack.func_196082_o().func_74762_e("quality") + 50;

            // A quality of 90 or more means a stored roll of 40–49, which is 10 of the 50 possible
            // values.
            if (itemName.matches("simplefarming:beer") && quality >= 90 && !effectInstanceMap.isEmpty() && !potionEffects.isEmpty()) {
                for (EffectInstance potionEffect : potionEffects) {
                    if (potionEffect != null) {
                        Effect currentEffect = potionEffect.func_188419_a();
                        int newAmp = potionEffect.func_76458_c();
                        int dur = effectInstanceMap.get(currentEffect).func_76459_b();

                        // Without a config entry for this effect, the amplifier cap is 4, which
                        // checkAmp compares as a sum of at most 3.
                        int ampCap = 4;

                        if (TelnoRioConfig.effectCaps.containsKey(currentEffect))
                            ampCap = TelnoRioConfig.effectCaps.get(currentEffect).getAmpMax();

                        // Effects on the blacklist, and those whose duration is not above the
                        // configured minimum, are left as they are.
                        if (effectInstanceMap.containsKey(currentEffect) &&
                                effectInstanceMap.get(currentEffect).func_188419_a().equals(currentEffect.getEffect()) &&
                                !TelnoRioConfig.effectsBlacklist.contains(currentEffect.getEffect())
                                && potionEffect.func_76459_b() > TelnoRioConfig.minDurationStackable) {
                            int oldAmp = effectInstanceMap.get(currentEffect).func_76458_c();
                            int increaseAmp = 0;

                            // Amplifier 0 becomes 1, and 1 and 2 both become 2, so beer never
                            // takes an effect above amplifier 2. Any other level leaves
                            // increaseAmp at 0.
                            if (oldAmp == 2)
                                increaseAmp = oldAmp;
                            if (oldAmp == 1)
                                increaseAmp = 2;
                            if (oldAmp == 0)
                                increaseAmp = 1;

                            EffectInstance effectInstance;

                            // With the default cap of 4 and newAmp equal to oldAmp, levels 0 and 1
                            // pass (0+0+1=1, 1+1+1=3, both ≤3) but level 2 fails (2+2+1=5).
                            if (checkAmp(oldAmp, newAmp, ampCap))
                                effectInstance = new EffectInstance(effectInstanceMap.get(currentEffect).func_188419_a(), dur, increaseAmp);
                            else
                                effectInstance = new EffectInstance(effectInstanceMap.get(currentEffect).func_188419_a(), dur, oldAmp);

                            // The rebuilt instance keeps the effect's current duration; only the
                            // amplifier differs.
                            playerEntity.func_195063_d(effectInstanceMap.get(currentEffect).func_188419_a());
                            playerEntity.func_195064_c(effectInstance);
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onDrinkWine(LivingEntityUseItemEvent.Finish event) {
        if (TelnoRioConfig.allowBeerWine) {
            LivingEntity playerEntity = event.getEntityLiving();
            List<EffectInstance> potionEffects = new ArrayList<>(playerEntity.func_70651_bq());
            Map<Effect, EffectInstance> effectInstanceMap = playerEntity.func_193076_bZ();

            ItemStack itemStack = event.getItem();

            String itemName = Objects.requireNonNull(itemStack.func_77973_b().getRegistryName()).toString();
            int quality = itemStack.func_196082_o().func_74762_e("quality") + 50;

            // Wine needs a quality of 80 or more, which is a stored roll of 30–49, 20 of the 50
            // values.
            if (itemName.matches("simplefarming:wine") && quality >= 80 && !effectInstanceMap.isEmpty() && !potionEffects.isEmpty()) {
                for (EffectInstance potionEffect : potionEffects) {
                    if (potionEffect != null) {
                        Effect currentEffect = potionEffect.func_188419_a();
                        int newDur = potionEffect.func_76459_b();
                        int amp = effectInstanceMap.get(currentEffect).func_76458_c();

                        // Without a config entry the duration cap is 23000; checkDur compares
                        // oldDur plus newDur against it.
                        int durCap = 23000;

                        if (TelnoRioConfig.effectCaps.containsKey(currentEffect))
                            durCap = TelnoRioConfig.effectCaps.get(currentEffect).getDurMax();

                        if (effectInstanceMap.containsKey(currentEffect) &&
                                effectInstanceMap.get(currentEffect).func_188419_a().equals(currentEffect.getEffect()) &&
                                !TelnoRioConfig.effectsBlacklist.contains(currentEffect.getEffect())
                                && newDur > 0 && potionEffect.func_76459_b() > TelnoRioConfig.minDurationStackable) {
                            int oldDur = effectInstanceMap.get(currentEffect).func_76459_b();
                            // The bonus grows with quality: at 80 it is 80 × 12 = 960 ticks, and
                            // at 99 it is 1188. For example, oldDur 5000 with newDur 5000 sums to
                            // 10000 ≤ 23000, so the effect becomes 5960 ticks.
                            int increaseDur = oldDur + (quality * 12);

                            EffectInstance effectInstance;

                            if (checkDur(oldDur, newDur, durCap))
                                effectInstance = new EffectInstance(effectInstanceMap.get(currentEffect).func_188419_a(), increaseDur, amp);
                            else
                                effectInstance = new EffectInstance(effectInstanceMap.get(currentEffect).func_188419_a(), oldDur, amp);

                            // The amplifier stays unchanged; only the duration is replaced by
                            // increaseDur, or kept at oldDur when the cap check fails.
                            playerEntity.func_195063_d(effectInstanceMap.get(currentEffect).func_188419_a());
                            playerEntity.func_195064_c(effectInstance);
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingEntityUseItemEvent(LivingEntityUseItemEvent.Tick event) {
        // Potion stacking runs only when the beer/wine switch is off.
        if (!TelnoRioConfig.allowBeerWine) {
            if (event.getEntity() instanceof PlayerEntity) {
                PlayerEntity playerEntity = (PlayerEntity) event.getEntityLiving();
                ItemStack itemStack = event.getItem();
                int duration = event.getDuration();

                String itemName = Objects.requireNonNull(itemStack.func_77973_b().getRegistryName()).toString();

                // Only stacks with a tag that belong to a PotionItem go further. A remaining use
                // duration of 1 or less means the drink is on its final tick.
                if (itemName.matches("minecraft:potion") && itemStack.func_77942_o() && itemStack.func_77973_b() instanceof PotionItem)
                    if (duration <= 1)
                        useItemUpdatePotionEffect(playerEntity, itemStack);
            }
        }
    }

    /**
     * Every effect of the drunk potion that the player already has, and that is not blacklisted,
     * gets a combined amplifier if checkAmp allows it. Otherwise its duration is extended if
     * checkDur allows; when neither passes, nothing changes.
     */
    private static void useItemUpdatePotionEffect(PlayerEntity playerEntity, ItemStack itemStack) {
        Potion potion = PotionUtils.func_185191_c(itemStack);
        List<EffectInstance> potionEffects = potion.func_185170_a();
        Map<Effect, EffectInstance> effectInstanceMap = playerEntity.func_193076_bZ();

        if (!effectInstanceMap.isEmpty() && !potionEffects.isEmpty()) {
            potionEffects.forEach(potionEffect -> {
                if (potionEffect != null) {
                    Effect currentEffect = potionEffect.func_188419_a();
                    int newAmp = potionEffect.func_76458_c();
                    int newDur = potionEffect.func_76459_b();

                    // The defaults apply only when effectCaps has no entry for the effect. When it
                    // does, both caps come from that one entry.
                    int ampCap = 3;
                    int durCap = 12000;

                    if (TelnoRioConfig.effectCaps.containsKey(currentEffect)) {
                        ampCap = TelnoRioConfig.effectCaps.get(currentEffect).getAmpMax();
                        durCap = TelnoRioConfig.effectCaps.get(currentEffect).getDurMax();
                    }

                    if (effectInstanceMap.containsKey(currentEffect) &&
                            effectInstanceMap.get(currentEffect).func_188419_a().equals(currentEffect.getEffect()) &&
                            !TelnoRioConfig.effectsBlacklist.contains(currentEffect.getEffect()) && newDur > 0) {

                        int oldAmp = effectInstanceMap.get(currentEffect).func_76458_c();
                        int oldDur = effectInstanceMap.get(currentEffect).func_76459_b();
                        // Speed I (amp 0) plus a Speed II potion (amp 1) gives 0 + 1 + 1 = 2,
                        // which passes the default ampCap of 3 (2 ≤ 2). A further Speed II would
                        // give 2 + 1 + 1 = 4 and fail.
                        int increaseAmp = oldAmp + (newAmp + 1);
                        int increaseDur = newDur + oldDur;

                        // If the duration sum would pass durCap, the amplifier still rises but the
                        // duration stays at oldDur. For example, 1800 + 1800 = 3600 ≤ 12000 keeps
                        // the sum, while 8000 + 8000 keeps 8000.
                        if (checkAmp(oldAmp, newAmp, ampCap)) {
                            EffectInstance effectInstance;

                            if (checkDur(oldDur, newDur, durCap))
                                effectInstance = new EffectInstance(effectInstanceMap.get(currentEffect).func_188419_a(), increaseDur, increaseAmp);
                            else
                                effectInstance = new EffectInstance(effectInstanceMap.get(currentEffect).func_188419_a(), oldDur, increaseAmp);

                            playerEntity.func_195063_d(effectInstanceMap.get(currentEffect).func_188419_a());
                            playerEntity.func_195064_c(effectInstance);
                        } else if (effectInstanceMap.get(currentEffect).func_188419_a().equals(currentEffect.getEffect()) &&
                                !checkAmp(oldAmp, newAmp, ampCap) && checkDur(oldDur, newDur, durCap)) {
                            // This branch is reached only when the amplifier would go over its cap
                            // but the durations fit. The level stays at oldAmp and the time
                            // becomes old plus new.
                            EffectInstance effectInstance = new EffectInstance(effectInstanceMap.get(currentEffect).func_188419_a(), increaseDur, oldAmp);
                            playerEntity.func_195063_d(effectInstanceMap.get(currentEffect).func_188419_a());
                            playerEntity.func_195064_c(effectInstance);
                        }
                    }
                }
            });
        }
    }

    /**
     * The summed level oldAmp + newAmp + 1 must not exceed ampCap − 1. With a cap of 3, levels 0
     * and 0 give 1 and pass, while 1 and 1 give 3 and fail.
     */
    private static boolean checkAmp(int oldAmp, int newAmp, int ampCap) {
        oldAmp += newAmp + 1;

        return oldAmp <= ampCap - 1;
    }

    /**
     * Durations are summed in ticks and may equal the cap. With a cap of 12000, 6000 + 6000 passes
     * and 6000 + 6001 fails.
     */
    private static boolean checkDur(int oldDur, int newDur, int durCap) {
        oldDur += newDur;
        return oldDur <= durCap;
    }
}
