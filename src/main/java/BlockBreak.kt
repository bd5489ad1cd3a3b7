import org.bukkit.Location
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.block.BlockBreakEvent
import java.util.UUID

object BlockBreak : Listener {
    private val map = mutableMapOf<UUID, MutableSet<Location>>()

    @EventHandler
    fun onBlockBreak(e: BlockBreakEvent) {
        if(e.isCancelled) return
        val uuid = e.player.uniqueId
        map.putIfAbsent(uuid, hashSetOf())
        val set = map[uuid]!!
        // A location already remembered awards nothing until the set is cleared.
        if(set.contains(e.block.location)) return
        set += e.block.location
        // forget the remembered locations once ten have been collected
        if(set.size >= 10) {
            set.clear()
        }

        // Adds one point to the player's total; skipped while instance is null.
        KotlinPlugin.instance?.pointsMap?.merge(uuid, 1.0, Double::plus)
    }
}
