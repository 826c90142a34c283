// Stand-in for Minecraft's SoundManager: plays nothing.
package net.minecraft.client.sounds;

public class SoundManager {}
