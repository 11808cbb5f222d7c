/*
 * Drives the ModEvents handlers through the stub event bus with one player and checks the speed
 * effect they leave behind. The registries are filled once per class before ModEvents is
 * registered. Every test starts from default settings, so each test may change TelnoRioConfig
 * fields freely. The drinking helpers set the player's speed first and then post a single event,
 * and assertSpeed reads back whatever instance is active afterwards.
 */
package telnorio.telnorio.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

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
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import telnorio.telnorio.TelnoRio;
import telnorio.telnorio.config.TelnoRioConfig;

public class ModEventsTest {

    /**
     * Bare effect objects, told apart only by identity; registerAsForge gives them the names speed
     * and poison in the registry.
     */
    private static final Effect SPEED = new Effect();
    private static final Effect POISON = new Effect();
    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh player and
     * effects do not carry over.
     */
    private final PlayerEntity player = new PlayerEntity();

    @BeforeClass
    public static void registerAsForge() {
        ForgeRegistries.POTIONS.put(new ResourceLocation("minecraft:speed"), SPEED);
        ForgeRegistries.POTIONS.put(new ResourceLocation("minecraft:poison"), POISON);
        // Swiftness holds speed at amplifier 0 for 3600 ticks; drinkSwiftness stores this name in
        // the potion's tag.
        ForgeRegistries.POTION_TYPES.put(new ResourceLocation("minecraft:swiftness"), new Potion(new EffectInstance(SPEED, 3600, 0)));
        // Done once per class, after the registries are filled, because the stub bus adds the
        // listeners again on every register call.
        MinecraftForge.EVENT_BUS.register(ModEvents.class);
    }

    @Before
    public void defaultSettings() {
        // Matches what load gives for a missing file; the fields are static and shared, so this
        // reset keeps one test's settings out of the next.
        TelnoRioConfig.allowBeerWine = false;
        TelnoRioConfig.minDurationStackable = 0;
        TelnoRioConfig.effectsBlacklist.clear();
        TelnoRioConfig.effectCaps.clear();
    }

    private void assertSpeed(int amplifier, int duration) {
        // Throws NullPointerException when no speed instance is active.
        EffectInstance speed = player.func_193076_bZ().get(SPEED);
        assertEquals(amplifier, speed.func_76458_c());
        assertEquals(duration, speed.func_76459_b());
    }

    /**
     * Sets speed to the given level and duration, then posts one use tick on a swiftness potion
     * with ticksLeft ticks remaining.
     */
    private void drinkSwiftness(int amplifier, int duration, int ticksLeft) {
        player.func_195064_c(new EffectInstance(SPEED, duration, amplifier));
        ItemStack potion = new ItemStack(new PotionItem("minecraft:potion"));
        potion.func_196082_o().func_74778_a("Potion", "minecraft:swiftness");
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Tick(player, potion, ticksLeft));
    }

    /**
     * storedQuality goes into the item's quality tag, and the Finish event then fires as if the
     * drink had just been consumed.
     */
    private void drink(String name, int storedQuality, int amplifier, int duration) {
        player.func_195064_c(new EffectInstance(SPEED, duration, amplifier));
        ItemStack drink = new ItemStack(new Item(name));
        drink.func_196082_o().func_74768_a("quality", storedQuality);
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, drink));
    }

    /**
     * Returns the stack so the test can read any tag the handlers wrote to it.
     */
    private ItemStack equip(String name) {
        ItemStack itemStack = new ItemStack(new Item(name));
        MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(player, itemStack));
        return itemStack;
    }

    @Test
    public void potionStacksOnTheLastUseTick() {
        // Nothing is expected at 2 ticks left; at 1 tick, amplifier 0 becomes 1 and 3600 + 3600 =
        // 7200 ticks.
        drinkSwiftness(0, 3600, 2);
        assertSpeed(0, 3600);
        drinkSwiftness(0, 3600, 1);
        assertSpeed(1, 7200);
    }

    @Test
    public void potionStackingKeepsCapsBlacklistAndMode() {
        // Amplifier 2 is expected to stay 2 while the durations add up to 7200 ticks.
        drinkSwiftness(2, 3600, 1);
        assertSpeed(2, 7200);
        // A 10000-tick instance at amplifier 0 is expected to keep its 10000 ticks and rise to
        // amplifier 1.
        drinkSwiftness(0, 10000, 1);
        assertSpeed(1, 10000);
        TelnoRioConfig.effectsBlacklist.add(SPEED);
        drinkSwiftness(0, 3600, 1);
        assertSpeed(0, 3600);
        TelnoRioConfig.effectsBlacklist.clear();
        // Once beer and wine are allowed, swiftness is expected to leave speed as it was.
        TelnoRioConfig.allowBeerWine = true;
        drinkSwiftness(0, 3600, 1);
        assertSpeed(0, 3600);
    }

    @Test
    public void goodBeerRaisesTheLevel() {
        TelnoRioConfig.allowBeerWine = true;
        // Quality 40 is expected to raise amplifier 0 to 1 and quality 39 to leave it alone; with
        // minDurationStackable at 3600, a 3600-tick effect is expected to stay unchanged.
        drink("simplefarming:beer", 40, 0, 3600);
        assertSpeed(1, 3600);
        drink("simplefarming:beer", 39, 0, 3600);
        assertSpeed(0, 3600);
        TelnoRioConfig.minDurationStackable = 3600;
        drink("simplefarming:beer", 40, 0, 3600);
        assertSpeed(0, 3600);
    }

    @Test
    public void goodWineLengthensTheDuration() {
        TelnoRioConfig.allowBeerWine = true;
        // Quality 30 is expected to add 80 * 12 = 960 ticks, giving 4560; with a durMax of 7199,
        // the same drink is expected to leave 3600.
        drink("simplefarming:wine", 30, 0, 3600);
        assertSpeed(0, 3600 + 80 * 12);
        TelnoRioConfig.effectCaps.put(SPEED, new TelnoRioConfig.EffectCap(4, 7199));
        drink("simplefarming:wine", 30, 0, 3600);
        assertSpeed(0, 3600);
    }

    @Test
    public void tooltipShowsTheQuality() {
        ItemStack beer = new ItemStack(new Item("simplefarming:beer"));
        beer.func_196082_o().func_74768_a("quality", 12);
        ItemTooltipEvent event = new ItemTooltipEvent(beer);
        MinecraftForge.EVENT_BUS.post(event);
        // A stored quality of 12 is expected to show as 62 in the first tooltip line.
        assertEquals("Quality: 62", event.getToolTip().get(0).getString());
    }

    @Test
    public void equippingBeerRollsItsQualityOnce() {
        TelnoRioConfig.allowBeerWine = true;
        ItemStack beer = equip("simplefarming:beer");
        int quality = beer.func_77978_p().func_74762_e("quality");
        // The first equip is expected to write a quality from 0 to 49.
        assertTrue(beer.func_77978_p().func_74764_b("quality") && quality >= 0 && quality < 50);
        beer.func_77978_p().func_74768_a("quality", 50);
        // Equipping again must keep the 50 set by hand, so the quality is only written once.
        MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(player, beer));
        assertEquals(50, beer.func_77978_p().func_74762_e("quality"));
        // Items other than beer get no tag at all, and neither does beer while allowBeerWine is
        // false.
        assertNull(equip("minecraft:bread").func_77978_p());
        TelnoRioConfig.allowBeerWine = false;
        assertNull(equip("simplefarming:beer").func_77978_p());
    }

    @Test
    public void settingsLoadFromAPropertiesFile() throws IOException {
        Path file = Files.createTempFile("telnorio", ".properties");
        // One unknown effect name is included; load is expected to skip it.
        Files.write(file, Arrays.asList("allowBeerWine=true", "minDurationStackable=100",
                "effectsBlacklist=minecraft:poison,minecraft:unknown", "effectCaps=minecraft:speed;2;6000"));
        TelnoRioConfig.load(file);
        assertTrue(TelnoRioConfig.allowBeerWine);
        assertEquals(100, TelnoRioConfig.minDurationStackable);
        assertEquals(Collections.singleton(POISON), TelnoRioConfig.effectsBlacklist);
        assertEquals(6000, TelnoRioConfig.effectCaps.get(SPEED).getDurMax());

        // Deleting the file and loading again checks that every setting returns to its default.
        Files.delete(file);
        TelnoRioConfig.load(file);
        assertFalse(TelnoRioConfig.allowBeerWine);
        assertEquals(0, TelnoRioConfig.minDurationStackable);
        assertTrue(TelnoRioConfig.effectsBlacklist.isEmpty() && TelnoRioConfig.effectCaps.isEmpty());
    }

    @Test
    public void modReadsTheShippedSettings() throws IOException {
        // Reads config/telnorio.properties relative to the working directory, so this test relies
        // on that file blocking poison and giving speed an ampMax of 2.
        new TelnoRio();
        assertEquals(Collections.singleton(POISON), TelnoRioConfig.effectsBlacklist);
        assertEquals(2, TelnoRioConfig.effectCaps.get(SPEED).getAmpMax());
    }
}
