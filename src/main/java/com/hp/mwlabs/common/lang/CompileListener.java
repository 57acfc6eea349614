package com.hp.mwlabs.common.lang;

import java.util.EventListener;

/**
 * <code>CompileListener</code> is notified of the compilations of a
 * <code>CompileClassLoader</code>.
 * <p>
 * 
 */
public interface CompileListener extends EventListener {
	/**
	 * A class has been compiled for the first time, or a loaded class has
	 * been recompiled definitively.
	 */
	public void classCompiled(CompileEvent event);

	/**
	 * The class loader has started recompiling the classes that changed.
	 */
	public void classRecompileStarted(CompileEvent event);

	/**
	 * A loaded class has been recompiled, successfully or not.
	 */
	public void classRecompiled(CompileEvent event);

	/**
	 * The class loader has recompiled all the classes that changed.
	 */
	public void classRecompileEnded(CompileEvent event);
}
