/*
 * Attaches the hover and click events to the component once, when the object is constructed, and
 * sends that same decorated component to each player passed to sendToPlayer.
 */
package to.lodestone.bookshelfapi.api.kyori;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;

import org.bukkit.entity.Player;

/**
 * A message with hover text and a click action.
 */
public class Clickable {

    private final Component component;

    public Clickable(Component component, HoverEvent<?> hoverEvent, ClickEvent clickEvent) {
        this.component = component.hoverEvent(hoverEvent).clickEvent(clickEvent);
    }

    public void sendToPlayer(Player player) {
        player.sendMessage(component);
    }
}
