/*
 * Hooks into the damage method of class_1309. When a hit from a class_3222 player succeeds and
 * leaves the entity at or below zero, it updates that player's UndertalePlayerData. The steps run
 * in a fixed order: EXP, then sanity, then the kill counter, then the Dust and Error phase checks,
 * so both phase checks see a count that already includes this kill. The stored route string and
 * the unlock flags decide which steps run, and a player whose system is not activated is left
 * untouched. Every message goes to the killer through method_7353.
 */
package calvelia.mixin;

import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import calvelia.UndertalePlayerData;

/**
 * Awards EXP, drains sanity, counts kills and advances phase progressions when a player lands a
 * hit that goes through and leaves this entity's method_6032 value at 0 or below.
 */
@Mixin(class_1309.class)
public class LivingEntityMixin {
    
    /**
     * Injected at RETURN, so this runs after the damage is applied: a hit that is refused, or that
     * lands on an entity already dead, returns false and counts for nothing.
     */
    @Inject(method = "damage", at = @At("RETURN"))
    private void calvelia$onDamage(class_3218 world, class_1282 damageSource, float amount, CallbackInfoReturnable<Boolean> cir) {
        // The mixin is applied onto class_1309, so this cast through Object yields the entity
        // instance that is being damaged.
        class_1309 entity = (class_1309)(Object)this;
        
        // Check if this hit killed the entity
        if (cir.getReturnValueZ() && entity.method_6032() <= 0 && damageSource.method_5529() instanceof class_3222 player) {
            UndertalePlayerData data = UndertalePlayerData.get(player);
            
            // Inactive players get nothing from a kill: no EXP, no sanity change and no kill count
            // increment.
            if (!data.isSystemActivated()) return;
            
            // Routes are matched below by exact, case-sensitive string equality. A route outside
            // the listed names, for example Pacifist, still counts the kill but earns no EXP and
            // loses no sanity.
            String route = data.getCurrentRoute();
            
            // Handle experience gain for kills
            if (route.equals("Genocide") || route.equals("Insanity") || route.equals("Neutral") || route.equals("Error")) {
                handleExpGain(player, data, entity, route);
            }
            
            // Handle sanity loss for certain routes
            if (route.equals("Genocide") || route.equals("Insanity") || route.equals("Error")) {
                handleSanityDrain(player, data, route);
            }
            
            // Track kills
            data.setKillCount(data.getKillCount() + 1);
            
            // Progress Dust phases
            if (data.isDustUnlocked() && (route.equals("Genocide") || route.equals("Insanity"))) {
                // Dust needs both the unlock flag and a Genocide or Insanity route. Kills on other
                // routes still raise the count, so the phase can jump several steps on the next
                // qualifying kill.
                handleDustProgression(player, data);
            }
            
            // Progress Error phases
            if (data.isErrorUnlocked() && route.equals("Error")) {
                handleErrorProgression(player, data);
            }
        }
    }
    
    /**
     * Adds the route-scaled gain, clamped to the route's cap, then derives the level from the new
     * total. Once EXP equals the cap, nothing further happens, not even a chat line. Example on
     * Genocide (cap 20): EXP 18 plus a gain of 5 gives min(20, 23) = 20, which is level 1 + 20/10
     * = 3.
     */
    private void handleExpGain(class_3222 player, UndertalePlayerData data, class_1309 entity, String route) {
        int expGain = calculateExpGain(entity, route);
        int maxExp = getMaxExpForRoute(route);
        
        if (data.getExp() < maxExp) {
            int newExp = Math.min(maxExp, data.getExp() + expGain);
            data.setExp(newExp);
            
            // Check for level up
            int newLevel = calculateLevel(newExp);
            // Level only moves up; a computed level at or below the stored one is ignored.
            if (newLevel > data.getLevel()) {
                data.setLevel(newLevel);
                player.method_7353(class_2561.method_43470("LEVEL UP! New Level: " + newLevel)
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1065)
                        .method_10982(true)), false);
                
                // Play level up sound
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14709, class_3419.field_15248,
                    0.7f, 1.0f);
            }
            
            // Show EXP gain in chat
            player.method_7353(class_2561.method_43470("+" + expGain + " EXP! Total: " + newExp)
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1054)), false);
        }
    }
    
    /**
     * Loss is 1 for Genocide, 2 for Insanity and 3 for Error, floored at 0 so sanity never goes
     * negative. For example, sanity 2 on Error drops to 0, not -1.
     */
    private void handleSanityDrain(class_3222 player, UndertalePlayerData data, String route) {
        int sanityLoss = 1;
        if (route.equals("Insanity")) sanityLoss = 2;
        if (route.equals("Error")) sanityLoss = 3;
        
        data.setSanity(Math.max(0, data.getSanity() - sanityLoss));
        
        // Hallucinations at low sanity
        if (data.getSanity() < 30) {
            // A new Random is created on each call. Below 30 sanity, each draining kill has a 1 in
            // 10 chance of one whisper, picked uniformly from the seven lines.
            Random random = new Random();
            if (random.nextInt(10) == 0) {
                String[] voices = {
                    "Why did you do that?",
                    "You could have spared them...",
                    "This isn't you...",
                    "Stop...",
                    "They had families too...",
                    "You're becoming a monster...",
                    "There's still time to turn back..."
                };
                
                player.method_7353(class_2561.method_43470("..." + voices[random.nextInt(voices.length)] + "...")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1063)
                        .method_10978(true)), false);
            }
        }
    }
    
    /**
     * Maps the kill count, which already includes this kill, to the highest threshold met, from 50
     * (Snowdin) up to 700. Below 50 the stored phase is kept unchanged. Example: 250 kills falls
     * through to the 200 branch and gives Hotland.
     */
    private void handleDustProgression(class_3222 player, UndertalePlayerData data) {
        int kills = data.getKillCount();
        String currentPhase = data.getDustPhase();
        String newPhase = currentPhase;
        
        // Pick the highest phase reached by the kill count
        if (kills >= 700) {
            newPhase = "Kill a God's Tale";
        } else if (kills >= 600) {
            newPhase = "Satsujinki";
        } else if (kills >= 500) {
            newPhase = "TrueDust";
        } else if (kills >= 400) {
            newPhase = "DustDust";
        } else if (kills >= 300) {
            newPhase = "Corridor";
        } else if (kills >= 200) {
            newPhase = "Hotland";
        } else if (kills >= 100) {
            newPhase = "Waterfall";
        } else if (kills >= 50) {
            newPhase = "Snowdin";
        }
        
        // The four-line notice is sent only when the phase actually changes, so further kills
        // inside one band stay silent.
        if (!newPhase.equals(currentPhase)) {
            data.setDustPhase(newPhase);
            
            // Evolution notification
            player.method_7353(class_2561.method_43470("===== DUST EVOLUTION =====")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1079)
                    .method_10982(true)), false);
            player.method_7353(class_2561.method_43470("New Phase: " + newPhase)
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), false);
            player.method_7353(class_2561.method_43470("Kills: " + kills)
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1054)), false);
            player.method_7353(class_2561.method_43470("===========================")
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1079)
                    .method_10982(true)), false);
        }
    }
    
    /**
     * Below 1000 kills this does nothing. From 1000 on, the stage index is (kills - 1000) / 200,
     * capped at 4 so it stays inside the five-name array. For example, 1450 kills gives 450 / 200
     * = 2, Black Static, and 1800 or more gives Full Wipe.
     */
    private void handleErrorProgression(class_3222 player, UndertalePlayerData data) {
        int kills = data.getKillCount();
        
        // Increase corruption based on kills
        if (kills >= 1000) {
            int corruptionPhase = (kills - 1000) / 200;
            corruptionPhase = Math.min(corruptionPhase, 4);
            
            // The first stage is announced and stored while no Error phase is set; after that only
            // an increase is, so the stage never moves backwards.
            if (corruptionPhase > data.getCorruptionLevel() || data.getErrorPhase().equals("None")) {
                data.setCorruptionLevel(corruptionPhase);
                
                String[] phases = {"Glitch Stage", "Error Bloom", "Black Static", "Core Collapse", "Full Wipe"};
                String phaseName = phases[corruptionPhase];
                data.setErrorPhase(phaseName);
                
                player.method_7353(class_2561.method_43470("===== ERROR CORRUPTION =====")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1058)
                        .method_10982(true)), false);
                player.method_7353(class_2561.method_43470("New Phase: " + phaseName)
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1078)), false);
                // Shown one-based, so stored index 2 is displayed as level 3.
                player.method_7353(class_2561.method_43470("Corruption Level: " + (corruptionPhase + 1))
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1075)), false);
                player.method_7353(class_2561.method_43470("=============================")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1058)
                        .method_10982(true)), false);
            }
        }
    }
    
    /**
     * Base EXP is 50 for a class_1657; otherwise it is 15 when method_6063 exceeds 20, 10 when it
     * exceeds 10, and 5 below that. Compound assignment on an int truncates the product, so Error
     * turns 5 into 7 (from 7.5) and Neutral turns 15 into 10 (from 10.5). Genocide keeps the base.
     */
    private int calculateExpGain(class_1309 entity, String route) {
        int baseExp = 5;
        
        if (entity instanceof class_1657) {
            baseExp = 50;
        } else if (entity.method_6063() > 20) {
            baseExp = 15;
        } else if (entity.method_6063() > 10) {
            baseExp = 10;
        }
        
        // Route modifiers
        switch (route) {
            case "Insanity":
                baseExp *= 2;
                break;
            case "Error":
                baseExp *= 1.5;
                break;
            case "Neutral":
                baseExp *= 0.7;
                break;
        }
        
        return baseExp;
    }
    
    /**
     * The caps for Genocide (20) and Insanity (40) equal the EXP that checkRouteCompletion
     * requires for those routes, while Neutral's 500 sits above its 300 requirement.
     */
    private int getMaxExpForRoute(String route) {
        return switch (route) {
            case "Genocide" -> 20;
            case "Insanity" -> 40;
            case "Neutral" -> 500;
            case "Error" -> 30;
            default -> 20;
        };
    }
    
    /**
     * One level per 10 EXP, starting at 1 and capped at 20: 0 EXP is level 1, 25 is level 3, and
     * 190 or more is level 20.
     */
    private int calculateLevel(int exp) {
        return Math.min(20, 1 + exp / 10);
    }
}
