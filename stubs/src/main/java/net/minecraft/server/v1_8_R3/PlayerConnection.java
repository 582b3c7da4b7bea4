// Stand-in for the CraftBukkit/NMS v1_8_R3 server internals, not the real ones: only what an action bar takes.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class PlayerConnection {
    private final CraftPlayer player;

    public PlayerConnection(CraftPlayer player) {
        this.player = player;
    }

    /** Shows a chat packet to the player, in the chat box or the action bar by its position. */
    public void sendPacket(Packet packet) {
        if (packet instanceof PacketPlayOutChat) {
            PacketPlayOutChat chat = (PacketPlayOutChat) packet;
            player.receive((chat.position == 2 ? "action bar: " : "chat: ") + chat.component.getText());
        }
    }
}
