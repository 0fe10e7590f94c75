/*
 * Keeps a registry of play provider factories keyed by URL prefixes or path suffixes and builds a
 * provider for a URL. The static block fills the registry when the class initializes; getByUrl
 * picks a factory, and create builds the provider and applies that factory's play config set to
 * its base package.
 */
package com.ixraren.player.provider;

import android.content.Context;
import android.net.Uri;

import com.ixraren.base.factory.Factory;
import com.ixraren.base.factory.FactoryClass;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropMutableKey;
import com.ixraren.player.PlayTaskBox;
import com.ixraren.player.core.PlayCatalog;
import com.ixraren.player.core.PlayPackage;

import java.util.Collection;

public abstract class PlayProviderFactory extends Factory<IPlayProviderFactory> implements IPlayProviderFactory {
	private static FactoryClass<IPlayProviderFactory> sFactoryClass = FactoryClass
		.get(IPlayProviderFactory.class);

	static {
		new LocalPlayProvider.Factory().registerWith(
			"local://", "file://", "/");
		register("input://", new InputPlayProvider.Factory());
		register("res://", new ResourcePlayProvider.Factory());
		register(".list", new ListPlayProvider.Factory());
	}

	public static IPlayProviderFactory getByUrl(String url) {
		IPlayProviderFactory factory = null;
		Collection<String> names = sFactoryClass.getNames();
		if (names == null) {
			return factory;
		}
		for (String prefix : names) {
			if (url.startsWith(prefix)) {
				return sFactoryClass.get(prefix);
			}
		}
		for (String suffix : names) {
			if (suffix.charAt(0) != '.') continue;
			if (Uri.parse(url).getPath().endsWith(suffix)) {
				return sFactoryClass.get(suffix);
			}
		}
		return factory;
	}
	
	public static PlayProvider createByUrl(PlayTaskBox box, String url) {
		IPlayProviderFactory factory = getByUrl(url);
		return (factory == null ? null : create(factory, box, url));
	}

	public static PlayProvider create(IPlayProviderFactory factory, PlayTaskBox box, String url) {
		PlayProvider provider = factory.create(box, url);
		if (provider != null) {
			provider.getBasePackage().apply(factory.getPlayConfigSet());
		}
		return provider;
	}

	/**
	 * Per-factory settings filled by setPlayConfig; create applies them to every provider this
	 * factory builds.
	 */
	protected PlayPackage mConfig = new PlayPackage();

	public <E> void setPlayConfig(PropMutableKey<E> key, E value) {
		getPlayConfigSet().setProp(key, value);
	}

	public <E> E getPlayConfig(PropKey<E> key) {
		return getPlayConfigSet().getProp(key);
	}

	@Override
	public PlayPackage getPlayConfigSet() {
		return mConfig;
	}

	/** The factory's class name, unless the factory names itself. */
	@Override
	public String getDisplayName() {
		return getClass().getName();
	}

	@Override
	public PlayCatalog.Group buildEpgGroup(Context context) {
		// No EPG group unless a subclass builds one.
		return null;
	}
}
