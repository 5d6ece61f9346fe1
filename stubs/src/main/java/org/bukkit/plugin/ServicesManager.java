// Part of the stand-in for Paper (see README).
package org.bukkit.plugin;

/** No plug-in here provides a service. */
public class ServicesManager {

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return null;
    }
}
