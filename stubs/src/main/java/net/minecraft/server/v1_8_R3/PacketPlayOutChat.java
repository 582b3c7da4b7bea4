// Stand-in for the CraftBukkit/NMS v1_8_R3 server internals, not the real ones: only what an action bar takes.
package net.minecraft.server.v1_8_R3;

/** Position 0 is the chat box, 2 the action bar. */
public class PacketPlayOutChat implements Packet {
    final IChatBaseComponent component;
    final byte position;

    public PacketPlayOutChat(IChatBaseComponent component, byte position) {
        this.component = component;
        this.position = position;
    }
}
