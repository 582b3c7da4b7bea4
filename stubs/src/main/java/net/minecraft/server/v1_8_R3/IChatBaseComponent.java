// Stand-in for the CraftBukkit/NMS v1_8_R3 server internals, not the real ones: only what an action bar takes.
package net.minecraft.server.v1_8_R3;

public interface IChatBaseComponent {
    String getText();
}
