// Part of the stand-in for Paper (see README).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.resource.ResourcePackInfo;
import net.kyori.adventure.resource.ResourcePackRequest;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.kyori.adventure.title.Title;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/** A player; what they receive goes through Server.show. The object stays for the whole run, across quit and join. */
public class Player extends HumanEntity implements OfflinePlayer {

    private final String name;
    private final Set<UUID> hidden = new HashSet<>();
    private final Map<Statistic, Integer> statistics = new EnumMap<>(Statistic.class);
    private final List<ResourcePackInfo> resourcePacks = new ArrayList<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean op;
    private boolean allowFlight;
    private boolean flying;
    private int foodLevel = 20;
    private float saturation = 5;
    private float flySpeed = 0.1f;
    private float walkSpeed = 0.2f;
    private String actionBar = "";
    private Sound lastSound;

    public Player(Server server, String name, UUID uniqueId) {
        super(server, uniqueId, null);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public void sendMessage(Component message) {
        getServer().show(name, message);
    }

    /** Shown only when the text changes. */
    @Override
    public void sendActionBar(Component message) {
        String text = PlainTextComponentSerializer.plainText().serialize(message);
        // A real player receives every call, repeated text included.
        if (text.equals(actionBar)) return;
        actionBar = text;
        getServer().show(name, Component.text("action bar: ").append(message));
    }

    @Override
    public void showTitle(Title title) {
        Component shown = Component.text("title: ").append(title.title());
        if (!PlainTextComponentSerializer.plainText().serialize(title.subtitle()).isEmpty()) {
            shown = shown.append(Component.text(" / ")).append(title.subtitle());
        }
        getServer().show(name, shown);
    }

    @Override
    public void sendResourcePacks(ResourcePackRequest request) {
        // Only counted here; nothing reaches a client and no resource pack status event follows.
        resourcePacks.addAll(request.packs());
    }

    @Override
    public void clearResourcePacks() {
        resourcePacks.clear();
    }

    public void kick(Component reason) {
        // No PlayerKickEvent fires here; in Paper one fires first and can cancel the kick.
        getServer().show(name, Component.text("kicked: ").append(reason));
        getServer().quit(this);
    }

    /** Fires PlayerTeleportEvent, then moves. */
    @Override
    public boolean teleport(Location to) {
        // The event gets only the player and the current location, and its outcome is ignored; in
        // Bukkit it carries the destination, and cancelling it stops the teleport.
        getServer().getPluginManager().callEvent(new PlayerTeleportEvent(this, getLocation()));
        teleportRaw(to);
        return true;
    }

    @Override
    boolean hurt(double amount) {
        return gameMode != GameMode.CREATIVE && gameMode != GameMode.SPECTATOR && super.hurt(amount);
    }

    /** Dies and comes back at once at the first world's spawn. */
    @Override
    void die() {
        // No PlayerDeathEvent or respawn event fires and nothing drops here; a real player
        // normally waits on the death screen until respawning.
        incrementStatistic(Statistic.DEATHS);
        sendMessage(Component.text("You died!"));
        setHealth(getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
        setFireTicks(0);
        foodLevel = 20;
        teleportRaw(getServer().getWorlds().get(0).getSpawnLocation());
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        // No PlayerGameModeChangeEvent fires here; in Bukkit a listener can cancel the change.
        this.gameMode = gameMode;
        setAllowFlight(gameMode == GameMode.CREATIVE || gameMode == GameMode.SPECTATOR);
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        if (!allowFlight) flying = false;
    }

    public void setFlying(boolean flying) {
        if (flying && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        this.flying = flying;
    }

    public void setFlySpeed(float speed) {
        flySpeed = checkSpeed(speed);
    }

    public void setWalkSpeed(float speed) {
        walkSpeed = checkSpeed(speed);
    }

    private static float checkSpeed(float speed) {
        if (speed < -1 || speed > 1) throw new IllegalArgumentException(speed + " is not between -1 and 1");
        return speed;
    }

    public void hidePlayer(Plugin plugin, Player player) {
        // The plugin is ignored here; in Bukkit a player hidden by several plugins stays hidden
        // until each of them shows it again.
        hidden.add(player.getUniqueId());
    }

    public void showPlayer(Plugin plugin, Player player) {
        hidden.remove(player.getUniqueId());
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    public void incrementStatistic(Statistic statistic) {
        statistics.merge(statistic, 1, Integer::sum);
    }

    /** Milliseconds to the client; a player of the stand-in sits inside the server. */
    public int getPing() {
        return 0;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only the sound is remembered here; nothing is played, and location, volume and pitch are
        // ignored.
        lastSound = sound;
    }

    /**
     * Clicks a raw slot of the open inventory: fires InventoryClickEvent and, unless it is cancelled, picks up,
     * places or swaps with the cursor; a shift-click moves the slot's stack into the view's other inventory.
     */
    public void clickSlot(int rawSlot, boolean shift) {
        InventoryView view = openView;
        if (view == null || rawSlot < 0 || rawSlot >= view.countSlots()) return;
        ItemStack slot = view.getItem(rawSlot);
        InventoryAction action = slot == null ? (cursor.isEmpty() || shift ? InventoryAction.NOTHING : InventoryAction.PLACE_ALL)
                : shift ? InventoryAction.MOVE_TO_OTHER_INVENTORY
                : cursor.isEmpty() ? InventoryAction.PICKUP_ALL
                : cursor.isSimilar(slot) ? InventoryAction.PLACE_ALL : InventoryAction.SWAP_WITH_CURSOR;
        InventoryClickEvent event = new InventoryClickEvent(view, rawSlot, action, shift);
        getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        switch (action) {
            case PICKUP_ALL -> {
                view.setItem(rawSlot, null);
                cursor = slot;
            }
            case SWAP_WITH_CURSOR -> {
                view.setItem(rawSlot, cursor);
                cursor = slot;
            }
            case MOVE_TO_OTHER_INVENTORY -> {
                Inventory other = view.getInventory(rawSlot) == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory();
                view.setItem(rawSlot, other.addItem(slot).get(0));
            }
            case PLACE_ALL -> {
                if (slot == null) {
                    view.setItem(rawSlot, cursor);
                    cursor = new ItemStack(Material.AIR);
                } else {
                    int moved = Math.max(0, Math.min(cursor.getAmount(), slot.getMaxStackSize() - slot.getAmount()));
                    slot.setAmount(slot.getAmount() + moved);
                    cursor.setAmount(cursor.getAmount() - moved);
                }
            }
            default -> {
            }
        }
    }

    /** A few lines: the entity, the body, the inventories, the rest. */
    @Override
    public String describe() {
        List<String> attributes = new ArrayList<>();
        for (Attribute attribute : Attribute.values()) {
            AttributeInstance instance = getAttribute(attribute);
            if (instance.getBaseValue() != instance.getDefaultValue()) attributes.add(attribute + "=" + instance.getBaseValue());
        }
        List<String> hiddenNames = getServer().getOnlinePlayers().stream().filter(p -> !canSee(p)).map(Player::getName).toList();
        return super.describe() + (op ? " op" : "") + (isOnline() ? "" : " offline")
                + String.format("%n%s, food %d, saturation %.1f, flight %s%s, fly speed %.2f, walk speed %.2f, ping %d, resource packs %d",
                gameMode, foodLevel, saturation, allowFlight ? "allowed" : "off", flying ? " flying" : "", flySpeed, walkSpeed,
                getPing(), resourcePacks.size())
                + "\ninventory: " + getInventory() + "; held slot " + getInventory().getHeldItemSlot() + "; cursor: "
                + (cursor.isEmpty() ? "empty" : cursor)
                + "\nender chest: " + getEnderChest() + "; open: "
                + (openView == null ? "none" : PlainTextComponentSerializer.plainText().serialize(openView.title()))
                + "\ncooldowns " + cooldowns + ", hidden " + hiddenNames + ", statistics " + statistics + ", attributes " + attributes
                + ", last sound " + lastSound;
    }
}
