package calvelia;

import standin.Game;

/**
 * Each test plays in a fresh stand-in game world with the mod started and its mixins applied.
 */
abstract class GameTestBase {
	static final String ITEM_ID = UndertaleNexusActivator.MOD_ID + ":calvelia";
	final Game game = new Game();

	UndertalePlayerData data() {
		return UndertalePlayerData.get(game.player());
	}

	/** Activates the system by using the Nexus Activator, then sets the race. */
	UndertalePlayerData activate(String race) {
		game.give(ITEM_ID);
		game.use();
		data().setRace(race);
		game.lines.clear();
		return data();
	}

	int run(String command) {
		game.lines.clear();
		return game.command(command);
	}

	boolean saw(String text) {
		return game.lines.stream().anyMatch(line -> line.contains(text));
	}
}
