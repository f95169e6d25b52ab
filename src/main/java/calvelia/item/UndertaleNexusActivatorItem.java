/*
 * Defines an item that, when used on the server, turns on the Undertale System for the user, binds
 * the stack to them, and is then consumed. Binding is kept in a registered data component holding
 * the user's method_5845 string. Both the use check and the displayed name read that component.
 * Activation rolls a random race, writes every starting stat to the player's UndertalePlayerData,
 * sends a welcome message and plays a sound. The commands in UndertaleSystemCommands depend on
 * this activation flag.
 */
package calvelia.item;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

import calvelia.UndertaleNexusActivator;
import calvelia.UndertalePlayerData;

public class UndertaleNexusActivatorItem extends class_1792 {

    /**
     * Runs once when the class is initialized. It registers the component under the mod's
     * namespace with a String codec.
     */
    public static final class_9331<String> BOUND_PLAYER =
        class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(UndertaleNexusActivator.MOD_ID, "bound_player"),
            class_9331.<String>method_57873().method_57881(Codec.STRING).method_57880()
        );

    public UndertaleNexusActivatorItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // When world.field_9236 is set, the method returns at once. The cast, binding and data
        // changes below therefore run only on the other side, where the flag is false.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        class_1799 stack = user.method_5998(hand);
        class_3222 serverPlayer = (class_3222) user;

        // Check if already bound to another player
        String boundPlayer = stack.method_58694(BOUND_PLAYER);
        // An unbound stack (null component) and a stack already bound to this same user both pass.
        // Only a stack holding a different user string is refused.
        if (boundPlayer != null && !boundPlayer.equals(user.method_5845())) {
            user.method_7353(class_2561.method_43470("This Undertale Nexus Activator is already bound to another player!")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), false);
            return class_1269.field_5814;
        }

        // Check if system already activated
        UndertalePlayerData playerData = UndertalePlayerData.get(serverPlayer);
        // Stops a second activation. Otherwise activateUndertaleSystem would reroll the race and
        // zero every counter, including resets and true resets.
        if (playerData.isSystemActivated()) {
            user.method_7353(class_2561.method_43470("The Undertale System is already activated for you!")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1054)), false);
            return class_1269.field_5814;
        }

        // Activate the Undertale System
        activateUndertaleSystem(serverPlayer, playerData);

        // Bind the item to this player
        stack.method_57379(BOUND_PLAYER, user.method_5845());

        // Consume the item
        if (!user.method_68878()) {
            // The stack shrinks by one only when user.method_68878() is false. Otherwise it stays,
            // now bound, so other players are refused by the binding check, and this user by the
            // activation check.
            stack.method_7934(1);
        }

        return class_1269.field_5812;
    }

    private void activateUndertaleSystem(class_3222 player, UndertalePlayerData data) {
        // A fresh Random is used on each activation. nextInt(3) picks each race with a
        // one-in-three chance; for example, a roll of 2 gives "Monster".
        Random random = new Random();

        // Randomly select a race
        List<String> races = Arrays.asList("Human", "Half-Monster", "Monster");
        String race = races.get(random.nextInt(races.size()));

        // Initialize player data
        data.setRace(race);
        // This call sets the flag that every command checks before running. The values after it
        // overwrite any earlier data with starting values. Stamina 100 allows five 20-point
        // dodges, and route "None" matches the state a normal reset returns to.
        data.setSystemActivated(true);
        data.setLevel(1);
        data.setExp(0);
        data.setSparePoints(0);
        data.setResets(0);
        data.setTrueResets(0);
        data.setTimelineResets(0);
        data.setStamina(100);
        data.setSanity(100);
        data.setSoulType("Normal");
        data.setCurrentRoute("None");
        data.setAuTier("Street-Level");

        // Send welcome message
        player.method_7353(class_2561.method_43470("===== UNDERTALE SYSTEM ACTIVATED =====")
            .method_10862(class_2583.field_24360.method_10977(class_124.field_1065).method_10982(true)), false);
        
        player.method_7353(class_2561.method_43470("Race: " + race)
            .method_10862(class_2583.field_24360.method_10977(class_124.field_1075)), false);
        
        player.method_7353(class_2561.method_43470("Level: 1")
            .method_10862(class_2583.field_24360.method_10977(class_124.field_1060)), false);
        
        player.method_7353(class_2561.method_43470("Use /route to see available routes.")
            .method_10862(class_2583.field_24360.method_10977(class_124.field_1054)), false);
        
        player.method_7353(class_2561.method_43470("Use /status to view your complete stats.")
            .method_10862(class_2583.field_24360.method_10977(class_124.field_1054)), false);
        
        player.method_7353(class_2561.method_43470("=======================================")
            .method_10862(class_2583.field_24360.method_10977(class_124.field_1065).method_10982(true)), false);

        // Play a special sound effect
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14981, class_3419.field_15248, 1.0F, 1.0F);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true; // Make it glow like an enchanted item
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // The name depends only on whether the component is present. Any bound stack shows
        // "(Bound)" with one style, and an unbound stack shows the plain name with another,
        // regardless of which player holds it.
        String boundPlayer = stack.method_58694(BOUND_PLAYER);
        if (boundPlayer != null) {
            return class_2561.method_43470("Undertale Nexus Activator (Bound)")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1064).method_10978(true));
        }
        return class_2561.method_43470("Undertale Nexus Activator")
            .method_10862(class_2583.field_24360.method_10977(class_124.field_1079).method_10982(true));
    }
}
