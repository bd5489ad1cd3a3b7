/* Stand-in for the Discord bridge's world-alias hook (DiscordSRV): no world plug-in is installed, so a world's alias is its name. */
package github.scarsz.discordsrv.hooks.world;

public class MultiverseCoreHook {
    public static String getWorldAlias(String world) { return world; }
}
