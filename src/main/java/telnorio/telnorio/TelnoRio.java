package telnorio.telnorio;

import java.io.IOException;
import java.nio.file.Paths;

import net.minecraftforge.fml.common.Mod;
import telnorio.telnorio.config.TelnoRioConfig;

/**
 * The mod's entry point. Forge subscribes ModEvents itself, from its annotation.
 */
@Mod("telnorio")
public class TelnoRio {

    public TelnoRio() throws IOException {
        TelnoRioConfig.load(Paths.get("config", "telnorio.properties"));
    }
}
