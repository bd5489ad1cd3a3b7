/* Stand-in for the Discord bridge's API (DiscordSRV): fired once the bridge is connected (standin.OtherPlugins.ready). */
package github.scarsz.discordsrv.api.events;

public class DiscordReadyEvent {}
