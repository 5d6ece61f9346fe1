// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

import dev.jorel.commandapi.SuggestionInfo;
import dev.jorel.commandapi.executors.CommandArguments;
import dev.jorel.commandapi.wrappers.CommandResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** One argument of a command. Every argument type is parsed and suggested here, by its kind. */
public class Argument<T> {

    enum Kind {
        BOOLEAN, INTEGER, DOUBLE, WORD, TEXT, GREEDY, LITERAL, ENTITIES, PLAYERS, ENTITY, PLAYER, OFFLINE_PLAYER,
        ITEM, ENCHANTMENT, ENTITY_TYPE, WORLD, LOCATION, COMMAND
    }

    private final String nodeName;
    private final Kind kind;
    private final double min;
    private final double max;
    private ArgumentSuggestions suggestions;

    Argument(String nodeName, Kind kind) {
        this(nodeName, kind, -Double.MAX_VALUE, Double.MAX_VALUE);
    }

    Argument(String nodeName, Kind kind, double min, double max) {
        this.nodeName = nodeName;
        this.kind = kind;
        this.min = min;
        this.max = max;
    }

    public Argument<T> replaceSuggestions(ArgumentSuggestions suggestions) {
        this.suggestions = suggestions;
        return this;
    }

    /** Parses line against the required, then the optional arguments; a failure throws the red message to show. */
    public static CommandArguments parse(CommandSender sender, String line, List<Argument<?>> required, List<Argument<?>> optional) {
        Input in = new Input(line);
        List<Object> values = new ArrayList<>();
        Map<String, Object> byName = new HashMap<>();
        List<Argument<?>> all = new ArrayList<>(required);
        all.addAll(optional);
        for (int i = 0; i < all.size(); i++) {
            Argument<?> argument = all.get(i);
            if (in.atEnd()) {
                if (i < required.size()) throw error("<red>Missing argument '%s'", argument.nodeName);
                break;
            }
            int start = in.pos;
            Object value;
            try {
                value = argument.read(sender, in);
            } catch (RuntimeException e) {
                value = null;
            }
            String fault = in.last().isEmpty() ? line.substring(start, in.pos).trim() : in.last();
            if (value == null) throw error("<red>Invalid argument '%s' for '%s'", fault, argument.nodeName);
            if (argument.kind != Kind.LITERAL) {
                values.add(value);
                byName.put(argument.nodeName, value);
            }
        }
        if (!in.atEnd()) throw error("<red>Unexpected argument '%s'", in.word());
        return new CommandArguments(values.toArray(), byName);
    }

    /** The suggestions for the last of words, the words typed so far for these arguments. */
    public static List<String> suggest(CommandSender sender, String[] words, List<Argument<?>> required, List<Argument<?>> optional) {
        List<Argument<?>> all = new ArrayList<>(required);
        all.addAll(optional);
        int i = 0;
        for (Argument<?> argument : all) {
            int width = argument.kind == Kind.LOCATION ? 3 : 1;
            if (argument.kind == Kind.GREEDY || argument.kind == Kind.COMMAND || i + width >= words.length) {
                return argument.suggestions(sender, Arrays.copyOfRange(words, i, words.length));
            }
            i += width;
        }
        return new ArrayList<>();
    }

    private static IllegalArgumentException error(String format, String... words) {
        Object[] escaped = Arrays.stream(words).map(MiniMessage.miniMessage()::escapeTags).toArray();
        return new IllegalArgumentException(String.format(format, escaped));
    }

    private Object read(CommandSender sender, Input in) {
        return switch (kind) {
            case GREEDY -> in.rest();
            case TEXT -> in.text();
            // Only absolute and ~ relative coordinates are read here; a ^ local coordinate fails
            // the number check and the argument is reported invalid, whereas vanilla positions
            // accept ^.
            case LOCATION -> {
                Location origin = origin(sender);
                double x = coordinate(in.word(), origin.getX());
                double y = coordinate(in.word(), origin.getY());
                yield new Location(origin.getWorld(), x, y, coordinate(in.word(), origin.getZ()));
            }
            case COMMAND -> {
                String name = in.word();
                Command command = Bukkit.getServer().getCommandMap().getCommand(name.startsWith("/") ? name.substring(1) : name);
                String rest = command == null ? "" : in.rest().trim();
                yield command == null ? null : new CommandResult(command, rest.isEmpty() ? new String[0] : rest.split(" +"));
            }
            default -> value(sender, in.word());
        };
    }

    private Object value(CommandSender sender, String word) {
        String key = word.startsWith("minecraft:") ? word.substring("minecraft:".length()) : word;
        return switch (kind) {
            case BOOLEAN -> word.equals("true") || word.equals("false") ? Boolean.valueOf(word) : null;
            case INTEGER -> inBounds(Integer.parseInt(word)) ? Integer.valueOf(word) : null;
            case DOUBLE -> inBounds(number(word)) ? number(word) : null;
            case WORD -> word.matches("[0-9A-Za-z_.+-]+") ? word : null;
            case LITERAL -> word.equals(nodeName) ? word : null;
            case ENTITIES, PLAYERS -> select(sender, word);
            case ENTITY, PLAYER -> {
                List<Entity> found = select(sender, word);
                yield found != null && found.size() == 1 ? found.get(0) : null;
            }
            case OFFLINE_PLAYER -> Bukkit.getOfflinePlayer(word);
            case ITEM -> {
                Material material = Material.matchMaterial(word);
                yield material == null ? null : new ItemStack(material, 1);
            }
            case ENCHANTMENT -> Arrays.stream(Enchantment.values())
                    .filter(enchantment -> enchantment.getKey().getKey().equalsIgnoreCase(key)).findFirst().orElse(null);
            case ENTITY_TYPE -> EntityType.fromName(word);
            case WORLD -> Bukkit.getWorld(key);
            default -> null;
        };
    }

    private boolean inBounds(double value) {
        return value >= min && value <= max;
    }

    /** Entities matched by a selector (@a @p @r @s @e) or a player's name; null for an unknown selector. */
    private List<Entity> select(CommandSender sender, String word) {
        List<Entity> players = new ArrayList<>(Bukkit.getOnlinePlayers());
        List<Entity> found = new ArrayList<>();
        switch (word) {
            case "@a" -> found.addAll(players);
            case "@e" -> Bukkit.getWorlds().forEach(world -> found.addAll(world.getEntities()));
            case "@s" -> {
                if (sender instanceof Entity self) found.add(self);
            }
            case "@r" -> {
                Collections.shuffle(players);
                found.addAll(players.subList(0, Math.min(1, players.size())));
            }
            case "@p" -> {
                Location origin = origin(sender);
                players.stream().filter(player -> player.getLocation().getWorld() == origin.getWorld())
                        .min(Comparator.comparingDouble(player -> player.getLocation().distanceSquared(origin)))
                        .ifPresent(found::add);
            }
            default -> {
                // A selector with bracketed arguments such as @e[type=zombie] ends here and gives
                // null, so the argument is reported invalid, whereas vanilla selectors accept such
                // arguments.
                if (word.startsWith("@")) return null;
                Player player = Bukkit.getPlayerExact(word);
                if (player != null) found.add(player);
            }
        }
        if (kind == Kind.PLAYERS || kind == Kind.PLAYER) found.removeIf(entity -> !(entity instanceof Player));
        return found;
    }

    /** Where ~ and @p count from: the sender's own place, or the first world's spawn for the console. */
    private static Location origin(CommandSender sender) {
        return sender instanceof Entity entity ? entity.getLocation() : Bukkit.getWorlds().get(0).getSpawnLocation();
    }

    private static double coordinate(String word, double base) {
        if (!word.startsWith("~")) return number(word);
        return base + (word.length() > 1 ? number(word.substring(1)) : 0);
    }

    private static double number(String word) {
        if (!word.matches("-?(\\d+\\.?\\d*|\\.\\d+)")) throw new NumberFormatException(word);
        return Double.parseDouble(word);
    }

    private List<String> suggestions(CommandSender sender, String[] words) {
        if (suggestions != null) return new ArrayList<>(Arrays.asList(suggestions.suggest(new SuggestionInfo(sender))));
        List<String> out = new ArrayList<>();
        switch (kind) {
            case BOOLEAN -> out.addAll(List.of("true", "false"));
            case LITERAL -> out.add(nodeName);
            case LOCATION -> out.add("~");
            case WORLD -> Bukkit.getWorlds().forEach(world -> out.add(world.getName()));
            case ENTITIES, PLAYERS, ENTITY, PLAYER, OFFLINE_PLAYER -> {
                if (kind != Kind.PLAYER && kind != Kind.OFFLINE_PLAYER) out.addAll(List.of("@a", "@e", "@p", "@r", "@s"));
                Bukkit.getOnlinePlayers().forEach(player -> out.add(player.getName()));
            }
            case COMMAND -> {
                if (words.length <= 1) {
                    Bukkit.getServer().getCommandMap().getKnownCommands().keySet().stream()
                            .filter(name -> !name.contains(":")).sorted().forEach(out::add);
                } else {
                    Command command = Bukkit.getServer().getCommandMap().getCommand(words[0]);
                    if (command != null) out.addAll(command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length)));
                }
            }
            default -> {
            }
        }
        return out;
    }

    /** A cursor over the typed line; last() is the text of the word read last, for error messages. */
    private static final class Input {
        private final String line;
        private int pos;
        private int last;

        Input(String line) {
            this.line = line;
        }

        boolean atEnd() {
            while (pos < line.length() && line.charAt(pos) == ' ') pos++;
            return pos >= line.length();
        }

        String last() {
            return line.substring(last, pos);
        }

        String word() {
            atEnd();
            last = pos;
            while (pos < line.length() && line.charAt(pos) != ' ') pos++;
            return line.substring(last, pos);
        }

        String rest() {
            atEnd();
            last = pos;
            pos = line.length();
            return line.substring(last);
        }

        /** "Quoted text" (or 'quoted', with \ escaping), else one word; null for an unclosed quote. */
        String text() {
            if (atEnd() || line.charAt(pos) != '"' && line.charAt(pos) != '\'') return word();
            char quote = line.charAt(pos);
            last = pos;
            StringBuilder text = new StringBuilder();
            for (pos++; pos < line.length(); pos++) {
                char c = line.charAt(pos);
                if (c == quote) {
                    pos++;
                    return text.toString();
                }
                if (c == '\\' && pos + 1 < line.length()) c = line.charAt(++pos);
                text.append(c);
            }
            return null;
        }
    }
}
