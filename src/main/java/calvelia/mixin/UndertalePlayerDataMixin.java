/*
 * Attaches one lazily created UndertalePlayerData to each class_3222 and saves it in the player's
 * NBT under the key UndertaleData. Each of the three entry points creates the object if it is
 * still null, so whichever runs first (save, load or getter) finds a usable instance. The hooks
 * run at HEAD of the player's custom-data write and read methods, before those methods' own logic.
 */
package calvelia.mixin;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import calvelia.UndertalePlayerData;
import calvelia.UndertalePlayerDataHolder;

@Mixin(class_3222.class)
public class UndertalePlayerDataMixin implements UndertalePlayerDataHolder {
    
    @Unique
    private UndertalePlayerData calvelia$playerData;
    
    @Inject(method = "writeCustomDataToNbt", at = @At("HEAD"))
    private void calvelia$writeCustomData(class_2487 nbt, CallbackInfo ci) {
        if (calvelia$playerData == null) {
            calvelia$playerData = new UndertalePlayerData();
        }
        // A fresh compound is filled and nested, so the data's own keys never mix with the
        // player's top-level keys.
        nbt.method_10566("UndertaleData", calvelia$playerData.writeNbt(new class_2487()));
    }
    
    @Inject(method = "readCustomDataFromNbt", at = @At("HEAD"))
    private void calvelia$readCustomData(class_2487 nbt, CallbackInfo ci) {
        if (calvelia$playerData == null) {
            calvelia$playerData = new UndertalePlayerData();
        }
        // Without the key, the existing object is kept as it is. With the key, readNbt loads into
        // the same instance rather than replacing it, and an absent compound falls back to an
        // empty one.
        if (nbt.method_10545("UndertaleData")) {
            calvelia$playerData.readNbt(nbt.method_10562("UndertaleData").orElse(new class_2487()));
        }
    }
    
    @Unique
    public UndertalePlayerData calvelia$getPlayerData() {
        if (calvelia$playerData == null) {
            calvelia$playerData = new UndertalePlayerData();
        }
        return calvelia$playerData;
    }
}
