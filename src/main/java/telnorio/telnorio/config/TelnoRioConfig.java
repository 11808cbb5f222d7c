/*
 * Loads the mod's settings from a Java properties file into static fields: a boolean switch, a
 * minimum duration, a set of blocked effects and a per-effect cap map. Effect names are resolved
 * in the Forge potion registry while load runs, so effects must be registered before load is
 * called or their names are skipped.
 */
package telnorio.telnorio.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import net.minecraft.potion.Effect;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The mod's settings, read by the ModEvents handlers.
 */
public class TelnoRioConfig {

    public static boolean allowBeerWine;
    public static int minDurationStackable;
    public static Set<Effect> effectsBlacklist = new HashSet<>();
    public static Map<Effect, EffectCap> effectCaps = new HashMap<>();

    /**
     * The highest level and the longest duration in ticks that stacking may give an effect.
     */
    public static class EffectCap {
        private final int ampMax;
        private final int durMax;

        public EffectCap(int ampMax, int durMax) {
            this.ampMax = ampMax;
            this.durMax = durMax;
        }

        public int getAmpMax() {
            return ampMax;
        }

        public int getDurMax() {
            return durMax;
        }
    }

    /**
     * Reads the settings from a properties file. A missing file or key keeps its default; effect
     * names not in the registry are skipped.
     */
    public static void load(Path path) throws IOException {
        Properties properties = new Properties();
        if (Files.exists(path))
            try (Reader reader = Files.newBufferedReader(path)) {
                properties.load(reader);
            }

        // Boolean.parseBoolean gives false for a missing key and for any text other than true, in
        // any letter case.
        allowBeerWine = Boolean.parseBoolean(properties.getProperty("allowBeerWine"));
        // Defaults to 0 when the key is missing; text that is not an integer makes load throw
        // NumberFormatException.
        minDurationStackable = Integer.parseInt(properties.getProperty("minDurationStackable", "0").trim());
        // Cleared in place, so a second load drops entries left over from the first, as when the
        // file has since been deleted.
        effectsBlacklist.clear();
        effectCaps.clear();

        // Comma-separated names, each trimmed; with minecraft:poison,minecraft:unknown and only
        // poison registered, the set ends up holding poison alone.
        for (String name : properties.getProperty("effectsBlacklist", "").split(",")) {
            Effect effect = effect(name);
            if (effect != null)
                effectsBlacklist.add(effect);
        }
        // Entries are name;ampMax;durMax, e.g. minecraft:speed;2;6000 caps speed at ampMax 2 and
        // durMax 6000. The two numbers are parsed only when the name resolves, so a bad number or
        // a missing field under an unregistered name is ignored, while under a registered one it
        // makes load throw.
        for (String entry : properties.getProperty("effectCaps", "").split(",")) {
            String[] fields = entry.split(";");
            Effect effect = effect(fields[0]);
            if (effect != null)
                effectCaps.put(effect, new EffectCap(Integer.parseInt(fields[1].trim()), Integer.parseInt(fields[2].trim())));
        }
    }

    /**
     * Trims the name before the lookup; a name that is not registered yields null, which both
     * loops skip.
     */
    private static Effect effect(String name) {
        return ForgeRegistries.POTIONS.getValue(new ResourceLocation(name.trim()));
    }
}
