// The stand-in game (not Minecraft): starts the mods whose fabric.mod.json is on the class path, then lets one person
// play a session on the console. Run it with the stand-in loader (standin.Agent) as its Java agent.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class Game {
    /** Mods start once per process; every game shares the dispatcher and the creative tab they filled. */
    private static final CommandDispatcher<class_2168> DISPATCHER = new CommandDispatcher<>();
    private static final FabricItemGroupEntries TAB = new FabricItemGroupEntries();
    private static boolean started;

    /** Every line the game printed, in order. */
    public final List<String> lines = new ArrayList<>();
    private final class_3218 world = new class_3218(this::print);
    private final Map<String, class_3222> players = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();
    private class_3222 player;

    public Game() {
        startMods();
        List<String> names = new ArrayList<>();
        for (class_1799 stack : TAB.getDisplayStacks()) {
            names.add(stack.method_7909().method_7864(stack).toString());
        }
        print("Creative tab " + class_7706.field_40197.method_29177() + ": " + names);
        pass("Player");
    }

    private static synchronized void startMods() {
        if (started) {
            return;
        }
        started = true;
        try {
            List<JsonObject> mods = Agent.mods();
            // Runs every main and then every client entrypoint in one process and never the server
            // ones, while Fabric Loader runs client entrypoints only on a physical client and
            // server ones only on a dedicated server.
            for (String kind : List.of("main", "client")) {
                for (JsonObject mod : mods) {
                    JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                    if (entrypoints == null || !entrypoints.has(kind)) {
                        continue;
                    }
                    for (JsonElement entrypoint : entrypoints.getAsJsonArray(kind)) {
                        Object instance = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
                        if (kind.equals("main")) {
                            ((ModInitializer) instance).onInitialize();
                        } else {
                            ((ClientModInitializer) instance).onInitializeClient();
                        }
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("A mod failed to start", e);
        }
        CommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, new class_7157() {
        }, class_2170.class_5364.field_25419);
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(TAB);
    }

    public static List<class_1799> creativeTab() {
        return TAB.getDisplayStacks();
    }

    public class_3222 player() {
        return player;
    }

    private void print(String line) {
        lines.add(line);
        System.out.println(line);
    }

    private void showHand() {
        class_1799 stack = player.mainHand;
        if (stack == null || stack.method_7960()) {
            print("Main hand: empty");
        } else {
            class_1792 item = stack.method_7909();
            print("Main hand: " + item.method_7864(stack) + " x" + stack.method_7947() + (item.method_7886(stack) ? " (glint)" : ""));
        }
    }

    /** The current player runs a chat command (without its slash); returns its result, 0 when the dispatcher refuses. */
    public int command(String line) {
        try {
            // Operators get level 2 here, while a dedicated server gives them its
            // op-permission-level setting, 4 by default.
            return DISPATCHER.execute(line, new class_2168(player, ops.contains(player.getName()) ? 2 : 0));
        } catch (CommandSyntaxException e) {
            print("[error] " + e.getMessage());
            return 0;
        }
    }

    public void give(String id) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(id));
        if (item == null) {
            print("Unknown item: " + id);
            return;
        }
        player.mainHand = new class_1799(item, 1);
        showHand();
    }

    public void use() {
        class_1799 stack = player.mainHand;
        if (stack != null && !stack.method_7960()) {
            print("Result: " + stack.method_7909().method_7836(world, player, class_1268.field_5808));
        }
        showHand();
    }

    /** Hands the main-hand stack to that player, who joins if new and becomes the current player. */
    public void pass(String name) {
        class_1799 stack = player == null ? null : player.mainHand;
        if (player != null) {
            player.mainHand = null;
        }
        player = players.computeIfAbsent(name, n -> new class_3222(world, n));
        if (stack != null) {
            player.mainHand = stack;
        }
        print("Current player: " + name);
        showHand();
    }

    public void gamemode(String mode) {
        player.creative = mode.equals("creative");
        print("Game mode: " + (player.creative ? "creative" : "survival"));
    }

    public void op() {
        ops.add(player.getName());
        print(player.getName() + " is now an operator");
    }

    /** The current player deals a killing blow to a new hostile mob of that type, or to another player. */
    public void kill(String type, float maxHealth) {
        class_1309 victim = type.equals("player") ? new class_3222(world, "Victim") : new class_1588(world, type, maxHealth);
        victim.damage(world, new class_1282(player), victim.method_6032());
        print("Killed " + type + (victim.method_5805() ? " (still alive)" : ""));
    }

    public void look(String type) {
        // Puts the mob straight into the crosshair, while the game's entity raycast finds targets
        // by position, and every entity here stands at the same point.
        player.lookTarget = new class_1588(world, type, 20);
        print("A " + type + " stands in your crosshair");
    }

    public void tick(int ticks) {
        // Ticks only players, so mobs, the one in the crosshair included, never tick, unlike the
        // game's world tick.
        for (int i = 0; i < ticks; i++) {
            for (class_3222 each : List.copyOf(players.values())) {
                each.tick();
            }
        }
    }

    /** Saves the current player and loads it into a fresh player object, as when leaving and rejoining. */
    public void relog() {
        class_2487 nbt = new class_2487();
        // Only the game mode goes through NBT; the main-hand stack is carried over by reference,
        // while the game saves the inventory in the player data.
        player.writeCustomDataToNbt(nbt);
        print("Saved: " + nbt);
        class_3222 fresh = new class_3222(world, player.getName());
        fresh.readCustomDataFromNbt(nbt);
        fresh.mainHand = player.mainHand;
        players.put(fresh.getName(), fresh);
        player = fresh;
        print(fresh.getName() + " rejoined");
    }

    /** Runs one console line; false on "stop". */
    public boolean handle(String line) {
        String[] words = line.trim().split(" +");
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "stop" -> {
                return false;
            }
            case "" -> { }
            case "give" -> give(arg);
            case "use" -> use();
            case "pass" -> pass(arg);
            case "gamemode" -> gamemode(arg);
            case "op" -> op();
            case "kill" -> kill(arg, words.length > 2 ? Float.parseFloat(words[2]) : 20);
            case "look" -> look(arg);
            case "tick" -> tick(arg.isEmpty() ? 1 : Integer.parseInt(arg));
            case "relog" -> relog();
            default -> {
                if (line.startsWith("/")) {
                    print("Result: " + command(line.trim().substring(1)));
                } else {
                    print("Commands: /<command>, give <id>, use, pass <name>, gamemode creative|survival, op, kill <type> <maxHealth>, look <type>, tick [n], relog, stop");
                }
            }
        }
        return true;
    }

    public static void main(String[] args) throws IOException {
        Game game = new Game();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!game.handle(line)) {
                    break;
                }
            } catch (NumberFormatException e) {
                game.print("Not a number: " + e.getMessage());
            }
        }
    }
}
