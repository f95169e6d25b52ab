// Part of the stand-in loader (not Fabric Loader): Java agent applying the mixins named by every fabric.mod.json.
package standin;

import com.google.gson.*;
import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Agent {
    private static final String[] SKIP = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
        "org.objectweb.", "com.google.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.",
        "org.slf4j.", "standin."};

    /** Every fabric.mod.json on the class path. */
    static List<JsonObject> mods() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
            try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(in).getAsJsonObject());
            }
        }
        return mods;
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (JsonObject mod : mods()) {
            JsonElement list = mod.get("mixins");
            // An object entry gives only its config here and its environment key is ignored, while
            // Fabric Loader uses that key to apply a config only on the client or only on the
            // server.
            if (list != null) for (JsonElement e : list.getAsJsonArray())
                Mixins.addConfiguration(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
        }
        MixinService.instance.gotoDefaultPhase();
        // Always the server side, while Fabric Loader takes the side from the running game.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        IMixinTransformer mixins = MixinService.instance.createTransformer();
        ClassLoader platform = ClassLoader.getPlatformClassLoader();
        inst.addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader loader, String name, Class<?> redefining, ProtectionDomain pd, byte[] bytes) {
                if (loader == null || loader == platform || name == null) return null;
                String dotted = name.replace('/', '.');
                for (String prefix : SKIP) if (dotted.startsWith(prefix)) return null;
                try {
                    return mixins.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    System.err.println("[stand-in loader] mixins failed on " + dotted + ", the class will not load:");
                    t.printStackTrace();
                    return new byte[] {0};
                }
            }
        });
    }
}
