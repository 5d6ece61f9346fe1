/*
 * Bootstraps the plugin across the two Bukkit lifecycle phases. onLoad opens the config and
 * players YAML files, makes sure the warps folder exists and warns when the config version does
 * not match. onEnable then builds the managers, optionally hooks LuckPerms and the chat manager,
 * registers listeners, commands and the custom item, and finally publishes itself through
 * BookshelfAPI. Each manager receives this plugin instance and is exposed to other code through
 * the IBookshelfAPI getters. onEnable reads config(), so it depends on onLoad having run first,
 * which Bukkit's load-then-enable order provides; every failure is only logged and startup
 * continues.
 */
package to.lodestone.bookshelf;

import dev.jorel.commandapi.CommandAPI;

import java.io.File;
import java.util.Random;

import net.luckperms.api.LuckPerms;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.Nullable;

import to.lodestone.bookshelf.command.impl.essentials.attributes.BlockReachCommand;
import to.lodestone.bookshelf.command.impl.essentials.attributes.EntityReachCommand;
import to.lodestone.bookshelf.command.impl.essentials.attributes.GravityCommand;
import to.lodestone.bookshelf.command.impl.essentials.attributes.KnockbackResistanceCommand;
import to.lodestone.bookshelf.command.impl.essentials.attributes.MaxHealthCommand;
import to.lodestone.bookshelf.command.impl.essentials.attributes.ResetAttributesCommand;
import to.lodestone.bookshelf.command.impl.essentials.attributes.ScaleCommand;
import to.lodestone.bookshelf.command.impl.essentials.gamemode.impl.GamemodeAliasCommand;
import to.lodestone.bookshelf.command.impl.essentials.gamemode.impl.GamemodeCommand;
import to.lodestone.bookshelf.command.impl.essentials.gamemode.impl.GmaCommand;
import to.lodestone.bookshelf.command.impl.essentials.gamemode.impl.GmcCommand;
import to.lodestone.bookshelf.command.impl.essentials.gamemode.impl.GmsCommand;
import to.lodestone.bookshelf.command.impl.essentials.gamemode.impl.GmspCommand;
import to.lodestone.bookshelf.command.impl.essentials.moderation.AnnounceCommand;
import to.lodestone.bookshelf.command.impl.essentials.moderation.KickAllCommand;
import to.lodestone.bookshelf.command.impl.essentials.moderation.MuteGlobalChatCommand;
import to.lodestone.bookshelf.command.impl.essentials.moderation.PVPCommand;
import to.lodestone.bookshelf.command.impl.essentials.moderation.SocialSpyCommand;
import to.lodestone.bookshelf.command.impl.essentials.moderation.TeleportAllCommand;
import to.lodestone.bookshelf.command.impl.essentials.moderation.TeleportHereCommand;
import to.lodestone.bookshelf.command.impl.essentials.moderation.TeleportOfflineCommand;
import to.lodestone.bookshelf.command.impl.essentials.moderation.TeleportToCommand;
import to.lodestone.bookshelf.command.impl.essentials.moderation.UnbanCommand;
import to.lodestone.bookshelf.command.impl.essentials.moderation.UnmuteGlobalChatCommand;
import to.lodestone.bookshelf.command.impl.essentials.moderation.UnvanishCommand;
import to.lodestone.bookshelf.command.impl.essentials.moderation.VanishCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.BackCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.CloneCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.DayCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.DisenchantCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.DurabilityCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.EnderSeeCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.ExtinguishCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.FeedCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.FixCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.FlyCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.FlySpeedCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.GodModeCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.HatCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.HealCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.InventorySeeCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.ItemCooldownCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.KillAllCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.KillCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.LoreCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.MidnightCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.NightCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.PowerToolCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.RenameCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.SaturateCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.SmiteCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.SpawnCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.SudoCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.SummonCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.ToggleDownFallCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.TopCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.VelocityCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.WalkSpeedCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.WarpCommand;
import to.lodestone.bookshelf.command.impl.essentials.utility.WorldCommand;
import to.lodestone.bookshelf.command.impl.essentials.vanilla.DismountCommand;
import to.lodestone.bookshelf.command.impl.essentials.vanilla.EnchantCommand;
import to.lodestone.bookshelf.command.impl.essentials.vanilla.GiveCommand;
import to.lodestone.bookshelf.command.impl.essentials.vanilla.MountCommand;
import to.lodestone.bookshelf.command.impl.essentials.vanilla.TellrawCommand;
import to.lodestone.bookshelf.command.impl.essentials.vanilla.TimeCommand;
import to.lodestone.bookshelf.command.impl.essentials.vanilla.TitleCommand;
import to.lodestone.bookshelf.command.impl.lodestone.BookshelfCommand;
import to.lodestone.bookshelf.command.impl.lodestone.ClearPackCommand;
import to.lodestone.bookshelf.command.impl.lodestone.CraftCommand;
import to.lodestone.bookshelf.command.impl.lodestone.PingCommand;
import to.lodestone.bookshelf.command.impl.lodestone.privacy.BlockCommand;
import to.lodestone.bookshelf.command.impl.lodestone.privacy.PrivacyCommand;
import to.lodestone.bookshelf.command.impl.lodestone.privacy.ReplyCommand;
import to.lodestone.bookshelf.command.impl.lodestone.privacy.UnblockCommand;
import to.lodestone.bookshelf.command.impl.lodestone.privacy.WhisperCommand;
import to.lodestone.bookshelf.item.MobDeleterItem;
import to.lodestone.bookshelf.manager.ChatManager;
import to.lodestone.bookshelf.manager.CooldownManager;
import to.lodestone.bookshelf.manager.CustomItemManager;
import to.lodestone.bookshelf.manager.GameManager;
import to.lodestone.bookshelf.manager.GeneralManager;
import to.lodestone.bookshelf.manager.MenuManager;
import to.lodestone.bookshelf.manager.PlayerManager;
import to.lodestone.bookshelf.manager.VanishManager;
import to.lodestone.bookshelfapi.BookshelfAPI;
import to.lodestone.bookshelfapi.IBookshelfAPI;
import to.lodestone.bookshelfapi.api.Configuration;
import to.lodestone.bookshelfapi.api.VersionUpdater;
import to.lodestone.bookshelfapi.api.manager.ICooldownManager;
import to.lodestone.bookshelfapi.api.manager.ICustomItemManager;
import to.lodestone.bookshelfapi.api.manager.IGameManager;
import to.lodestone.bookshelfapi.api.manager.IMenuManager;
import to.lodestone.bookshelfapi.api.manager.IPlayerManager;
import to.lodestone.bookshelfapi.api.manager.IVanishManager;
import to.lodestone.bookshelfapi.api.util.Metrics;

/**
 * The main plugin class for Bookshelf.
 * This class is responsible for initializing the plugin,
 * registering its managers and listeners.
 */
public final class BookshelfPlugin extends JavaPlugin implements IBookshelfAPI {

    /**
     * The value the config.yml "version" key must equal. onLoad compares against it and only logs
     * on a mismatch: a file holding version 2 prints the outdated-configuration banner, but
     * nothing is replaced and loading carries on.
     */
    private static final int CONFIG_VERSION = 3;
    /**
     * Shared, mutable Random that any class can reach; being static, it belongs to the class
     * rather than to a plugin instance.
     */
    public static Random SEED = new Random();
    /**
     * Passed to the VersionUpdater in onEnable as the release this build reports as current.
     */
    public static final String VERSION   = "v1.1.12";
    /**
     * Assigned in onLoad, so config() returns null if anything calls it before the load phase.
     */
    private Configuration configFile;
    /**
     * Assigned in onLoad even when initialize() fails, so players() hands out a non-null object
     * whose contents may be incomplete.
     */
    private Configuration playersFile;
    /**
     * The "warps" directory under the plugin data folder. The File is kept even if mkdirs fails,
     * so users of warps() cannot assume the directory exists on disk.
     */
    private File          warpsFolder;

    /**
     * The manager fields are assigned once in onEnable and read through the getters; until
     * onEnable runs they are null.
     */
    private CooldownManager cooldownManager;
    private MenuManager menuManager;
    private GameManager gameManager;
    private GeneralManager generalManager;
    /**
     * Stays null unless chat_manager.enabled is true in config.yml, so getChatManager() and
     * anything reaching it through the API must handle null.
     */
    private ChatManager chatManager;
    private VanishManager vanishManager;
    private CustomItemManager customItemManager;
    private PlayerManager playerManager;

    @Nullable
    private LuckPerms    luckPerms;

    /**
     * Matches on a string prefix of the server's Minecraft version, so "1.21" and "1.21.4" give
     * true while "1.20.6" gives false. registerCommands uses it to gate the newer attribute
     * commands.
     */
    public static boolean is1_21() {
        return Bukkit.getServer().getMinecraftVersion().startsWith("1.21");
    }

    @Override
    public void onEnable() {
        // Every manager is built before any listener, command or item registration, because those
        // steps receive this plugin and reach managers such as customItemManager through its
        // fields and getters.
        cooldownManager = new CooldownManager(this);
        menuManager = new MenuManager(this);
        generalManager = new GeneralManager(this);
        vanishManager = new VanishManager(this);
        customItemManager = new CustomItemManager(this);
        gameManager = new GameManager(this);
        playerManager = new PlayerManager(this);

        // The enabled check alone does not guarantee a usable hook, because the service
        // registration can still be absent; the provider is null-checked before luckPerms is
        // assigned.
        if (getServer().getPluginManager().isPluginEnabled("LuckPerms")) {
            RegisteredServiceProvider<LuckPerms> provider = Bukkit.getServicesManager().getRegistration(LuckPerms.class);

            if (provider != null) {
                luckPerms = provider.getProvider();
                getLogger().warning("==========================================");
                getLogger().warning("Hooked into LuckPerms!");
                getLogger().warning("If enabled, Chat Manager can now be configured.");
                getLogger().warning("==========================================");
            }
        }

        // Reads the configuration opened in onLoad. A missing key defaults to false, which leaves
        // chatManager null.
        if (config().getBoolean("chat_manager.enabled", false)) {
            chatManager = new ChatManager(this);
        }

        VersionUpdater versionUpdater = new VersionUpdater(this, "Bookshelf", "https://modrinth.com/plugin/bookshelves", "https://api.modrinth.com/v2/project/bookshelves/version", VERSION);
        // chatManager may be null here; registerListeners skips null entries, so a disabled chat
        // manager simply registers no events. The cooldown, custom item, game and player managers
        // are not passed, so this call registers no events for them.
        registerListeners(vanishManager, chatManager, generalManager, menuManager, versionUpdater);
        registerCommands();
        registerItems();
        // Published last, after managers, listeners, commands and items are in place, so code that
        // obtains the plugin through BookshelfAPI sees a fully wired instance.
        BookshelfAPI.setApi(this);
    }

    /**
     * Returns the players.yml configuration created in onLoad; every caller shares the same
     * object.
     */
    public Configuration players() {
        return playersFile;
    }

    public GeneralManager getGeneralManager() {
        return generalManager;
    }

    @Override
    public ChatManager getChatManager() {
        // Null when chat_manager.enabled is false or absent, because the field is then never
        // assigned.
        return chatManager;
    }

    @Override
    public ICustomItemManager getItemManager() {
        return customItemManager;
    }

    @Override
    public IGameManager getGameManager() {
        return gameManager;
    }

    @Override
    public IPlayerManager getPlayerManager() {
        return playerManager;
    }

    @Override
    public IVanishManager getVanishManager() {
        return vanishManager;
    }

    /**
     * Called from onEnable after customItemManager has been constructed. Calling it any earlier
     * would dereference a null manager.
     */
    public void registerItems() {
        customItemManager.register(new MobDeleterItem());
    }

    @Override
    public void onLoad() {
        // Starts metrics under a fixed plugin id during load, before any configuration file is
        // read.
        new Metrics(this, 23039);
        getLogger().info("Loaded the Bookshelf API.");

        // initialize() reports failure only through its boolean. On false the plugin logs a banner
        // but keeps the Configuration object, so later reads run against whatever state it holds.
        configFile = new Configuration(this, "config.yml");
        if (!configFile.initialize()) {
            getLogger().severe("==========================================");
            getLogger().severe("Failed to initialize config.yml file for Bookshelf!");
            getLogger().severe("This plugin may not work due to this!");
            getLogger().severe("==========================================");
        }

        playersFile = new Configuration(this, "players.yml");
        if (!playersFile.initialize()) {
            getLogger().severe("==========================================");
            getLogger().severe("Failed to initialize players.yml file for Bookshelf!");
            getLogger().severe("This plugin may not work due to this!");
            getLogger().severe("==========================================");
        }

        warpsFolder = new File(getDataFolder(), "warps");
        // mkdirs runs only when the folder is missing; if the folder already exists, neither log
        // branch runs.
        if (!warpsFolder.exists()) {
            if (warpsFolder.mkdirs()) {
                getLogger().info("Created \"warps\" folder.");
            } else {
                getLogger().severe("==========================================");
                getLogger().severe("Failed to initialize warps.yml file for Bookshelf!");
                getLogger().severe("Warps may not work due to this!");
                getLogger().severe("==========================================");
            }
        }

        // Runs after configFile has been initialized, so the version read comes from the file just
        // opened. A mismatch only logs and does not stop the plugin from enabling.
        if (config().getInt("version") != CONFIG_VERSION) {
            getLogger().severe("==========================================");
            getLogger().severe("OUTDATED CONFIGURATION FILE");
            getLogger().severe("Your configuration file is outdated. Please delete your config.yml and restart the server.");
            getLogger().severe("Bookshelf may not function properly because of this!");
            getLogger().severe("==========================================");
        }
    }

    @Override
    public void onDisable() {

    }

    /**
     * Called once from onEnable. The unregister calls come first so that these names are free
     * before the plugin's own commands register below.
     */
    public void registerCommands() {

        // Removes existing commands from CommandAPI before registering our own
        CommandAPI.unregister("gamemode");
        CommandAPI.unregister("whisper");

        // msg is cleared together with whisper, so neither built-in name is left in CommandAPI
        // when the messaging commands at the end of this method register.
        CommandAPI.unregister("msg");

        new BookshelfCommand(this).register();
        new GamemodeAliasCommand(this).register();
        new GamemodeCommand(this).register();
        new GmaCommand(this).register();
        new GmcCommand(this).register();
        new GmsCommand(this).register();
        new GmspCommand(this).register();
        new TeleportAllCommand(this).register();
        new TeleportHereCommand(this).register();
        new TeleportOfflineCommand(this).register();
        new TeleportToCommand(this).register();
        new VelocityCommand(this).register();
        new SpawnCommand(this).register();
        new SudoCommand(this).register();
        new EnderSeeCommand(this).register();
        new ToggleDownFallCommand(this).register();
        new DayCommand(this).register();
        new NightCommand(this).register();
        new MidnightCommand(this).register();
        new BackCommand(this).register();
        new RenameCommand(this).register();
        new DurabilityCommand(this).register();
        new FeedCommand(this).register();
        new FixCommand(this).register();
        new FlyCommand(this).register();
        new FlySpeedCommand(this).register();
        new HatCommand(this).register();
        new HealCommand(this).register();
        new LoreCommand(this).register();
        new TellrawCommand(this).register();
        new ItemCooldownCommand(this).register();
        new KillAllCommand(this).register();
        new KillCommand(this).register();
        new SaturateCommand(this).register();
        new TopCommand(this).register();
        new WalkSpeedCommand(this).register();
        new WarpCommand(this).register();
        new WorldCommand(this).register();
        new GodModeCommand(this).register();
        new DisenchantCommand(this).register();
        new InventorySeeCommand(this).register();
        new PowerToolCommand(this).register();
        new MaxHealthCommand(this).register();
        new KnockbackResistanceCommand(this).register();

        // Gravity, scale and the two reach commands exist only on servers whose version string
        // starts with "1.21"; on older servers they are never registered.
        if (is1_21()) {
            new GravityCommand(this).register();
            new MaxHealthCommand(this).register();
            new ScaleCommand(this).register();
            new BlockReachCommand(this).register();
            new EntityReachCommand(this).register();
        }

        // Registered on every server version, outside the version gate above.
        new ResetAttributesCommand(this).register();

        new SummonCommand(this).register();
        new CloneCommand(this).register();
        new TitleCommand(this).register();
        new GiveCommand(this).register();
        new EnchantCommand(this).register();
        new MountCommand(this).register();
        new DismountCommand(this).register();
        new TimeCommand(this).register();
        new SmiteCommand(this).register();
        new MuteGlobalChatCommand(this).register();
        new UnmuteGlobalChatCommand(this).register();
        new SocialSpyCommand(this).register();
        new UnbanCommand(this).register();
        new ExtinguishCommand(this).register();
        new KickAllCommand(this).register();
        new AnnounceCommand(this).register();
        new VanishCommand(this).register();
        new PVPCommand(this).register();
        new UnvanishCommand(this).register();

        // custom commands
        new ClearPackCommand(this).register();
        new PingCommand(this).register();
        new PrivacyCommand(this).register();
        // Registers after the existing whisper and msg commands were unregistered at the top of
        // this method.
        new WhisperCommand(this).register();
        new UnblockCommand(this).register();
        new ReplyCommand(this).register();
        new BlockCommand(this).register();
        new CraftCommand(this).register();
    }

    @Nullable
    public LuckPerms luckPerms() {
        // Returns null when the LuckPerms hook was not made in onEnable, so callers must
        // null-check.
        return luckPerms;
    }

    /**
     * Varargs helper that registers each non-null listener with this plugin as its owner. Null
     * entries, such as a disabled chat manager, are skipped rather than passed to the plugin
     * manager.
     */
    private void registerListeners(Listener... listeners) {
        for (Listener listener : listeners) {
            if (listener != null) {
                getServer().getPluginManager().registerEvents(listener, this);
            }
        }
    }

    public File warps() {
        // Returns the File set in onLoad; the directory may be absent on disk if mkdirs failed
        // there.
        return warpsFolder;
    }

    public Configuration config() {
        // Returns the config.yml wrapper; null if called before onLoad has run.
        return configFile;
    }

    @Override
    public IMenuManager getMenuManager() {
        return menuManager;
    }

    @Override
    public ICooldownManager getCooldownManager() {
        return cooldownManager;
    }
}
