// Stand-in for the Bukkit block faces.
package org.bukkit.block;

public enum BlockFace { UP, DOWN, SELF }
