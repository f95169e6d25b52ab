/*
 * Registers chat commands on the server's command dispatcher and applies each one to the calling
 * player's UndertalePlayerData. register hooks registerCommands onto the Fabric registration
 * event, and registerCommands binds each literal to a handler. Every handler follows the same
 * path: get the player from the command source, load its data, run ordered gate checks, change
 * fields, then send styled chat feedback. A handler returns 1 when it applies and 0 when a check
 * rejects the call or the source yields no player. The two shared lists supply the AU picked at
 * random on the first reset and the tier name looked up by true-reset count.
 */
package calvelia;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

/**
 * Registers the Undertale route, reset, info and debug commands.
 */
public class UndertaleCommandsFixed {
    
    /**
     * Pool for the random AU unlocked on the first reset; with 14 entries, nextInt(14) yields an
     * index from 0 to 13, so every entry can be drawn. The debug setau command does not check
     * against this list and accepts any string.
     */
    private static final List<String> AVAILABLE_AUS = Arrays.asList(
        "Underswap", "Underfell", "DreamSwap", "Xtale", "Horror", "Ink", 
        "Error", "Dreamtale", "Geno", "Insanity", "Chicken's Insanity", 
        "Infected", "Error404", "Omnipotent"
    );
    
    /**
     * Tier names indexed by true-reset count, with 31 entries at indices 0 to 30. trueResetCommand
     * increments the count before the lookup, so index 0 ("Street-Level") can only be reached
     * through the settier debug command.
     */
    private static final List<String> AU_TIERS = Arrays.asList(
        "Street-Level", "Enhanced", "Monster", "Soul", "Reset", "Route",
        "Core", "Transcendent", "Universal", "High Universal",
        "Low Sub-Cosmic", "Cosmic", "High Cosmic", "Multi-Cosmic",
        "Hyper Cosmic", "Hyper Cosmic+", "Low Reality", "Reality",
        "Extra Reality", "Complex Reality", "Hyper Reality",
        "Realities", "Cosmic Reality", "Ultimate Reality",
        "Halo Spheres", "The Halo Tree", "Astro Void", "Dreaming",
        "Nightmare", "Anti", "Halo Level"
    );
    
    public static void register() {
        // registerCommands runs each time the event fires, so this must be called before the
        // server builds its command tree, or none of the commands exist.
        CommandRegistrationCallback.EVENT.register(UndertaleCommandsFixed::registerCommands);
    }
    
    /**
     * Each literal below becomes its own root command, so players type /pacifist and not a shared
     * prefix; only the debug tree nests subcommands with typed arguments.
     */
    private static void registerCommands(CommandDispatcher<class_2168> dispatcher, 
                                         class_7157 registryAccess, 
                                         class_2170.class_5364 environment) {

        // Route selection commands
        dispatcher.register(literal("pacifist").executes(ctx -> selectRoute(ctx, "Pacifist")));
        dispatcher.register(literal("neutral").executes(ctx -> selectRoute(ctx, "Neutral")));
        dispatcher.register(literal("genocide").executes(ctx -> selectRoute(ctx, "Genocide")));
        dispatcher.register(literal("insanity").executes(ctx -> selectRoute(ctx, "Insanity")));
        dispatcher.register(literal("error").executes(ctx -> selectRoute(ctx, "Error")));
        // Determination and Error are registered for every player; the race and true-reset limits
        // are enforced inside selectRoute, so a rejected player still sees the command and gets a
        // chat refusal.
        dispatcher.register(literal("determination").executes(ctx -> selectRoute(ctx, "Determination")));
        
        // Spare/Reset commands
        dispatcher.register(literal("spare").executes(UndertaleCommandsFixed::spareCommand));
        // The reset commands form a chain: reset needs a completed route, truereset needs 20
        // resets and zeroes them, and timelinereset needs 30 true resets plus a completed route.
        dispatcher.register(literal("reset").executes(UndertaleCommandsFixed::resetCommand));
        dispatcher.register(literal("truereset").executes(UndertaleCommandsFixed::trueResetCommand));
        dispatcher.register(literal("timelinereset").executes(UndertaleCommandsFixed::timelineResetCommand));
        
        // Info commands
        dispatcher.register(literal("route").executes(UndertaleCommandsFixed::routeCommand));
        dispatcher.register(literal("status").executes(UndertaleCommandsFixed::statusCommand));
        // dodge is the only info-group command that changes state: it spends stamina and starts a
        // cooldown.
        dispatcher.register(literal("dodge").executes(UndertaleCommandsFixed::dodgeCommand));
        
        // Debug commands (permission level 2)
        dispatcher.register(literal("undertale_debug")
            .requires(source -> source.method_9259(2))
            .then(literal("setexp")
                .then(argument("amount", IntegerArgumentType.integer())
                    .executes(UndertaleCommandsFixed::setExpCommand)))
            .then(literal("setlevel")
                .then(argument("level", IntegerArgumentType.integer())
                    .executes(UndertaleCommandsFixed::setLevelCommand)))
            .then(literal("setau")
                .then(argument("au", StringArgumentType.string())
                    .executes(UndertaleCommandsFixed::setAuCommand)))
            .then(literal("settier")
                .then(argument("tier", IntegerArgumentType.integer())
                    .executes(UndertaleCommandsFixed::setTierCommand)))
        );
    }
    
    /**
     * Shortens the static builder call and fixes its type to the server command source, so the
     * chained builders in registerCommands type-check.
     */
    private static LiteralArgumentBuilder<class_2168> literal(String name) {
        return class_2170.method_9247(name);
    }
    
    /**
     * Generic counterpart of literal; T follows the ArgumentType, so IntegerArgumentType gives an
     * Integer argument and StringArgumentType a String one.
     */
    private static <T> RequiredArgumentBuilder<class_2168, T> argument(String name, ArgumentType<T> type) {
        return class_2170.method_9244(name, type);
    }
    
    /**
     * Builds a literal chat text whose style is the empty default style with only the given color
     * applied.
     */
    private static class_2561 text(String message, class_124 color) {
        return class_2561.method_43470(message).method_10862(class_2583.field_24360.method_10977(color));
    }
    
    /**
     * Same as the two-argument form but also sets bold; false leaves the text in normal weight.
     */
    private static class_2561 text(String message, class_124 color, boolean bold) {
        return class_2561.method_43470(message).method_10862(class_2583.field_24360.method_10977(color).method_10982(bold));
    }
    
    // ==================== ROUTE COMMANDS ====================
    
    private static int selectRoute(CommandContext<class_2168> ctx, String route) {
        // The checks run in a fixed order (activation, unfinished route, race, true resets), and
        // the first one that fails decides the message the player sees.
        try {
            // Getting the player can throw CommandSyntaxException, for example when a non-player
            // source runs the command; the catch at the end turns that into a return of 0.
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);
            
            if (!data.isSystemActivated()) {
                player.method_7353(text("You must activate the Undertale System first!", class_124.field_1061), false);
                return 0;
            }
            
            // "None" marks having no route, so a new player or one who has just reset can pick
            // freely. Once a route is completed, any route can be chosen again, including the same
            // one.
            if (!data.getCurrentRoute().equals("None") && !data.isRouteCompleted()) {
                player.method_7353(text("You must complete your current route before selecting a new one!", class_124.field_1061), false);
                return 0;
            }
            
            // Check special requirements
            if ((route.equals("Determination") || route.equals("Error")) && data.getRace().equals("Human")) {
                player.method_7353(text("Humans cannot use the " + route + " route!", class_124.field_1061), false);
                return 0;
            }
            
            // Humans were already turned away above, so this check only applies to non-human
            // players.
            if (route.equals("Error") && data.getTrueResets() < 10) {
                player.method_7353(text("Error route requires 10+ True Resets!", class_124.field_1061), false);
                return 0;
            }
            
            // Starting a route wipes EXP and spare points, sets level back to 1 and clears the
            // completion flag. Reset counters, AU and sanity are left unchanged.
            data.setCurrentRoute(route);
            data.setRouteCompleted(false);
            data.setExp(0);
            data.setSparePoints(0);
            data.setLevel(1);
            
            player.method_7353(text("Route selected: " + route, class_124.field_1060), false);
            player.method_7353(text("Your journey begins anew...", class_124.field_1054), false);
            
            return 1;
        } catch (CommandSyntaxException e) {
            // Reached only when no player could be obtained; nothing has been changed at that
            // point.
            return 0;
        }
    }
    
    private static int spareCommand(CommandContext<class_2168> ctx) {
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);
            
            if (!data.isSystemActivated()) {
                player.method_7353(text("You must activate the Undertale System first!", class_124.field_1061), false);
                return 0;
            }
            
            // This also rejects players whose route is "None", so a route has to be chosen before
            // sparing.
            if (!data.getCurrentRoute().equals("Pacifist") && !data.getCurrentRoute().equals("Neutral")) {
                player.method_7353(text("You can only spare on Pacifist or Neutral routes!", class_124.field_1061), false);
                return 0;
            }
            
            int sparePointsGained = 5;
            // Each call adds a fixed 5 points up to a route cap. Example: on Pacifist at 997,
            // min(1000, 1002) stores 1000, but the message still reports +5.
            int maxSpare = (data.getCurrentRoute().equals("Pacifist")) ? 1000 : 500;
            
            if (data.getSparePoints() < maxSpare) {
                data.setSparePoints(Math.min(maxSpare, data.getSparePoints() + sparePointsGained));
                player.method_7353(text("+" + sparePointsGained + " Spare Points! Total: " + data.getSparePoints(), class_124.field_1076), false);
            } else {
                player.method_7353(text("You have reached the maximum spare points for this route!", class_124.field_1054), false);
            }
            
            // Returns 1 even when the cap is reached, because the command ran and only the award
            // was skipped.
            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }
    
    // ==================== RESET COMMANDS ====================
    
    private static int resetCommand(CommandContext<class_2168> ctx) {
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);
            
            if (!data.isSystemActivated()) {
                player.method_7353(text("You must activate the Undertale System first!", class_124.field_1061), false);
                return 0;
            }
            
            // Unlike trueResetCommand, this needs the current route to be completed, which links
            // resets to route progress.
            if (!data.isRouteCompleted()) {
                player.method_7353(text("You must complete your current route before resetting!", class_124.field_1061), false);
                return 0;
            }
            
            // The counter rises before the first-reset check below, so that check sees 1 on the
            // player's very first reset.
            data.setResets(data.getResets() + 1);
            data.setLevel(1);
            data.setExp(0);
            data.setSparePoints(0);
            data.setCurrentRoute("None");
            data.setRouteCompleted(false);
            data.setKillCount(0);
            // Besides the route progress that selectRoute clears, a reset also sets kill count to
            // 0 and restores sanity to 100.
            data.setSanity(100);
            
            // First reset unlocks random AU
            if (data.getResets() == 1 && data.getUnlockedAus().isEmpty()) {
                // Runs only on the first reset and only if no AU is unlocked yet; an AU added
                // earlier with setau skips the random unlock for good.
                Random rand = new Random();
                // nextInt(size) returns a value in 0..size-1, so the index is always valid for the
                // list.
                String randomAU = AVAILABLE_AUS.get(rand.nextInt(AVAILABLE_AUS.size()));
                data.getUnlockedAus().add(randomAU);
                // The drawn AU is unlocked and also made current, so status shows it right away.
                data.setCurrentAu(randomAU);
                player.method_7353(text("===== FIRST RESET =====", class_124.field_1065, true), false);
                player.method_7353(text("Unlocked AU: " + randomAU, class_124.field_1075), false);
            }
            
            player.method_7353(text("RESET COMPLETE - Resets: " + data.getResets(), class_124.field_1061, true), false);
            
            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }
    
    private static int trueResetCommand(CommandContext<class_2168> ctx) {
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);
            
            if (!data.isSystemActivated()) {
                player.method_7353(text("You must activate the Undertale System first!", class_124.field_1061), false);
                return 0;
            }
            
            // Needs 20 or more normal resets but not a completed route, so it can be run in the
            // middle of a route, which it then discards.
            if (data.getResets() < 20) {
                player.method_7353(text("True Reset requires 20+ normal resets!", class_124.field_1061), false);
                return 0;
            }
            
            data.setTrueResets(data.getTrueResets() + 1);
            // Normal resets go back to zero, so each later true reset needs another 20 resets.
            data.setResets(0);
            data.setLevel(1);
            data.setExp(0);
            data.setSparePoints(0);
            data.setCurrentRoute("None");
            data.setRouteCompleted(false);
            data.setKillCount(0);
            data.setSanity(100);
            
            // Update AU Tier
            int tierIndex = Math.min(data.getTrueResets(), AU_TIERS.size() - 1);
            // Min caps the index at 30. Example: after the 5th true reset the index is 5 and the
            // tier is "Route"; from the 30th on it stays "Halo Level".
            data.setAuTier(AU_TIERS.get(tierIndex));
            
            // Unlock special systems
            if (data.getTrueResets() >= 4) {
                data.setDustUnlocked(true);
            }
            if (data.getTrueResets() >= 10) {
                data.setErrorUnlocked(true);
            }
            if (data.getTrueResets() >= 20) {
                // The conduit soul is set only while it is still "None", so a value set earlier is
                // kept.
                if (data.getConduitSoul().equals("None")) {
                    data.setConduitSoul("Normal Conduit");
                }
                // From the 20th true reset on, each further true reset adds another 100 cosmic
                // essence and 50 nexus code.
                data.setCosmicEssence(data.getCosmicEssence() + 100);
                data.setNexusCode(data.getNexusCode() + 50);
            }
            
            player.method_7353(text("===== TRUE RESET COMPLETE =====", class_124.field_1064, true), false);
            player.method_7353(text("True Resets: " + data.getTrueResets(), class_124.field_1076), false);
            player.method_7353(text("New AU Tier: " + data.getAuTier(), class_124.field_1065), false);
            
            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }
    
    private static int timelineResetCommand(CommandContext<class_2168> ctx) {
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);
            
            if (!data.isSystemActivated()) {
                player.method_7353(text("You must activate the Undertale System first!", class_124.field_1061), false);
                return 0;
            }
            
            // Both conditions are needed; the single message covers either failure without saying
            // which one failed.
            if (data.getTrueResets() < 30 || !data.isRouteCompleted()) {
                player.method_7353(text("Timeline Reset requires 30+ True Resets and route completion!", class_124.field_1061), false);
                return 0;
            }
            
            // Only the counter changes; unlike the other resets, route, level and the other
            // counters are left as they are.
            data.setTimelineResets(data.getTimelineResets() + 1);
            
            player.method_7353(text("===== TIMELINE RESET COMPLETE =====", class_124.field_1079, true), false);
            player.method_7353(text("Timeline Resets: " + data.getTimelineResets(), class_124.field_1061), false);
            
            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }
    
    // ==================== INFO COMMANDS ====================
    
    private static int routeCommand(CommandContext<class_2168> ctx) {
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);
            
            if (!data.isSystemActivated()) {
                player.method_7353(text("You must activate the Undertale System first!", class_124.field_1061), false);
                return 0;
            }
            
            player.method_7353(text("===== AVAILABLE ROUTES =====", class_124.field_1065, true), false);
            // The spare and EXP caps shown in these lines are fixed text; spareCommand sets the
            // spare caps on its own.
            player.method_7353(text("/pacifist - Gain spare points (max 1000)", class_124.field_1060), false);
            player.method_7353(text("/neutral - Gain both EXP (max 500) and spare points (max 10)", class_124.field_1054), false);
            player.method_7353(text("/genocide - Gain EXP through killing (max 20)", class_124.field_1061), false);
            player.method_7353(text("/insanity - Fast EXP gain (max 40) but drains sanity", class_124.field_1079), false);
            
            // Uses the same rules as selectRoute: determination is listed only for non-humans, and
            // error also needs 10 or more true resets.
            if (!data.getRace().equals("Human")) {
                player.method_7353(text("/determination - Evolve into Geno-type AU (Half-Monster/Monster only)", class_124.field_1064), false);
                
                if (data.getTrueResets() >= 10) {
                    player.method_7353(text("/error - Corruption route (10+ True Resets)", class_124.field_1058), false);
                }
            }
            
            // Always shown, even when it is "None".
            player.method_7353(text("Current Route: " + data.getCurrentRoute(), class_124.field_1075), false);
            
            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }
    
    /**
     * Read-only: it prints the stored fields and changes nothing.
     */
    private static int statusCommand(CommandContext<class_2168> ctx) {
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);
            
            if (!data.isSystemActivated()) {
                player.method_7353(text("You must activate the Undertale System first!", class_124.field_1061), false);
                return 0;
            }
            
            player.method_7353(text("===== UNDERTALE STATUS =====", class_124.field_1065, true), false);
            player.method_7353(text("Race: " + data.getRace(), class_124.field_1075), false);
            player.method_7353(text("AU: " + data.getCurrentAu() + " (" + data.getAuTier() + ")", class_124.field_1076), false);
            player.method_7353(text("Route: " + data.getCurrentRoute(), class_124.field_1054), false);
            player.method_7353(text("Level: " + data.getLevel() + " | EXP: " + data.getExp(), class_124.field_1060), false);
            player.method_7353(text("Spare Points: " + data.getSparePoints(), class_124.field_1076), false);
            player.method_7353(text("Resets: " + data.getResets() + " | True Resets: " + data.getTrueResets() + " | Timeline Resets: " + data.getTimelineResets(), class_124.field_1061), false);
            player.method_7353(text("Stamina: " + data.getStamina() + " | Sanity: " + data.getSanity(), class_124.field_1078), false);
            player.method_7353(text("Soul Type: " + data.getSoulType(), class_124.field_1075), false);
            
            // Same 20-true-reset threshold at which trueResetCommand starts granting the conduit
            // soul, essence and nexus code, so the block appears once those can hold values.
            if (data.getTrueResets() >= 20) {
                player.method_7353(text("--- ADVANCED SYSTEMS ---", class_124.field_1064, true), false);
                player.method_7353(text("Conduit Soul: " + data.getConduitSoul(), class_124.field_1062), false);
                player.method_7353(text("Cosmic Essence: " + data.getCosmicEssence(), class_124.field_1065), false);
                player.method_7353(text("Nexus Code: " + data.getNexusCode(), class_124.field_1077), false);
            }
            
            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }
    
    private static int dodgeCommand(CommandContext<class_2168> ctx) {
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);
            
            if (!data.isSystemActivated()) {
                player.method_7353(text("You must activate the Undertale System first!", class_124.field_1061), false);
                return 0;
            }
            
            // Uses wall-clock milliseconds, so the cooldown depends on the system clock and not on
            // game ticks.
            long currentTime = System.currentTimeMillis();
            // Both the flag and the elapsed time must hold to block a dodge. The flag is never
            // cleared here, so after the first dodge the 3000 ms window alone decides. Example:
            // last dodge at t, a retry at t+2999 is refused and one at t+3000 passes.
            if (data.isDodgeOnCooldown() && currentTime - data.getLastDodgeTime() < 3000) {
                player.method_7353(text("Dodge is on cooldown!", class_124.field_1061), false);
                return 0;
            }
            
            // The 20-stamina check applies to every race, even though only non-humans spend it
            // below.
            if (data.getStamina() < 20) {
                player.method_7353(text("Not enough stamina to dodge!", class_124.field_1061), false);
                return 0;
            }
            
            if (data.getRace().equals("Human")) {
                player.method_7353(text("You quickly step aside with human reflexes!", class_124.field_1054), false);
            } else {
                // Non-humans pay 20 stamina per dodge; humans pass the same check but spend
                // nothing.
                data.setStamina(data.getStamina() - 20);
                player.method_7353(text("You phase through the attack!", class_124.field_1078), false);
            }
            
            // The timestamp and flag are set only after all checks pass, so a refused dodge does
            // not restart the cooldown.
            data.setLastDodgeTime(currentTime);
            data.setDodgeOnCooldown(true);
            
            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }
    
    // ==================== DEBUG COMMANDS ====================
    
    private static int setExpCommand(CommandContext<class_2168> ctx) {
        // Debug setters skip the activation check and write the raw argument; only the permission
        // requirement in registerCommands restricts them.
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);
            // The name must match the argument registered in registerCommands, or Brigadier throws
            // when reading it.
            int amount = IntegerArgumentType.getInteger(ctx, "amount");
            data.setExp(amount);
            player.method_7353(text("EXP set to: " + amount, class_124.field_1054), false);
            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }
    
    private static int setLevelCommand(CommandContext<class_2168> ctx) {
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);
            int level = IntegerArgumentType.getInteger(ctx, "level");
            // No range check, so zero or negative levels are stored as given.
            data.setLevel(level);
            player.method_7353(text("Level set to: " + level, class_124.field_1060), false);
            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }
    
    private static int setAuCommand(CommandContext<class_2168> ctx) {
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);
            String au = StringArgumentType.getString(ctx, "au");
            data.setCurrentAu(au);
            // The AU is added to the unlocked list as well as made current, which also stops the
            // first-reset random unlock if this runs before any reset.
            data.getUnlockedAus().add(au);
            player.method_7353(text("AU set to: " + au, class_124.field_1076), false);
            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }
    
    private static int setTierCommand(CommandContext<class_2168> ctx) {
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);
            int tierIndex = IntegerArgumentType.getInteger(ctx, "tier");
            // Indices outside 0..30 are skipped without a message, yet the command still returns
            // 1.
            if (tierIndex >= 0 && tierIndex < AU_TIERS.size()) {
                data.setAuTier(AU_TIERS.get(tierIndex));
                // The true-reset count is set to the index so it keeps the mapping
                // trueResetCommand uses, where tier index equals count below the cap.
                data.setTrueResets(tierIndex);
                player.method_7353(text("AU Tier set to: " + AU_TIERS.get(tierIndex), class_124.field_1065), false);
            }
            // Success is reported whether or not the tier changed.
            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }
}
