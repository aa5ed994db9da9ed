/*
 * Registers an operator-only server command that enchants the item in the caller's main hand with
 * a registered enchantment at a level from 1 to MAX_ENCHANT_LEVEL. onInitialize builds the command
 * tree, and its apply branch takes the node from buildApplyCommand, which passes the parsed id and
 * level to applyEnchantment. That method checks the held item, the id and item support in turn,
 * and any failure ends with a chat message and a result of 0.
 */
package bralezo;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.IdentifierException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InfiniteEnchanter implements ModInitializer {
	/**
	 * Prefixes every translation key sent to players and names the logger.
	 */
	public static final String MOD_ID = "infinite-enchanter-5meyvtqd";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * Brigadier rejects levels outside 1..255 before applyEnchantment runs.
	 */
	public static final int MAX_ENCHANT_LEVEL = 255;

	@Override
	public void onInitialize() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
			Commands.literal("infiniteenchanter")
				.requires(source -> source.getEntity() instanceof ServerPlayer player
					&& source.getServer().getPlayerList().isOp(player.nameAndId()))
				.then(Commands.literal("apply")
					.then(buildApplyCommand()))
				.executes(context -> {
					context.getSource().sendSuccess(() -> Component.translatable("message." + MOD_ID + ".open_menu"), false);
					return 1;
				})
		));

		LOGGER.info("Initializing {}", MOD_ID);
	}

	private static RequiredArgumentBuilder<CommandSourceStack, String> buildApplyCommand() {
		// string() takes a bare word such as "sharpness" and, in quotes, a namespaced id such as
		// "minecraft:sharpness"; both arrive here intact.
		return Commands.argument("enchantment", StringArgumentType.string())
			.then(Commands.argument("level", IntegerArgumentType.integer(1, MAX_ENCHANT_LEVEL))
				.executes(context -> applyEnchantment(context.getSource().getPlayerOrException(),
					StringArgumentType.getString(context, "enchantment"),
					IntegerArgumentType.getInteger(context, "level"))));
	}

	/**
	 * Returns 1 on success and 0 on any failure, which Brigadier reports as the command result.
	 */
	private static int applyEnchantment(ServerPlayer player, String enchantmentId, int level)
		throws CommandSyntaxException {

		ItemStack stack = player.getMainHandItem();
		// Checked first, so no id parsing or registry lookup happens for an empty hand.
		if (stack.isEmpty()) {
			player.sendSystemMessage(Component.translatable("message." + MOD_ID + ".no_item"));
			return 0;
		}

		// Ids without a namespace default to the vanilla one
		Identifier id;
		try {
			// For example "sharpness" becomes "minecraft:sharpness", while "mymod:foo" is parsed
			// unchanged.
			id = Identifier.parse(enchantmentId.contains(":") ? enchantmentId : "minecraft:" + enchantmentId);
		} catch (IdentifierException exception) {
			player.sendSystemMessage(Component.translatable("message." + MOD_ID + ".unknown_enchantment", enchantmentId));
			return 0;
		}

		// Reads the enchantment registry from the player's level, so data-driven enchantments are
		// found too.
		Registry<Enchantment> enchantments = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
		Holder.Reference<Enchantment> enchantment = enchantments.get(id).orElse(null);

		if (enchantment == null) {
			player.sendSystemMessage(Component.translatable("message." + MOD_ID + ".unknown_enchantment", enchantmentId));
			return 0;
		}

		if (!enchantment.value().isSupportedItem(stack)) {
			player.sendSystemMessage(Component.translatable("message." + MOD_ID + ".unsupported_item"));
			return 0;
		}

		stack.enchant(enchantment, level);
		// Marks the inventory changed because enchant modified the held stack in place.
		player.getInventory().setChanged();
		player.sendSystemMessage(Component.translatable("message." + MOD_ID + ".enchanted", stack.getHoverName(),
			Enchantment.getFullname(enchantment, level)));
		return 1;
	}
}
