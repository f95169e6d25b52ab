/*
 * Registers chat commands through Fabric's command registration event so players can pick a route,
 * spare, reset, true reset, dodge, and view their route or status. Each handler follows the same
 * path: it resolves the calling player from the command source, loads that player's
 * UndertalePlayerData, and refuses with return 0 unless the system has been activated. It then
 * reads or changes fields on that shared per-player data object. Results follow Brigadier's
 * convention of returning 1 when the command took effect and 0 when it was refused or the player
 * could not be resolved. register() must run during mod initialization, before the server builds
 * its command tree, or none of these commands exist.
 */
package calvelia;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class UndertaleSystemCommands {

    public static void register() {
        // Hands registerCommands to the Fabric callback so it runs each time the dispatcher is
        // populated, instead of registering once against a single dispatcher.
        CommandRegistrationCallback.EVENT.register(UndertaleSystemCommands::registerCommands);
    }

    private static void registerCommands(
        CommandDispatcher<class_2168> dispatcher,
        class_7157 registryAccess,
        class_2170.class_5364 environment
    ) {
        // Route selection commands
        dispatcher.register(class_2170.method_9247("pacifist")
            .executes(ctx -> selectRoute(ctx, "Pacifist")));
        
        // All six route commands share selectRoute and differ only in the route string they pass.
        // The capitalized string becomes the stored route name that spareCommand compares against.
        dispatcher.register(class_2170.method_9247("neutral")
            .executes(ctx -> selectRoute(ctx, "Neutral")));
        
        dispatcher.register(class_2170.method_9247("genocide")
            .executes(ctx -> selectRoute(ctx, "Genocide")));
        
        dispatcher.register(class_2170.method_9247("insanity")
            .executes(ctx -> selectRoute(ctx, "Insanity")));
        
        dispatcher.register(class_2170.method_9247("error")
            .executes(ctx -> selectRoute(ctx, "Error")));
        
        dispatcher.register(class_2170.method_9247("determination")
            .executes(ctx -> selectRoute(ctx, "Determination")));

        // Spare command
        dispatcher.register(class_2170.method_9247("spare")
            .executes(UndertaleSystemCommands::spareCommand));

        // Reset commands
        dispatcher.register(class_2170.method_9247("reset")
            .executes(UndertaleSystemCommands::resetCommand));

        dispatcher.register(class_2170.method_9247("truereset")
            .executes(UndertaleSystemCommands::trueResetCommand));

        // Route info command
        dispatcher.register(class_2170.method_9247("route")
            .executes(UndertaleSystemCommands::routeCommand));

        // Status command
        dispatcher.register(class_2170.method_9247("status")
            .executes(UndertaleSystemCommands::statusCommand));

        // Combat commands
        dispatcher.register(class_2170.method_9247("dodge")
            .executes(UndertaleSystemCommands::dodgeCommand));
    }

    /**
     * Switching routes wipes level, EXP, spare points and the completed flag, but leaves reset
     * counters, stamina and race alone. For example, a Pacifist player with 300 spare points who
     * runs /neutral ends with 0 spare points, level 1 and route "Neutral".
     */
    private static int selectRoute(CommandContext<class_2168> ctx, String route) {
        try {
            // If method_9207 throws CommandSyntaxException, control jumps to the catch. The
            // command then returns 0 and sends the caller no message.
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);

            // This activation gate is repeated in every handler. Data fields stay unused until the
            // Nexus Activator item turns the system on.
            if (!data.isSystemActivated()) {
                player.method_7353(class_2561.method_43470("You must activate the Undertale System first!")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), false);
                return 0;
            }

            // The route is stored before the counters are cleared, so the success message always
            // names the newly chosen route.
            data.setCurrentRoute(route);
            data.setRouteCompleted(false);
            data.setExp(0);
            data.setSparePoints(0);
            data.setLevel(1);

            player.method_7353(class_2561.method_43470("Route selected: " + route)
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1060)), false);

            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }

    private static int spareCommand(CommandContext<class_2168> ctx) {
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);

            if (!data.isSystemActivated()) {
                player.method_7353(class_2561.method_43470("You must activate the Undertale System first!")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), false);
                return 0;
            }

            // Fixed spare gain; the Pacifist route has a higher cap
            int sparePointsGained = 5;
            // The comparison is exact and case-sensitive against the value selectRoute stores.
            // Only the /pacifist command produces "Pacifist"; every other route, including "None",
            // gets the 500 cap.
            int maxSpare = data.getCurrentRoute().equals("Pacifist") ? 1000 : 500;

            // Once the cap is reached, nothing changes and no message is sent, yet the command
            // still returns 1. Math.min clamps the last step. On Neutral, 498 + 5 = 503 becomes
            // 500, and the message reports a gain of 5 even though only 2 were added.
            if (data.getSparePoints() < maxSpare) {
                data.setSparePoints(Math.min(maxSpare, data.getSparePoints() + sparePointsGained));
                player.method_7353(class_2561.method_43470("+" + sparePointsGained + " Spare Points! Total: " + data.getSparePoints())
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1076)), false);
            }

            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }

    /**
     * A normal reset counts itself and returns the player to a blank run with level 1, no EXP or
     * spare points, and route "None". Race, stamina and true resets are untouched.
     */
    private static int resetCommand(CommandContext<class_2168> ctx) {
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);

            if (!data.isSystemActivated()) {
                player.method_7353(class_2561.method_43470("You must activate the Undertale System first!")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), false);
                return 0;
            }

            // The counter is incremented before the message is built, so the message shows the new
            // total. For example, the first reset reports "Resets: 1".
            data.setResets(data.getResets() + 1);
            data.setLevel(1);
            data.setExp(0);
            data.setSparePoints(0);
            data.setCurrentRoute("None");
            data.setRouteCompleted(false);

            player.method_7353(class_2561.method_43470("RESET COMPLETE - Resets: " + data.getResets())
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1061).method_10982(true)), false);

            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }

    /**
     * Trades accumulated normal resets for one true reset. Level, EXP, spare points and route are
     * left exactly as they were.
     */
    private static int trueResetCommand(CommandContext<class_2168> ctx) {
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);

            if (!data.isSystemActivated()) {
                player.method_7353(class_2561.method_43470("You must activate the Undertale System first!")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), false);
                return 0;
            }

            // The threshold is inclusive at 20. With 19 resets the command is refused; with 20 it
            // succeeds and the count drops to 0, so another 20 resets are needed for the next one.
            if (data.getResets() < 20) {
                player.method_7353(class_2561.method_43470("True Reset requires 20+ normal resets!")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), false);
                return 0;
            }

            data.setTrueResets(data.getTrueResets() + 1);
            data.setResets(0);

            player.method_7353(class_2561.method_43470("TRUE RESET COMPLETE - True Resets: " + data.getTrueResets())
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1064).method_10982(true)), false);

            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }

    /**
     * A read-only listing: it prints the pacifist, neutral and genocide commands plus the stored
     * current route, and changes no data.
     */
    private static int routeCommand(CommandContext<class_2168> ctx) {
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);

            if (!data.isSystemActivated()) {
                player.method_7353(class_2561.method_43470("You must activate the Undertale System first!")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), false);
                return 0;
            }

            player.method_7353(class_2561.method_43470("===== AVAILABLE ROUTES =====")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1065).method_10982(true)), false);

            player.method_7353(class_2561.method_43470("/pacifist - Gain spare points")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1060)), false);

            player.method_7353(class_2561.method_43470("/neutral - Balanced progression")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1054)), false);

            player.method_7353(class_2561.method_43470("/genocide - Gain EXP through killing")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), false);

            player.method_7353(class_2561.method_43470("Current Route: " + data.getCurrentRoute())
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1075)), false);

            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }

    /**
     * Read-only. It prints race, AU, route, level and EXP, spare points, and both reset counters
     * as they are stored, each on its own styled line.
     */
    private static int statusCommand(CommandContext<class_2168> ctx) {
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);

            if (!data.isSystemActivated()) {
                player.method_7353(class_2561.method_43470("You must activate the Undertale System first!")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), false);
                return 0;
            }

            player.method_7353(class_2561.method_43470("===== UNDERTALE STATUS =====")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1065).method_10982(true)), false);

            player.method_7353(class_2561.method_43470("Race: " + data.getRace())
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1075)), false);

            player.method_7353(class_2561.method_43470("AU: " + data.getCurrentAu())
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1076)), false);

            player.method_7353(class_2561.method_43470("Route: " + data.getCurrentRoute())
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1054)), false);

            player.method_7353(class_2561.method_43470("Level: " + data.getLevel() + " | EXP: " + data.getExp())
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1060)), false);

            player.method_7353(class_2561.method_43470("Spare Points: " + data.getSparePoints())
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1076)), false);

            player.method_7353(class_2561.method_43470("Resets: " + data.getResets() + " | True Resets: " + data.getTrueResets())
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), false);

            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }

    /**
     * Dodging is a pure stamina cost of 20 per use, with no refill in this method. Starting from
     * the 100 set on activation, a player gets five dodges. At 25 stamina, one dodge leaves 5, and
     * the next is refused.
     */
    private static int dodgeCommand(CommandContext<class_2168> ctx) {
        try {
            class_3222 player = ctx.getSource().method_9207();
            UndertalePlayerData data = UndertalePlayerData.get(player);

            if (!data.isSystemActivated()) {
                player.method_7353(class_2561.method_43470("You must activate the Undertale System first!")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), false);
                return 0;
            }

            // The check uses < 20, so exactly 20 stamina is still enough and brings stamina to 0.
            if (data.getStamina() < 20) {
                player.method_7353(class_2561.method_43470("Not enough stamina to dodge!")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), false);
                return 0;
            }

            data.setStamina(data.getStamina() - 20);

            player.method_7353(class_2561.method_43470("You successfully dodge!")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1078)), false);

            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }
}
