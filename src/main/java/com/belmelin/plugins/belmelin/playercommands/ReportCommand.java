/*
 * Sends a player's /report text to the staff report channel, with context gathered when it is
 * sent. That context is the player's position and world, ping, last-minute TPS, players within 45
 * blocks, and the last death recorded in DeathLog. A per-UUID counter on this executor allows each
 * player five reports. Staff also get an in-game alert, and the reporter sees their message echoed
 * back. Console senders get no reply.
 */
package com.belmelin.plugins.belmelin.playercommands;

import com.belmelin.plugins.belmelin.nickLog.DeathLog;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.SparkUtils;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportCommand implements CommandExecutor {
  /**
   * The count starts at 1, so the stored value is one more than the number of reports sent; it is
   * held only in memory.
   */
  private Map<UUID, Integer> reportMap = new HashMap<>();

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (args.length == 0) {
      sender.sendMessage(
          "Usage: /report <message>. Please include a detailed reason for your report! " +
              "Reports are sent to staff via Discord.");
      return true;
    }
    if (sender instanceof Player p) {
      // check how many reports this player has sent in
      UUID uuid = p.getUniqueId();
      // For example, the first report reads 1, passes, and is raised to 2. The fifth reads 5 and
      // becomes 6, which adds the limit note. The sixth reads 6, fails the > 5 test, and is
      // refused.
      reportMap.putIfAbsent(uuid, 1);
      if (reportMap.get(uuid) > 5) {
        sender.sendMessage(
            Chat.RED + "Sorry, you're doing that too much. You cannot send any more reports today.");
        return true;
      }

      StringBuilder builder = new StringBuilder();

      // The whole body is wrapped in triple backticks so that Discord shows it as a code block.
      builder.append("```").append(p.getName()).append(" has sent in a report:\n\n");
      builder.append("Location: ").append(Utils.locationToString(p));
      builder.append(" in the ").append(Utils.worldToString(p.getWorld())).append("\n");
      builder.append("Player's ping: ").append(p.getPing()).append("\n");
      builder.append("TPS last minute: ").append(SparkUtils.tpsLastMinute()).append("\n");
      builder.append("Nearby players: ").append(getNearbyPlayers(p));
      getLastDeath(p, builder);

      StringBuilder theMessage = new StringBuilder();
      // The arguments are joined with single spaces, which leaves a trailing space.
      for (String arg : args) {
        theMessage.append(arg).append(" ");
      }

      builder.append("\nReport message: ").append(theMessage);
      reportMap.put(uuid, reportMap.get(uuid) + 1);
      if (reportMap.get(uuid) == 6) {
        builder.append("\n").append(p.getName()).append(
            " has reached the limit of 5 reports for today.");
      }
      builder.append("```");

      Staff.sendToReportchannel(builder.toString());

      // also alert staff in-game that someone has submitted a report
      Staff.alert(p.getName() + " has created a new report: " + Chat.GRAY + theMessage);
      sender.sendMessage(Chat.RED + "Your report has been received and staff will get back to you soon.");
      sender.sendMessage(Chat.RED + "Your message: " + Chat.ITALIC_GRAY + theMessage);
      return false;
    } else {
      return true;
    }
  }

  private String getNearbyPlayers(Player p) {
    // Searches 45 blocks along each axis around the player.
    List<String> nearby = Utils.getNearbyPlayersToString(p, 45, 45, 45);
    if (nearby.isEmpty()) {
      return "None";
    } else {
      return String.join(", ", nearby);
    }
  }

  private void getLastDeath(Player p, StringBuilder builder) {
    UUID uuid = p.getUniqueId();
    // Both the death location and the reason must be present; if only one is stored, the report
    // says no death was found.
    if (Objects.nonNull(DeathLog.location.get(uuid)) && Objects.nonNull(
        DeathLog.reason.get(uuid))) {
      Location diedAt = DeathLog.location.get(uuid);
      // Strips the player's name and every "was" from the reason, so "<name> was slain by Zombie"
      // becomes "slain by Zombie"; "was" inside other words is removed too.
      String deathReason = DeathLog.reason.get(uuid).replace(p.getName(), "").replace("was",
          "").trim();
      builder.append("\nLast death: ").append(deathReason).append(" at ").append(
          Utils.locationToString(diedAt) + " in the " + Utils.worldToString(
              diedAt.getWorld()) + "\n");
    } else {
      builder.append("\nLast death:").append(" None found");
    }
  }
}
