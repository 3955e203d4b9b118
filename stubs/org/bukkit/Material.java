// Stand-in for the Bukkit materials.
package org.bukkit;

public enum Material { AIR, OBSIDIAN, PORTAL }
