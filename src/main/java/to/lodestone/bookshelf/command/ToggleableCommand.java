/*
 * Gates a command's registration on the plugin config. register() can first remove any command
 * CommandAPI already holds under the same name. It then writes true at commands.<category>.<name>
 * when that path holds no boolean, and saves. Finally it registers only when commands.disabled is
 * false and either that key or commands.<name> is true.
 */
package to.lodestone.bookshelf.command;

import dev.jorel.commandapi.CommandAPI;

import org.jetbrains.annotations.Nullable;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelfapi.api.command.Command;

public abstract class ToggleableCommand extends Command {

    protected final BookshelfPlugin plugin;
    protected final @Nullable String category;
    /**
     * The two shorter constructors set this to true, so a command already registered under the
     * same name is removed before this one registers.
     */
    protected final boolean unregister;

    public ToggleableCommand(BookshelfPlugin plugin, String name) {
        this(plugin, name, null);
    }

    public ToggleableCommand(BookshelfPlugin plugin, String name, @Nullable String category) {
        super(name);

        this.unregister = true;
        this.category = category;
        this.plugin = plugin;
    }
    
    public ToggleableCommand(BookshelfPlugin plugin, String name, @Nullable String category, boolean unregister) {
        super(name);

        this.unregister = unregister;
        this.category = category;
        this.plugin = plugin;
    }

    @Override
    public void register() {
        if (this.unregister) {
            CommandAPI.unregister(this.name);
        }

        // Seed the config with an enabled entry for this command if none exists yet
        if (!this.plugin.config().get().isBoolean(String.format("commands.%s.%s", this.category, this.name))) {
            this.plugin.config().set(String.format("commands.%s.%s", this.category, this.name), true);
            this.plugin.config().save();
        }

        // An absent commands.disabled reads as false, so commands register by default. With a null
        // category the key is formatted as commands.null.<name>.
        if (!this.plugin.config().getBoolean("commands.disabled", false)) {
            if (
                this.plugin.config().getBoolean(String.format("commands.%s.%s", this.category, this.name))
                || this.plugin.config().getBoolean(String.format("commands.%s", this.name))
            ) command.register();
        }
    }
}
