/*
 * Holds per-player point totals and, on enable, publishes itself via the companion, attaches the
 * points command and registers the block-break listener.
 */
import org.bukkit.Bukkit
import org.bukkit.plugin.java.JavaPlugin
import java.util.UUID

class KotlinPlugin : JavaPlugin() {
    val pointsMap = mutableMapOf<UUID, Double>()
    override fun onEnable() {
        instance = this
        getCommand("points")!!.setExecutor(PointsCommand)
        Bukkit.getLogger().info("Enabled KotlinPlugin.kt...")
        Bukkit.getPluginManager().registerEvents(BlockBreak, this)
    }

    companion object {
        var instance: KotlinPlugin? = null
    }
}
