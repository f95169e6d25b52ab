/*
 * Client entry point whose hook is empty, so no client-only setup runs here.
 */
package calvelia;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class UndertaleNexusActivatorClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
