/*
 * Keeps an ordered list of command lines on the item a player holds in their main hand, and
 * replays those lines when the player right-clicks with that item. The list is stored as one
 * string under POWER_TOOL_KEY in the item's persistent data container, produced by
 * StringUtil.encodeListToBase64 and read back with decodeBase64ToList. The list, add, set, insert,
 * remove and clear subcommands each decode that string, change the list and write it back. The two
 * event handlers decode the same string, substitute placeholders, read delay and sender flags, and
 * schedule each line with Task.later. Both handlers check and set the same "powertool" cooldown,
 * so a run from either one blocks the other until that cooldown ends.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.CommandArgument;
import dev.jorel.commandapi.arguments.IntegerArgument;
import dev.jorel.commandapi.wrappers.CommandResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.Task;
import to.lodestone.bookshelfapi.api.command.Command;
import to.lodestone.bookshelfapi.api.util.ArgumentParserUtil;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;
import to.lodestone.bookshelfapi.api.util.StringUtil;

public class PowerToolCommand extends ToggleableCommand implements Listener
{
    /**
     * Key for the stored command list; it is namespaced to the plugin, and every subcommand and
     * both handlers read and write through it.
     */
    private final NamespacedKey POWER_TOOL_KEY;
    private final BookshelfPlugin plugin;

    public PowerToolCommand(BookshelfPlugin plugin)
    {
        super(plugin, "powertool", "utility");
        this.permission("lodestone.bookshelf.commands.utility.powertool");
        this.aliases("pt");

        // This key has to be created before the subcommand lambdas below run, because they read
        // it.
        this.POWER_TOOL_KEY = new NamespacedKey(plugin, "powertool");

        // Only reads the held item's list, but does so inside editMeta. An item with no stored
        // key, or with an empty decoded list, is reported as not being a power tool.
        this.subCommand(new Command("list").executes((sender, args) -> {
            if (!(sender instanceof Player player))
            {
                sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
                return;
            }

            ItemStack item = player.getInventory().getItemInMainHand();
            if (item.isEmpty())
            {
                sender.sendMessage(MiniMessageUtil.deserialize("<red>You must be holding an item to use this command"));
                return;
            }

            item.editMeta(meta -> {
                PersistentDataContainer container = meta.getPersistentDataContainer();
                List<String> COMMAND_LIST = StringUtil.decodeBase64ToList(container.getOrDefault(POWER_TOOL_KEY, PersistentDataType.STRING, ""));
                if (COMMAND_LIST.isEmpty())
                {
                    sender.sendMessage(MiniMessageUtil.deserialize("<red>This item is not a power tool"));
                    return;
                }

                sender.sendMessage(MiniMessageUtil.deserialize("<yellow>Power Tool Commands:"));
                for (int i = 0; i < COMMAND_LIST.size(); i++)
                {
                    sender.sendMessage(MiniMessageUtil.deserialize("- <yellow>%s", COMMAND_LIST.get(i)));
                }
            });
        }));

        // Appends one command line to the end of the held item's list, creating the list if the
        // item has none yet.
        this.subCommand(new Command("add")
                .arguments(new CommandArgument("command"))
                .executes((sender, args) -> {
                    if (!(sender instanceof Player player))
                    {
                        sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
                        return;
                    }

                    if (args.get(0) instanceof CommandResult cmd)
                    {
                        ItemStack item = player.getInventory().getItemInMainHand();
                        if (item.isEmpty())
                        {
                            sender.sendMessage(MiniMessageUtil.deserialize("<red>You must be holding an item to use this command"));
                            return;
                        }

                        // Joins the parsed command's arguments with single spaces. With no
                        // arguments this gives "", so the stored line becomes the command name
                        // plus a trailing space, for example "spawn ".
                        String arguments = Arrays.stream(cmd.args()).map(Object::toString).reduce((a, b) -> a + " " + b).orElse("");

                        item.editMeta(meta -> {
                            PersistentDataContainer container = meta.getPersistentDataContainer();
                            // The decoded list is copied into an ArrayList so it can be changed,
                            // whatever kind of list the decoder returns.
                            List<String> COMMAND_LIST = new ArrayList<>(StringUtil.decodeBase64ToList(container.getOrDefault(POWER_TOOL_KEY, PersistentDataType.STRING, "")));
                            // Stores the line without a leading slash; the handlers later dispatch
                            // it as it is. For example, /pt add say hello stores "say hello".
                            String commandLine = String.format("%s %s", cmd.command().getName(), arguments);
                            COMMAND_LIST.add(commandLine);
                            container.set(POWER_TOOL_KEY, PersistentDataType.STRING, StringUtil.encodeListToBase64(COMMAND_LIST));
                        });

                        player.sendMessage(MiniMessageUtil.deserialize("<yellow>/%s %s<reset> added to power tool", cmd.command().getName(), arguments));
                    }
                })
        );

        // Replaces the entry at an existing index. Tab suggestions offer every current index, so a
        // list of 3 entries suggests "0", "1" and "2".
        this.subCommand(new Command("set")
                .arguments(new IntegerArgument("index")
                        .replaceSuggestions(ArgumentSuggestions.strings(s -> {
                            // Only a player holding an item gets index suggestions; consoles and
                            // empty hands get none.
                            if (s.sender() instanceof Player player)
                            {
                                ItemStack item = player.getInventory().getItemInMainHand();
                                if (item.isEmpty())
                                {
                                    return new String[0];
                                }

                                List<String> suggestions = new ArrayList<>();

                                item.editMeta(meta -> {
                                    PersistentDataContainer container = meta.getPersistentDataContainer();
                                    List<String> COMMAND_LIST = StringUtil.decodeBase64ToList(container.getOrDefault(POWER_TOOL_KEY, PersistentDataType.STRING, ""));
                                    for (int i = 0; i < COMMAND_LIST.size(); i++)
                                    {
                                        suggestions.add(String.valueOf(i));
                                    }
                                });

                                return suggestions.toArray(String[]::new);
                            }

                            return new String[0];
                        }))
                )
                .arguments(new CommandArgument("command"))
                .executes((sender, args) -> {
                    if (!(sender instanceof Player player))
                    {
                        sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
                        return;
                    }

                    // Both arguments must have the expected types before anything runs. Otherwise
                    // the command does nothing and sends no message.
                    if (args.get(0) instanceof Integer index && args.get(1) instanceof CommandResult cmd)
                    {
                        ItemStack item = player.getInventory().getItemInMainHand();
                        if (item.isEmpty())
                        {
                            sender.sendMessage(MiniMessageUtil.deserialize("<red>You must be holding an item to use this command"));
                            return;
                        }
                        String arguments = Arrays.stream(cmd.args()).map(Object::toString).reduce((a, b) -> a + " " + b).orElse("");

                        item.editMeta(meta -> {
                            PersistentDataContainer container = meta.getPersistentDataContainer();
                            List<String> COMMAND_LIST = new ArrayList<>(StringUtil.decodeBase64ToList(container.getOrDefault(POWER_TOOL_KEY, PersistentDataType.STRING, "")));
                            // Only indexes 0 to size-1 are accepted. With 3 entries, index 3 or -1
                            // gets the error and the item is not written to.
                            if (index >= 0 && index < COMMAND_LIST.size())
                            {
                                String commandLine = String.format("%s %s", cmd.command().getName(), arguments);
                                COMMAND_LIST.set(index, commandLine);
                                container.set(POWER_TOOL_KEY, PersistentDataType.STRING, StringUtil.encodeListToBase64(COMMAND_LIST));
                                player.sendMessage(MiniMessageUtil.deserialize("Set command at index <yellow>%s<reset> to <yellow>%s", index, commandLine));
                            }
                            else
                            {
                                sender.sendMessage(MiniMessageUtil.deserialize("<red>There isn't a command at that index", index));
                            }
                        });
                    }
                })
        );

        // Puts a new line before the given index and shifts later entries up by one.
        this.subCommand(new Command("insert")
                .arguments(new IntegerArgument("index")
                        .replaceSuggestions(ArgumentSuggestions.strings(s -> {
                            if (s.sender() instanceof Player player)
                            {
                                ItemStack item = player.getInventory().getItemInMainHand();

                                if (item.isEmpty())
                                {
                                    return new String[0];
                                }

                                List<String> suggestions = new ArrayList<>();

                                item.editMeta(meta -> {
                                    PersistentDataContainer container = meta.getPersistentDataContainer();
                                    List<String> COMMAND_LIST = StringUtil.decodeBase64ToList(container.getOrDefault(POWER_TOOL_KEY, PersistentDataType.STRING, ""));
                                    for (int i = 0; i < COMMAND_LIST.size(); i++)
                                    {
                                        suggestions.add(String.valueOf(i));
                                    }
                                });

                                return suggestions.toArray(String[]::new);
                            }

                            return new String[0];
                        }))
                )
                .arguments(new CommandArgument("command"))
                .executes((sender, args) -> {
                    if (!(sender instanceof Player player))
                    {
                        sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
                        return;
                    }

                    if (args.get(0) instanceof Integer index && args.get(1) instanceof CommandResult cmd)
                    {
                        ItemStack item = player.getInventory().getItemInMainHand();

                        if (item.isEmpty())
                        {
                            sender.sendMessage(MiniMessageUtil.deserialize("<red>You must be holding an item to use this command"));
                            return;
                        }

                        String arguments = Arrays.stream(cmd.args()).map(Object::toString).reduce((a, b) -> a + " " + b).orElse("");

                        item.editMeta(meta -> {
                            PersistentDataContainer container = meta.getPersistentDataContainer();
                            List<String> COMMAND_LIST = new ArrayList<>(StringUtil.decodeBase64ToList(container.getOrDefault(POWER_TOOL_KEY, PersistentDataType.STRING, "")));
                            String commandLine = String.format("%s %s", cmd.command().getName(), arguments);
                            // Unlike set, index == size is allowed here and appends. With 3
                            // entries, index 3 adds a fourth line, even though the suggestions
                            // only offer 0 to 2.
                            if (index < 0 || index > COMMAND_LIST.size())
                            {
                                sender.sendMessage(MiniMessageUtil.deserialize("<red>There isn't a command at that index"));
                                return;
                            }
                            // List.add(int, E) shifts the entries at index and above up by one.
                            // Inserting at 0 into ["a","b"] gives [new,"a","b"].
                            COMMAND_LIST.add(index, commandLine);
                            container.set(POWER_TOOL_KEY, PersistentDataType.STRING, StringUtil.encodeListToBase64(COMMAND_LIST));
                            player.sendMessage(MiniMessageUtil.deserialize("<yellow>/%s %s<reset> inserted at index <yellow>%s<reset> in power tool", cmd.command().getName(), arguments, index));
                        });
                    }
                })
        );

        // Deletes one entry by index and leaves the other entries in order.
        this.subCommand(new Command("remove")
                .arguments(new IntegerArgument("index")
                        .replaceSuggestions(ArgumentSuggestions.strings(s -> {
                            if (s.sender() instanceof Player player)
                            {
                                ItemStack item = player.getInventory().getItemInMainHand();
                                if (item.isEmpty())
                                {
                                    return new String[0];
                                }

                                List<String> suggestions = new ArrayList<>();

                                item.editMeta(meta -> {
                                    PersistentDataContainer container = meta.getPersistentDataContainer();
                                    List<String> COMMAND_LIST = StringUtil.decodeBase64ToList(container.getOrDefault(POWER_TOOL_KEY, PersistentDataType.STRING, ""));
                                    for (int i = 0; i < COMMAND_LIST.size(); i++)
                                    {
                                        suggestions.add(String.valueOf(i));
                                    }
                                });

                                return suggestions.toArray(String[]::new);
                            }

                            return new String[0];
                        }))
                )
                .executes((sender, args) -> {
                    if (!(sender instanceof Player player))
                    {
                        sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
                        return;
                    }

                    if (args.get(0) instanceof Integer index)
                    {
                        ItemStack item = player.getInventory().getItemInMainHand();
                        if (item.isEmpty())
                        {
                            sender.sendMessage(MiniMessageUtil.deserialize("<red>You must be holding an item to use this command"));
                            return;
                        }
                        item.editMeta(meta -> {
                            PersistentDataContainer container = meta.getPersistentDataContainer();
                            List<String> COMMAND_LIST = new ArrayList<>(StringUtil.decodeBase64ToList(container.getOrDefault(POWER_TOOL_KEY, PersistentDataType.STRING, "")));
                            // The same bounds as set apply: a list of 2 entries accepts only 0 and
                            // 1.
                            if (index >= 0 && index < COMMAND_LIST.size())
                            {
                                // intValue() is needed so that List.remove(int) is called by
                                // position; passing the Integer would pick remove(Object) and look
                                // for an equal element.
                                COMMAND_LIST.remove(index.intValue());
                                container.set(POWER_TOOL_KEY, PersistentDataType.STRING, StringUtil.encodeListToBase64(COMMAND_LIST));
                                player.sendMessage(MiniMessageUtil.deserialize("Removed command from that index", index));
                            }
                            else
                            {
                                sender.sendMessage(MiniMessageUtil.deserialize("<red>There isn't a command at that index", index));
                            }
                        });
                    }
                })
        );

        // Removes the whole key rather than writing an empty list, so afterwards the handlers'
        // has() check fails at once.
        this.subCommand(new Command("clear").executes((sender, args) -> {
            if (sender instanceof Player player)
            {
                ItemStack item = player.getInventory().getItemInMainHand();
                if (item.isEmpty())
                {
                    sender.sendMessage(MiniMessageUtil.deserialize("<red>You must be holding an item to use this command"));
                    return;
                }
                item.editMeta(meta -> {
                    PersistentDataContainer container = meta.getPersistentDataContainer();
                    container.remove(POWER_TOOL_KEY);
                });
                player.sendMessage(MiniMessageUtil.deserialize("Cleared all commands from power tool"));
            }
            else
            {
                sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
            }
        }));

        this.plugin = plugin;

        // Registers this object as a listener as soon as it is built, so the two handlers below
        // are active whenever the command object exists.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    /**
     * Runs the stored lines when the holder right-clicks another player. That player supplies the
     * {target} name.
     */
    @EventHandler
    public void on(PlayerInteractEntityEvent event)
    {
        Player player = event.getPlayer();
        // Returns at once while the shared cooldown from an earlier run is still active.
        if (this.plugin.getCooldownManager().hasCooldown(player, "powertool"))
        {
            return;
        }

        // Only clicks on players count; clicks on other entities fall through to no action.
        if (!(event.getRightClicked() instanceof Player targetEntity))
        {
            return;
        }

        ItemStack itemStack = player.getInventory().getItemInMainHand();
        if (itemStack.isEmpty())
        {
            return;
        }

        PersistentDataContainer container = itemStack.getItemMeta().getPersistentDataContainer();
        // Items without the key are ignored before any decoding happens.
        if (!container.has(POWER_TOOL_KEY, PersistentDataType.STRING))
        {
            return;
        }

        List<String> commands = StringUtil.decodeBase64ToList(container.get(POWER_TOOL_KEY, PersistentDataType.STRING));
        if (commands == null || commands.isEmpty())
        {
            return;
        }

        for (String command : commands)
        {
            // Placeholders are replaced before the flags are parsed, so a flag value such as "-t
            // {target}" already holds the clicked player's name.
            command = command.replaceAll("\\{sender}", player.getName());
            command = command.replaceAll("\\{target}", targetEntity.getName());
            // Splits the line into the listed flags and the remaining text (cleanedArgs), which is
            // what gets dispatched.
            ArgumentParserUtil.ParsedArguments parsedArguments = ArgumentParserUtil.parseArguments(command, Set.of("--sender", "-s", "--target", "-t", "--delay", "-d", "--s-delay", "-sd"));
            int tickDelay = 0;
            // A seconds delay is converted at 20 ticks per second and takes priority over a tick
            // delay. For example, "-sd 3" gives 60 and "-d 5" gives 5. With neither flag the delay
            // is 0.
            if (parsedArguments.hasFlag("-sd", "--s-delay"))
            {
                tickDelay = Integer.parseInt(parsedArguments.getFlag("-sd")) * 20;
            }
            else if (parsedArguments.hasFlag("-d", "--delay"))
            {
                tickDelay = Integer.parseInt(parsedArguments.getFlag("-d"));
            }

            // Each line gets its own scheduled task, so lines with different delays can run in a
            // different order from the stored one.
            Task.later(plugin, () -> {
                // The sender flag runs the line as the clicking player, the same as the default
                // branch below.
                if (parsedArguments.hasFlag("--sender", "-s", "-p", "--player"))
                {
                    Bukkit.dispatchCommand(player, parsedArguments.cleanedArgs());
                }
                else if (parsedArguments.hasFlag("--target", "-t"))
                {
                    // The target player is looked up by the flag's value. The short form is tried
                    // first and the long form is used if it has no value.
                    String target = parsedArguments.getFlag("-t");
                    if (target == null)
                    {
                        target = parsedArguments.getFlag("--target");
                    }

                    Player playerTarget = this.plugin.getServer().getPlayer(target);

                    // If no online player has that name, this one line is skipped without a
                    // message and the other lines still run.
                    if (playerTarget == null)
                    {
                        return;
                    }

                    Bukkit.dispatchCommand(playerTarget, parsedArguments.cleanedArgs());
                }
                else
                {
                    Bukkit.dispatchCommand(player, parsedArguments.cleanedArgs());
                }
            }, tickDelay);
        }

        // Set once after every line has been scheduled; this handler uses 50 and the block handler
        // uses 100.
        this.plugin.getCooldownManager().setCooldown(player, "powertool", 50L);
    }

    /**
     * Handles right-clicks in the air or on a block. With MONITOR priority it runs after handlers
     * of other priorities have seen the event.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void on(PlayerInteractEvent event)
    {
        Player player = event.getPlayer();

        // Uses the same cooldown name as the entity handler, so a player-click run also suppresses
        // this handler until it expires.
        if (this.plugin.getCooldownManager().hasCooldown(player, "powertool"))
        {
            return;
        }

        ItemStack itemStack = player.getInventory().getItemInMainHand();
        if (itemStack.isEmpty())
        {
            return;
        }

        // Left-clicks and physical actions never run the stored lines.
        if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)
        {
            PersistentDataContainer container = itemStack.getItemMeta().getPersistentDataContainer();
            if (container.has(POWER_TOOL_KEY, PersistentDataType.STRING))
            {
                List<String> commands = StringUtil.decodeBase64ToList(container.get(POWER_TOOL_KEY, PersistentDataType.STRING));
                if (commands == null || commands.isEmpty())
                {
                    return;
                }

                for (String command : commands)
                {
                    command = command.replaceAll("\\{sender}", player.getName());

                    // There is no clicked player here, so any line with a whole space-separated
                    // token "{target}" is skipped. "tp {target}" is skipped, but "x{target}" is
                    // not, because the match covers the whole token.
                    if (Arrays.stream(command.split(" ")).anyMatch(s -> s.matches("\\{target}")))
                    {
                        continue;
                    }

                    ArgumentParserUtil.ParsedArguments parsedArguments = ArgumentParserUtil.parseArguments(command, Set.of("--sender", "-s", "--target", "-t", "--delay", "-d", "--s-delay", "-sd"));
                    int tickDelay = 0;

                    // The long flag forms have their own branches here, each giving the same
                    // result as its short form.
                    if (parsedArguments.hasFlag("-sd"))
                    {
                        tickDelay = Integer.parseInt(parsedArguments.getFlag("-sd")) * 20;
                    }
                    else if (parsedArguments.hasFlag("--s-delay"))
                    {
                        tickDelay = Integer.parseInt(parsedArguments.getFlag("--s-delay")) * 20;
                    }
                    else if (parsedArguments.hasFlag("-d"))
                    {
                        tickDelay = Integer.parseInt(parsedArguments.getFlag("-d"));
                    }
                    else if (parsedArguments.hasFlag("--delay"))
                    {
                        tickDelay = Integer.parseInt(parsedArguments.getFlag("--delay"));
                    }

                    // The dispatch rules match the entity handler, except that only "--sender" and
                    // "-s" pick the sender branch.
                    Task.later(plugin, () -> {
                        if (parsedArguments.hasFlag("--sender", "-s"))
                        {
                            Bukkit.dispatchCommand(player, parsedArguments.cleanedArgs());
                        }
                        else if (parsedArguments.hasFlag("--target", "-t"))
                        {
                            String target = parsedArguments.getFlag("-t");
                            if (target == null)
                            {
                                target = parsedArguments.getFlag("--target");
                            }

                            Player playerTarget = this.plugin.getServer().getPlayer(target);

                            if (playerTarget == null)
                            {
                                return;
                            }

                            Bukkit.dispatchCommand(playerTarget, parsedArguments.cleanedArgs());
                        }
                        else
                        {
                            Bukkit.dispatchCommand(player, parsedArguments.cleanedArgs());
                        }
                    }, tickDelay);

                    // Set inside the loop, so the cooldown starts only if at least one line was
                    // not skipped. If every line contains {target}, no cooldown is set.
                    this.plugin.getCooldownManager().setCooldown(player, "powertool", 100L);
                }
            }
        }
    }
}
