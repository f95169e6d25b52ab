/*
 * Holds one player's mod state as plain mutable fields and converts it to and from a compound tag.
 * get reaches the instance through the player object itself. writeNbt copies every field except
 * routeProgress and activeBuffs into a tag, and readNbt restores those same fields, falling back
 * to the values the field initializers use. The three string sets are stored as nested compounds
 * with numbered keys and rebuilt from their values. The getters for the sets and the buff map hand
 * out the live collections, so callers change the state in place.
 */
package calvelia;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

/**
 * Setters store values as given, with no bounds checks, so any range a field must keep has to be
 * enforced by the caller.
 */
public class UndertalePlayerData {
	/**
	 * These initializers are the state of a fresh player, and readNbt repeats the exact same
	 * values as fallbacks, so the two places must change together.
	 */
	private boolean systemActivated = false;
	private String race = "Human";
	private String currentAu = "None";
	private String currentRoute = "None";
	private int level = 1;
	private int exp = 0;
	private int sparePoints = 0;
	private int resets = 0;
	private int trueResets = 0;
	private int timelineResets = 0;
	/**
	 * Stamina and sanity start at 100 rather than 0, and a save without these keys also loads them
	 * as 100.
	 */
	private int stamina = 100;
	private int sanity = 100;
	private String soulType = "Normal";
	private String auTier = "Street-Level";
	private String conduitSoul = "None";
	private int cosmicEssence = 0;
	private int nexusCode = 0;
	private int killCount = 0;
	private boolean routeCompleted = false;
	/**
	 * The three unlocked-name sets are saved as nested compounds and rebuilt on load. Because each
	 * is a HashSet, adding the same name twice leaves a single entry.
	 */
	private Set<String> unlockedAus = new HashSet<>();
	private Set<String> unlockedRoutes = new HashSet<>();
	private Map<String, Integer> routeProgress = new HashMap<>();
	private Set<String> unlockedTimelineForms = new HashSet<>();
	private String currentTimelineForm = "None";
	private String dustPhase = "None";
	private boolean dustUnlocked = false;
	private String errorPhase = "None";
	private boolean errorUnlocked = false;
	private int corruptionLevel = 0;
	/**
	 * Neither NBT method touches this map, so its entries do not survive a save and load, and
	 * readNbt leaves its current contents unchanged.
	 */
	private Map<String, Integer> activeBuffs = new HashMap<>();
	/**
	 * Kept as a long and saved with the long-tag method, so values beyond int range survive a
	 * round trip. It starts at 0.
	 */
	private long lastDodgeTime = 0;
	private boolean dodgeOnCooldown = false;

	/**
	 * Throws ClassCastException if the given player object does not implement
	 * UndertalePlayerDataHolder.
	 */
	public static UndertalePlayerData get(class_3222 player) {
		// The player class implements the holder at runtime through the mixin
		return ((UndertalePlayerDataHolder) player).calvelia$getPlayerData();
	}

	/**
	 * Writes into the caller's compound and returns that same compound. Each key here must match
	 * the key readNbt looks up, or that value silently reloads as its default.
	 */
	public class_2487 writeNbt(class_2487 nbt) {
		nbt.method_10556("SystemActivated", systemActivated);
		nbt.method_10582("Race", race);
		nbt.method_10582("CurrentAu", currentAu);
		nbt.method_10582("CurrentRoute", currentRoute);
		nbt.method_10569("Level", level);
		nbt.method_10569("Exp", exp);
		nbt.method_10569("SparePoints", sparePoints);
		nbt.method_10569("Resets", resets);
		nbt.method_10569("TrueResets", trueResets);
		nbt.method_10569("TimelineResets", timelineResets);
		nbt.method_10569("Stamina", stamina);
		nbt.method_10569("Sanity", sanity);
		nbt.method_10582("SoulType", soulType);
		nbt.method_10582("AuTier", auTier);
		nbt.method_10582("ConduitSoul", conduitSoul);
		nbt.method_10569("CosmicEssence", cosmicEssence);
		nbt.method_10569("NexusCode", nexusCode);
		nbt.method_10569("KillCount", killCount);
		nbt.method_10556("RouteCompleted", routeCompleted);
		nbt.method_10582("DustPhase", dustPhase);
		nbt.method_10556("DustUnlocked", dustUnlocked);
		nbt.method_10582("ErrorPhase", errorPhase);
		nbt.method_10556("ErrorUnlocked", errorUnlocked);
		nbt.method_10569("CorruptionLevel", corruptionLevel);
		nbt.method_10582("CurrentTimelineForm", currentTimelineForm);
		nbt.method_10544("LastDodgeTime", lastDodgeTime);
		nbt.method_10556("DodgeOnCooldown", dodgeOnCooldown);
		// Each set becomes a child compound with numbered keys. For example, {"A", "B"} may be
		// stored as au_0=A, au_1=B or as au_0=B, au_1=A, since HashSet order is not fixed. readNbt
		// ignores the key names, so both load as the same set.
		class_2487 unlockedAusNbt = new class_2487();
		int i = 0;
		for (String au : unlockedAus) {
			unlockedAusNbt.method_10582("au_" + (i++), au);
		}
		nbt.method_10566("UnlockedAus", unlockedAusNbt);
		class_2487 unlockedRoutesNbt = new class_2487();
		// The counter restarts for each set, so every child compound numbers its entries from 0.
		i = 0;
		for (String route : unlockedRoutes) {
			unlockedRoutesNbt.method_10582("route_" + (i++), route);
		}
		nbt.method_10566("UnlockedRoutes", unlockedRoutesNbt);
		class_2487 unlockedFormsNbt = new class_2487();
		i = 0;
		for (String form : unlockedTimelineForms) {
			unlockedFormsNbt.method_10582("form_" + (i++), form);
		}
		nbt.method_10566("UnlockedTimelineForms", unlockedFormsNbt);
		return nbt;
	}

	/**
	 * Overwrites every saved field from the tag. An absent key gives the same value as the field
	 * initializer, so a save written before that key existed still loads.
	 */
	public void readNbt(class_2487 nbt) {
		systemActivated = nbt.method_10577("SystemActivated").orElse(false);
		race = nbt.method_10558("Race").orElse("Human");
		currentAu = nbt.method_10558("CurrentAu").orElse("None");
		currentRoute = nbt.method_10558("CurrentRoute").orElse("None");
		level = nbt.method_10550("Level").orElse(1);
		exp = nbt.method_10550("Exp").orElse(0);
		sparePoints = nbt.method_10550("SparePoints").orElse(0);
		resets = nbt.method_10550("Resets").orElse(0);
		trueResets = nbt.method_10550("TrueResets").orElse(0);
		timelineResets = nbt.method_10550("TimelineResets").orElse(0);
		stamina = nbt.method_10550("Stamina").orElse(100);
		sanity = nbt.method_10550("Sanity").orElse(100);
		soulType = nbt.method_10558("SoulType").orElse("Normal");
		auTier = nbt.method_10558("AuTier").orElse("Street-Level");
		conduitSoul = nbt.method_10558("ConduitSoul").orElse("None");
		cosmicEssence = nbt.method_10550("CosmicEssence").orElse(0);
		nexusCode = nbt.method_10550("NexusCode").orElse(0);
		killCount = nbt.method_10550("KillCount").orElse(0);
		routeCompleted = nbt.method_10577("RouteCompleted").orElse(false);
		dustPhase = nbt.method_10558("DustPhase").orElse("None");
		dustUnlocked = nbt.method_10577("DustUnlocked").orElse(false);
		errorPhase = nbt.method_10558("ErrorPhase").orElse("None");
		errorUnlocked = nbt.method_10577("ErrorUnlocked").orElse(false);
		corruptionLevel = nbt.method_10550("CorruptionLevel").orElse(0);
		currentTimelineForm = nbt.method_10558("CurrentTimelineForm").orElse("None");
		lastDodgeTime = nbt.method_10537("LastDodgeTime").orElse(0L);
		dodgeOnCooldown = nbt.method_10577("DodgeOnCooldown").orElse(false);
		// Clearing first makes the load replace the current names instead of merging with them,
		// which matters when readNbt runs on an object already in use.
		unlockedAus.clear();
		if (nbt.method_10545("UnlockedAus")) {
			// If the lookup yields no compound, the empty fallback leaves the set empty rather
			// than failing.
			class_2487 unlockedAusNbt = nbt.method_10562("UnlockedAus").orElse(new class_2487());
			for (String key : unlockedAusNbt.method_10541()) {
				// Only the values are used; key names and their order are ignored. A value that
				// cannot be read as a string is added as the fallback rather than skipped.
				unlockedAus.add(unlockedAusNbt.method_10558(key).orElse(""));
			}
		}
		unlockedRoutes.clear();
		if (nbt.method_10545("UnlockedRoutes")) {
			class_2487 unlockedRoutesNbt = nbt.method_10562("UnlockedRoutes").orElse(new class_2487());
			for (String key : unlockedRoutesNbt.method_10541()) {
				unlockedRoutes.add(unlockedRoutesNbt.method_10558(key).orElse(""));
			}
		}
		unlockedTimelineForms.clear();
		if (nbt.method_10545("UnlockedTimelineForms")) {
			class_2487 unlockedFormsNbt = nbt.method_10562("UnlockedTimelineForms").orElse(new class_2487());
			for (String key : unlockedFormsNbt.method_10541()) {
				unlockedTimelineForms.add(unlockedFormsNbt.method_10558(key).orElse(""));
			}
		}
	}

	public boolean isSystemActivated() {
		return systemActivated;
	}

	public void setSystemActivated(boolean systemActivated) {
		this.systemActivated = systemActivated;
	}

	public String getRace() {
		return race;
	}

	public void setRace(String race) {
		this.race = race;
	}

	public String getCurrentAu() {
		return currentAu;
	}

	public void setCurrentAu(String currentAu) {
		this.currentAu = currentAu;
	}

	public String getCurrentRoute() {
		return currentRoute;
	}

	public void setCurrentRoute(String currentRoute) {
		this.currentRoute = currentRoute;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Accepts any int, including zero or negative levels, and does not change exp.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getSparePoints() {
		return sparePoints;
	}

	public void setSparePoints(int sparePoints) {
		this.sparePoints = sparePoints;
	}

	public int getResets() {
		return resets;
	}

	public void setResets(int resets) {
		this.resets = resets;
	}

	public int getTrueResets() {
		return trueResets;
	}

	public void setTrueResets(int trueResets) {
		this.trueResets = trueResets;
	}

	public int getTimelineResets() {
		return timelineResets;
	}

	public void setTimelineResets(int timelineResets) {
		this.timelineResets = timelineResets;
	}

	public int getStamina() {
		return stamina;
	}

	public void setStamina(int stamina) {
		this.stamina = stamina;
	}

	public int getSanity() {
		return sanity;
	}

	public void setSanity(int sanity) {
		this.sanity = sanity;
	}

	public String getSoulType() {
		return soulType;
	}

	public void setSoulType(String soulType) {
		this.soulType = soulType;
	}

	public String getAuTier() {
		return auTier;
	}

	public void setAuTier(String auTier) {
		this.auTier = auTier;
	}

	public String getConduitSoul() {
		return conduitSoul;
	}

	public void setConduitSoul(String conduitSoul) {
		this.conduitSoul = conduitSoul;
	}

	public int getCosmicEssence() {
		return cosmicEssence;
	}

	public void setCosmicEssence(int cosmicEssence) {
		this.cosmicEssence = cosmicEssence;
	}

	public int getNexusCode() {
		return nexusCode;
	}

	public void setNexusCode(int nexusCode) {
		this.nexusCode = nexusCode;
	}

	public int getKillCount() {
		return killCount;
	}

	public void setKillCount(int killCount) {
		this.killCount = killCount;
	}

	public boolean isRouteCompleted() {
		return routeCompleted;
	}

	public void setRouteCompleted(boolean routeCompleted) {
		this.routeCompleted = routeCompleted;
	}

	/**
	 * Returns the live set, not a copy, so adding or removing names changes what writeNbt will
	 * save.
	 */
	public Set<String> getUnlockedAus() {
		return unlockedAus;
	}

	public Set<String> getUnlockedRoutes() {
		return unlockedRoutes;
	}

	public Set<String> getUnlockedTimelineForms() {
		return unlockedTimelineForms;
	}

	public String getDustPhase() {
		return dustPhase;
	}

	public void setDustPhase(String dustPhase) {
		this.dustPhase = dustPhase;
	}

	public boolean isDustUnlocked() {
		return dustUnlocked;
	}

	public void setDustUnlocked(boolean dustUnlocked) {
		this.dustUnlocked = dustUnlocked;
	}

	public String getErrorPhase() {
		return errorPhase;
	}

	public void setErrorPhase(String errorPhase) {
		this.errorPhase = errorPhase;
	}

	public boolean isErrorUnlocked() {
		return errorUnlocked;
	}

	public void setErrorUnlocked(boolean errorUnlocked) {
		this.errorUnlocked = errorUnlocked;
	}

	public int getCorruptionLevel() {
		return corruptionLevel;
	}

	public void setCorruptionLevel(int corruptionLevel) {
		this.corruptionLevel = corruptionLevel;
	}

	public String getCurrentTimelineForm() {
		return currentTimelineForm;
	}

	public void setCurrentTimelineForm(String currentTimelineForm) {
		this.currentTimelineForm = currentTimelineForm;
	}

	public long getLastDodgeTime() {
		return lastDodgeTime;
	}

	public void setLastDodgeTime(long lastDodgeTime) {
		this.lastDodgeTime = lastDodgeTime;
	}

	public boolean isDodgeOnCooldown() {
		return dodgeOnCooldown;
	}

	/**
	 * The flag and lastDodgeTime are set separately, and nothing in this class keeps them
	 * consistent with each other.
	 */
	public void setDodgeOnCooldown(boolean dodgeOnCooldown) {
		this.dodgeOnCooldown = dodgeOnCooldown;
	}

	/**
	 * Also the live map: changes affect this object at once, but writeNbt does not persist them.
	 */
	public Map<String, Integer> getActiveBuffs() {
		return activeBuffs;
	}
}
