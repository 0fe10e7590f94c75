/*
 * Keeps two static property packages for the player and links them with setSuperSet: the global
 * config sits above the global package, which sits above a built-in defaults package. load reads
 * the saved config, links the chain and writes it back. setPlayerInfo then hangs the player info
 * beneath the defaults and turns on the player-aware path of setProp. The integer flags pick a
 * package from configs: 0 the global package, 1 the global config.
 */
package com.ixraren.wallpaperplayer.player;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropMutableKey;
import com.ixraren.base.prop.PropValue;
import com.ixraren.base.prop.PropertyManager;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.player.WallpaperPlayerManager;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.core.PlayURL;
import com.ixraren.player.core.PlayerInfo;
import com.ixraren.wallpaperplayer.database.PlayHistoryManager;

import java.util.ArrayList;
import java.util.List;

public class PlaySettings extends PlayPackage {
	private static PlayTaskManager sTaskManager;
	private static PlayerInfo sPlayerInfo;
	
	static PlayPackage sGlobalPackage = new PlaySettings("全局设置", "settings://package"); 	// 全局设置信息
	static PlayPackage sGlobalConfig = new PlaySettings("全局配置", "settings://config"); 	// 全局配置信息
	
	public static final int GLOBAL_CONFIG_DEFAULT = 0;
	public static final int GLOBAL_CONFIG_USER = 1;
	public static final int GLOBAL_CONFIG_MERGE = 2;

	/**
	 * The flags arguments index this array. The overloads other than the generic setConfig use
	 * flags directly as the index, so they accept only 0 or 1.
	 */
	private static final PlayPackage[] configs = {
		sGlobalPackage,
		sGlobalConfig,
	};

	private static PropertyManager sPropertyManager = PropertyManager.getInstance();

	static PlayHistoryManager sHistoryManager = PlayHistoryManager.getInstance(null);

	/**
	 * 默认设置
	 */
	private static PlayPackage getDefaultSettings() {
		PlayPackage pkg = new PlayPackage("默认设置", "settings://default");
		pkg.setProp(PROP_CAN_RESUME, false);
		pkg.setProp(PROP_DISTINCT, false);
		pkg.setProp(PROP_PERSISTED, true);
		pkg.setProp(PROP_SKIP_HEAD_TAIL, true);
		pkg.setProp(PROP_ZOOM_MODE, ZoomMode.SCALE);
		pkg.setProp(PROP_VISIT_METHOD, VisitMethod.SEQUENCE);
        pkg.setProp(PlayURL.PROP_QUALITY, PlayURL.Quality.HD);
		return pkg;
	}
	
	public static void load() {
		// Reads the saved config before the chain is linked. The save at the end writes the linked
		// result back at once.
		sHistoryManager.load(sGlobalConfig.getUrl(), sGlobalConfig);

		sGlobalPackage.setSuperSet(getDefaultSettings());
		// 全局设置信息
		sGlobalConfig.setSuperSet(sGlobalPackage);
		// 注册配置对象
		sPropertyManager.register(WallpaperPlayerManager.class, "default_package", sGlobalPackage);
		sPropertyManager.register(WallpaperPlayerManager.class, "default_config", sGlobalConfig);
		
		save();
	}
	
	public static void setPlayerInfo(PlayerInfo playerInfo) {
		sTaskManager = PlayTaskManager.getInstance();
		sPlayerInfo = playerInfo;
		// getSuperSet here is the defaults package attached by load, so load must already have
		// run. Setting sTaskManager is what makes later setProp calls save and consult the top
		// players.
		sGlobalPackage.getSuperSet().setSuperSet(playerInfo);
	}
	
	public static PlayerInfo getPlayerInfo() {
		return sPlayerInfo;
	}
	
	public static void save() {
		sHistoryManager.save(sGlobalConfig.getUrl(), sGlobalPackage, sGlobalConfig, null);
	}
	
	PlaySettings(String name, String url) {
		super(name, url);
	}
	
	/**
	 * Stores the unwrapped value with no key check and always reports success.
	 */
	public static boolean setConfig(String key, PropValue value, int flags) {
		PlayPackage config = configs[flags];
		config.setProp(key, PropValue.unwrap(value));
		return true;
	}
	
	public static PropValue getConfig(String key, int flags) {
		PlayPackage config = configs[flags];
		return PropValue.wrap(config.getProp(key, null));
	}
	
	/**
	 * Returns false and changes nothing when sGlobalConfig.hasKey rejects the key. The low bit
	 * picks the package, and the MERGE bit switches from setProp to apply with GLOBAL_CONFIG_USER.
	 * For example, flags 3 merges into the global config and flags 2 merges into the global
	 * package.
	 */
	public static <E> boolean setConfig(PropMutableKey<E> key, E value, int flags) {
		boolean result = true;
		if (!sGlobalConfig.hasKey(key)) {
			result = false;
		} else {
			PlayPackage config = configs[flags & 1];
			if ((flags & GLOBAL_CONFIG_MERGE) != 0) {
				config.apply(key, value, GLOBAL_CONFIG_USER);
			} else {
				config.setProp(key, value);
			}
		}
		return result;
	}
	
	public static <E> E getConfig(PropMutableKey<E> key, int flags) {
		PlayPackage config = configs[flags];
		return config.getProp(key);
	}
	
	/**
	 * Asks each player at the top of an unpaused stack to save, passing false.
	 */
	public static void saveAll() {
		List<TaskPlayer> players = PlayTaskManager.getInstance().getTopPlayers();
		for (TaskPlayer player : players) {
			player.save(false);
		}
	}
	
	public static void save(String url, PlayPackage pkg, PlayPackage cfg, PlayStatus.ProgramStatus status) {
		sHistoryManager.save(url, pkg, cfg, status);
	}
	
	public static PlayStatus.ProgramStatus load(String url, PlayPackage cfg) {
		return sHistoryManager.load(url, cfg);
	}

	/**
	 * Until setPlayerInfo sets sTaskManager, values are stored without saving. After that, every
	 * change is saved. For a configurable key with top players running, each player's current
	 * value is read first and written back through setConfig with false after the change. The
	 * values are matched to players by position, since remove(0) drains the list in the order it
	 * was filled.
	 */
	@Override
	public <E> void setProp(PropMutableKey<E> key, E value) {
		if (sTaskManager == null) {
			super.setProp(key, value);
		} else {
			List<TaskPlayer> players = sTaskManager.getTopPlayers();
			if (players.isEmpty() || !(key instanceof PropConfigurableKey)) {
				super.setProp(key, value);
				save();
			} else {
				List<E> oldValues = new ArrayList<E>();
				for (TaskPlayer player : players) {
					oldValues.add((E) player.getConfig((PropConfigurableKey) key));
				}
				super.setProp(key, value);
				save();
				for (TaskPlayer player : players) {
					player.setConfig((PropConfigurableKey) key, oldValues.remove(0), false);
				}
			}
		}
	}
	
	@Override
	public void assign(PropertySet other) {
		super.apply(other);
	}

	/**
	 * The labels printed here differ from the field names they show.
	 */
	public static void staticDump(Dumpper dumpper) {
		dumpper.dump(null, new Dumpable() {
			@Override
			public String toString() {
				return "PlayDefaultSettings";
			}
			@Override
			public void dump(Dumpper dumpper) {
				dumpper.dump("sDfltPackage", sGlobalPackage);
				dumpper.dump("sDfltConfig", sGlobalConfig);
			}
		});
	}
}
