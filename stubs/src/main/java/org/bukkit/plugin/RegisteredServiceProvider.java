// Part of the stand-in for Paper (see README).
package org.bukkit.plugin;

/** No plug-in here provides a service, so none is ever made. */
public abstract class RegisteredServiceProvider<T> {

    public abstract T getProvider();
}
