/*
 * Forwards info, warning and error messages to the Eclipse log of the bundle that contains this
 * class, through one shared instance; the ILog is looked up again with ILog.of on every call
 * rather than held.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.logging;

import org.eclipse.core.runtime.ILog;

/**
 * Writes to the plug-in's Eclipse log (the workspace's .metadata/.log).
 */
public class Log {

	private static final Log LOG = new Log();

	public static Log getLog() {
		return LOG;
	}

	public void info(String message) {
		eclipseLog().info(message);
	}

	public void warn(String message) {
		eclipseLog().warn(message);
	}

	public void warn(String message, Throwable throwable) {
		eclipseLog().warn(message, throwable);
	}

	public void error(String message, Throwable throwable) {
		eclipseLog().error(message, throwable);
	}

	private ILog eclipseLog() {
		return ILog.of(Log.class);
	}

	private Log() {
	}
}
