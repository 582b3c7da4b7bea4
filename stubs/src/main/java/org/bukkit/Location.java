// Stand-in for the Bukkit 1.8.8 API, not the real one: only the members the plug-ins call.
package org.bukkit;

/** The stand-in has no worlds, so a location carries nothing. */
public class Location {
}
