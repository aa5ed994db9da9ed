/*
 * Opens the enchanter screen when O is pressed, polling the key each client tick and keeping its
 * previous state.
 */
package bralezo;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class InfiniteEnchanterClient implements ClientModInitializer {
	private static boolean menuKeyWasDown;

	@Override
	public void onInitializeClient() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			boolean menuKeyDown = InputConstants.isKeyDown(client.getWindow(), InputConstants.KEY_O);
			// Fires only on the press itself, in-world, with no screen open.
			if (menuKeyDown && !menuKeyWasDown && client.player != null && client.screen == null) {
				client.setScreen(new InfiniteEnchanterScreen());
			}
			menuKeyWasDown = menuKeyDown;
		});
	}
}
