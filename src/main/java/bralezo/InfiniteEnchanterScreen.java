package bralezo;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class InfiniteEnchanterScreen extends Screen {
	private static final String KEY_PREFIX = "gui." + InfiniteEnchanter.MOD_ID + ".";

	public InfiniteEnchanterScreen() {
		super(Component.translatable(KEY_PREFIX + "title"));
	}

	@Override
	protected void init() {
		// The enchantment box, the level box and the apply button, stacked in the middle of the screen.
		int x = width / 2 - 100;
		// Rows sit at y, y + 25 and y + 50, each 20 high, so the stack spans 70 pixels;
		// subtracting 35 centers it vertically, as subtracting 100 centers the 200-wide rows.
		int y = height / 2 - 35;
		Component enchantmentHint = Component.translatable(KEY_PREFIX + "enchantment");
		EditBox enchantment = addRenderableWidget(new EditBox(font, x, y, 200, 20, enchantmentHint));
		enchantment.setHint(enchantmentHint);
		Component levelHint = Component.translatable(KEY_PREFIX + "level");
		EditBox level = addRenderableWidget(new EditBox(font, x, y + 25, 200, 20, levelHint));
		level.setHint(levelHint);
		addRenderableWidget(Button.builder(Component.translatable(KEY_PREFIX + "apply"), button -> {
			// Sent as a typed command, so the server checks and answers exactly as for one; the id
			// goes in quotes so that a namespaced id passes Brigadier as well as a bare one.
			minecraft.player.connection.sendCommand("infiniteenchanter apply \"" + enchantment.getValue() + "\" "
				+ level.getValue());
			// Closing returns to the game view, where the server's reply to the command can be
			// read.
			onClose();
		}).bounds(x, y + 50, 200, 20).build());
	}
}
