/* Stand-in for the other server plug-ins the plug-ins call, wired into the stand-in server: permissions (LuckPerms, standin.Perms),
   Discord bridge (DiscordSRV), TPS meter (spark), chest locks (LWC), block logger (`co`) and vanish (`v`, standin.Vanish). */
package standin;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.api.events.DiscordGuildMessagePostProcessEvent;
import github.scarsz.discordsrv.api.events.DiscordGuildMessageReceivedEvent;
import github.scarsz.discordsrv.api.events.DiscordReadyEvent;
import github.scarsz.discordsrv.dependencies.jda.api.entities.Member;
import github.scarsz.discordsrv.dependencies.jda.api.entities.Message;
import github.scarsz.discordsrv.dependencies.jda.api.entities.TextChannel;

import java.lang.reflect.Method;

import com.griefcraft.lwc.LWC;

import me.lucko.spark.api.Spark;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicePriority;

public final class OtherPlugins {
    private static Perms perms;

    private OtherPlugins() {}

    /** Once per server start, before any plug-in loads: (re)creates the stand-ins' state, registers their services and commands. */
    public static void install() {
        perms = new Perms();
        Vanish.reset();
        new DiscordSRV();
        new LWC();
        Spark spark = () -> window -> Builtins.tps(window.seconds());
        try {
            // LuckPermsProvider's register is package-private: the real plug-in calls it from inside the API's package
            Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
            register.setAccessible(true);
            register.invoke(null, perms.api);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Bukkit.getServicesManager().register(LuckPerms.class, perms.api, null, ServicePriority.Normal);
        Bukkit.getServicesManager().register(Spark.class, spark, null, ServicePriority.Normal);
        Builtins.COMMANDS.put("lp", perms::command);
        Builtins.COMMANDS.put("luckperms", perms::command);
        Builtins.COMMANDS.put("co", OtherPlugins::blockLogger);
        Builtins.COMMANDS.put("v", Vanish::command);
    }

    /** For a non-op player: true if the player has the node, or a group the player inherits has it. */
    public static boolean hasPermission(Player p, String node) { return perms.hasPermission(p.getUniqueId(), node); }

    /** Once all plug-ins are enabled: the Discord bridge is ready. */
    public static void ready() { DiscordSRV.api.callEvent(new DiscordReadyEvent()); }

    /** A Discord user writes in a channel: the guild-message events go to the subscribers, then the text is relayed into the game
        unless a subscriber cancelled it. */
    public static void discord(String channel, String user, String text) {
        TextChannel textChannel = DiscordSRV.getPlugin().getDestinationTextChannelForGameChannelName(channel);
        Member member = DiscordSRV.getPlugin().getMainGuild().getMemberById(user);
        Message message = new Message(text);
        DiscordSRV.api.callEvent(new DiscordGuildMessageReceivedEvent(textChannel, message));
        if (!DiscordSRV.api.callEvent(new DiscordGuildMessagePostProcessEvent(textChannel, member, message)).isCancelled())
            Bukkit.broadcastMessage("[Discord] " + member.getEffectiveName() + ": " + message.getContentDisplay());
    }

    /** Stand-in for the block logger's `co` command: tells the sender the lookup or rollback it was asked for. */
    private static void blockLogger(CommandSender sender, String[] args) {
        String action = switch (args.length == 0 ? "" : args[0].toLowerCase()) {
            case "l", "lookup" -> "lookup";
            case "rb", "rollback" -> "rollback";
            default -> "command";
        };
        sender.sendMessage("[CoreProtect stand-in] " + action + ": " + String.join(" ", args));
    }
}
