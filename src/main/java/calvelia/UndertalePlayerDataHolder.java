package calvelia;

/**
 * Implemented on the server player by UndertalePlayerDataMixin, so the data can be reached from
 * outside the mixin package.
 */
public interface UndertalePlayerDataHolder {
	UndertalePlayerData calvelia$getPlayerData();
}
