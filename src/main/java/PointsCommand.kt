/*
 * Answers each points command with a fixed greeting, then returns false, so Bukkit also shows the
 * command's usage message.
 */
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender

object PointsCommand : CommandExecutor {
    override fun onCommand(sender: CommandSender, cmd: Command, alias: String, args: Array<out String>): Boolean {
        sender.sendMessage("hi")
        return false
    }
}
