/*
 * Runs at the start of each class_1657 tick, but only when field_9236 of the world is false and
 * the player is an activated class_3222. On each such tick it refills stamina, clears an expired
 * dodge cooldown, tries a Pacifist spare and checks whether the current route's goal is met.
 * Persistent state lives in UndertalePlayerData; the only value kept here is the wall-clock time
 * of the last spare, held on the player instance.
 */
package calvelia.mixin;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1675;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import calvelia.UndertalePlayerData;

@Mixin(class_1657.class)
public class PlayerEntityMixin {
    
    /**
     * Wall-clock milliseconds of the last successful spare. Because it starts at 0, the first
     * spare is never held back by the one-second cooldown.
     */
    private long calvelia$lastSpareTime = 0;
    
    @Inject(method = "tick", at = @At("HEAD"))
    private void calvelia$onPlayerTick(CallbackInfo ci) {
        class_1657 player = (class_1657)(Object)this;
        
        if (!player.method_37908().field_9236 && player instanceof class_3222 serverPlayer) {
            UndertalePlayerData data = UndertalePlayerData.get(serverPlayer);
            
            if (!data.isSystemActivated()) return;
            
            // Regenerate stamina
            if (data.getStamina() < 100) {
                // Stamina rises by 1 per tick up to 100, so an empty bar refills in 100 ticks.
                data.setStamina(Math.min(100, data.getStamina() + 1));
            }
            
            // Handle dodge cooldown
            if (data.isDodgeOnCooldown()) {
                // The cooldown is measured in real milliseconds, not ticks, so it ends 3000 ms
                // after the stored dodge time however fast ticks run.
                long currentTime = System.currentTimeMillis();
                if (currentTime - data.getLastDodgeTime() >= 3000) {
                    data.setDodgeOnCooldown(false);
                }
            }
            
            // Check for pacifist spare
            if (data.getCurrentRoute().equals("Pacifist")) {
                handlePacifistSpare(serverPlayer, data);
            }
            
            // Check for route completion
            checkRouteCompletion(serverPlayer, data);
        }
    }
    
    /**
     * Fires with no input: simply aiming at a living class_1588 within reach is enough. It allows
     * at most one spare per second, each worth 3 points toward the 1000 cap, so 334 spares are
     * needed from zero (333 × 3 = 999, then the last one is clamped to 1000).
     */
    private void handlePacifistSpare(class_3222 player, UndertalePlayerData data) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - calvelia$lastSpareTime < 1000) return; // 1 second cooldown
        
        // Check if player is looking at a hostile mob: blocks first, then entities up to that block
        class_239 hitResult = player.method_5745(5.0, 1.0f, false);
        class_243 eyePos = player.method_33571(), endPos = hitResult.method_17784();
        // Entities are searched from the eye to wherever the 5.0-reach block ray stopped. The
        // search box is the player's box stretched along that ray and grown by 1.0, and only
        // entities passing method_5863 within the squared distance to that end point are kept. An
        // entity hit replaces the block result.
        class_3966 entityHitResult = class_1675.method_18075(player, eyePos, endPos,
            player.method_5829().method_18804(endPos.method_1020(eyePos)).method_1014(1.0), class_1297::method_5863, eyePos.method_1025(endPos));
        if (entityHitResult != null) hitResult = entityHitResult;
        if (hitResult.method_17783() == class_239.class_240.field_1331 && hitResult instanceof class_3966 entityHit) {
            class_1297 entity = entityHit.method_17782();
            
            if (entity instanceof class_1588 hostileEntity && hostileEntity.method_5805()) {
                // Spare the mob
                int spareGain = 3;
                int maxSpare = 1000;
                
                // At the cap nothing happens: no message is sent, the mob stays, and the cooldown
                // is not restarted.
                if (data.getSparePoints() < maxSpare) {
                    data.setSparePoints(Math.min(maxSpare, data.getSparePoints() + spareGain));
                    
                    player.method_7353(class_2561.method_43470("*You stare at the " + 
                            entity.method_5864().method_35050() + " with compassion*")
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1076)
                            .method_10978(true)), true);
                    
                    player.method_7353(class_2561.method_43470("+" + spareGain + " Spare Points! Total: " + data.getSparePoints())
                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1076)), false);
                    
                    // Remove the spared mob
                    hostileEntity.method_31472();
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_17265, class_3419.field_15248,
                        0.3f, 1.5f);
                    
                    // The cooldown starts only after a successful spare, so aiming at nothing or
                    // at a non-hostile entity keeps the check running every tick.
                    calvelia$lastSpareTime = currentTime;
                }
            }
        }
    }
    
    /**
     * Returns early once the flag is set, so the announcement and sound happen only once. The
     * Genocide and Insanity goals equal their EXP caps, so reaching the cap completes the route.
     * Error needs corruption index 3, Core Collapse, which is first reached at 1600 kills. Any
     * route string not listed leaves completed false.
     */
    private void checkRouteCompletion(class_3222 player, UndertalePlayerData data) {
        if (data.isRouteCompleted()) return;
        
        String route = data.getCurrentRoute();
        boolean completed = false;
        
        switch (route) {
            case "Pacifist":
                completed = data.getSparePoints() >= 1000;
                break;
            case "Genocide":
                completed = data.getExp() >= 20;
                break;
            case "Insanity":
                completed = data.getExp() >= 40;
                break;
            case "Neutral":
                completed = data.getExp() >= 300 && data.getSparePoints() >= 5;
                break;
            case "Determination":
                completed = data.getLevel() >= 15; // Special level-based completion
                break;
            case "Error":
                completed = data.getCorruptionLevel() >= 3;
                break;
        }
        
        if (completed) {
            data.setRouteCompleted(true);
            
            // Route completion message
            player.method_7353(class_2561.method_43470("===== ROUTE COMPLETED =====")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1065)
                    .method_10982(true)), false);
            player.method_7353(class_2561.method_43470("Route: " + route)
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1054)), false);
            player.method_7353(class_2561.method_43470("You can now use /reset to begin anew.")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1075)), false);
            player.method_7353(class_2561.method_43470("============================")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1065)
                    .method_10982(true)), false);
            
            // Play completion sound
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15195, class_3419.field_15248,
                1.0f, 1.0f);
        }
    }
}
