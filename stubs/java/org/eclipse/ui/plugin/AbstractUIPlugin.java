// Stand-in for the host's workbench: a UI plug-in with its bundle, preferences, images and log.
package org.eclipse.ui.plugin;

import java.lang.reflect.Proxy;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

public abstract class AbstractUIPlugin {
	private final IPreferenceStore _store = new PreferenceStore();
	private ImageRegistry _images;

	/** The plug-in's bundle; getEntry(path) finds the plug-in's files on the class path. */
	public Bundle getBundle() {
		ClassLoader loader = getClass().getClassLoader();
		// Each call makes a new proxy that answers only getEntry, from the class loader, and
		// throws for every other Bundle method, unlike a real OSGi bundle.
		return (Bundle) Proxy.newProxyInstance(loader, new Class<?>[] { Bundle.class }, (proxy, method, args) -> {
			if (method.getName().equals("getEntry")) {
				return loader.getResource((String) args[0]);
			}
			throw new UnsupportedOperationException(method.getName());
		});
	}

	public IPreferenceStore getPreferenceStore() {
		return _store;
	}

	public ImageRegistry getImageRegistry() {
		if (_images == null) {
			_images = new ImageRegistry(Display.getDefault());
			initializeImageRegistry(_images);
		}
		return _images;
	}

	protected void initializeImageRegistry(ImageRegistry registry) {
	}

	/** Writes each entry to the standard error stream. */
	public ILog getLog() {
		Bundle bundle = getBundle();
		return new ILog() {
			@Override
			public void log(IStatus status) {
				System.err.println(status);
				if (status.getException() != null) {
					status.getException().printStackTrace();
				}
			}

			@Override
			public Bundle getBundle() {
				return bundle;
			}

			// Listeners are dropped, unlike the platform log.
			@Override
			public void addLogListener(ILogListener listener) {
			}

			@Override
			public void removeLogListener(ILogListener listener) {
			}
		};
	}
}
