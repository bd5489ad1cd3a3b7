/*
 * Keeps player point balances in a per-UUID cache that is seeded lazily from points.yml. add
 * changes only the cache, subtract also writes the yml and saves it, and a one-minute timer copies
 * the whole cache to disk. It also loads per-block values from worth.yml and fills a static pool
 * of long-playtime UUIDs used for random heads. Cache and yml access synchronize on the handler,
 * as the timer task does.
 */
package com.belmelin.plugins.belmelin.points;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Statistic;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PointsHandler {
    private final YamlConfiguration yml;
    private final File pointsFile;
    private final YamlConfiguration valuesYml;

    private static PointsHandler handler;
    private static final List<UUID> headPool = new ArrayList<>();
    private final Map<Material, Double> valueMap = new HashMap<>();

    public PointsHandler() {
        this.pointsFile = new File(BelmeLin.getPlugin().getDataFolder(), "points.yml");
        this.yml = YamlConfiguration.loadConfiguration(pointsFile);

        File worthFile = new File(BelmeLin.getPlugin().getDataFolder(), "worth.yml");

        // A missing worth.yml is created empty, which leaves every block at the default value of
        // 1.
        if(!worthFile.exists()) {
            try {
                boolean created = worthFile.createNewFile();
                if(!created)
                    BelmeLin.getPlugin().getLogger().info("@_ExampleOwner, failed to create a new worth.yml.");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        this.valuesYml = YamlConfiguration.loadConfiguration(worthFile);
        // handler() returns whichever instance was constructed last, and null before any has been
        // constructed.
        handler = this;

        // Bukkit runs 20 ticks per second, so 60 * 20 = 1200 ticks is one minute.
        final int ONE_MINUTE = 60 * 20;

        // the first ONE_MINUTE is the delay, the second is the period
        Bukkit.getScheduler().runTaskTimerAsynchronously(BelmeLin.getPlugin(), () -> {
            // add() never writes to disk, so this timer copies every cached balance into the yml
            // once a minute and saves it, holding the handler lock as subtract does.
            synchronized (this) {
                map.forEach((key, val) -> yml.set(key.toString(), val));
                saveYml();
            }
        }, ONE_MINUTE, ONE_MINUTE);

        // get an initial list of players with > 25 hours playtime
        Bukkit.getScheduler().runTaskAsynchronously(BelmeLin.getPlugin(), () -> {
            Stream<OfflinePlayer> stream = Arrays.stream(Bukkit.getOfflinePlayers());
            // Despite its name, PLAY_ONE_MINUTE counts ticks, so this keeps players whose count
            // exceeds 25 times ONE_HOUR_TICKS.
            stream.filter(player -> player.getStatistic(Statistic.PLAY_ONE_MINUTE) > TimeUtils.ONE_HOUR_TICKS * 25)
                    .forEach(player -> headPool.add(player.getUniqueId()));
        });

        buildValueMap();
    }

    public void buildValueMap() {

        // Keys must be exact Material constant names such as STONE, or valueOf throws
        // IllegalArgumentException. This reads the config already loaded in the constructor, not
        // the file again.
        valuesYml.getKeys(false).forEach(key -> valueMap.put(Material.valueOf(key), valuesYml.getDouble(key)));
    }

    public static List<UUID> getHeadPool() {
        return headPool;
    }

    public static PointsHandler handler() {
        return handler;
    }

    public Set<String> getYmlKeys() {
        return yml.getKeys(false);
    }

    public double getBlockValue(Material material) {
        // Materials without an entry are worth 1.
        return valueMap.get(material) == null ? 1 : valueMap.get(material);
    }

    private final Map<UUID, Double> map = new ConcurrentHashMap<>();

    public synchronized void add(UUID uuid, double amount) {
        map.putIfAbsent(uuid, getBalanceFromYml(uuid));
        // The first add seeds the cache from the yml, floored, then adds. A stored 12.7 becomes
        // 12.0, and adding 0.25 gives 12.25, which stays in memory until the timer flushes it.
        map.compute(uuid, (theUUID, balance) -> balance += amount);
    }

    public synchronized void subtract(UUID uuid, double amount) {
        map.putIfAbsent(uuid, getBalanceFromYml(uuid));
        map.compute(uuid, (theUUID, balance) -> balance -= amount);

        // Unlike add, a subtraction is written to the yml and saved immediately.
        yml.set(uuid.toString(), map.get(uuid));
        saveYml();
    }

    public synchronized double getBalanceFromYml(UUID uuid) {
        if(yml.getString(uuid.toString()) == null)
            return 0.0;

        // Stored values are parsed from their string form and floored, so 12.9 reads as 12.0.
        // Non-numeric text throws NumberFormatException.
        return Math.floor(Double.parseDouble(Objects.requireNonNull(yml.getString(uuid.toString()))));
    }

    public synchronized String getBalanceToString(UUID uuid) {
        map.putIfAbsent(uuid, getBalanceFromYml(uuid));
        return Utils.formatNumber(Math.floor(map.get(uuid)));
    }

    public synchronized Double getBalance(UUID uuid) {
        map.putIfAbsent(uuid, getBalanceFromYml(uuid));
        // Callers see whole points, while fractions from block values stay in the cache and keep
        // accumulating.
        return Math.floor(map.get(uuid));
    }

    public synchronized Double getBalance(Player player) {
        UUID uuid = player.getUniqueId();
        map.putIfAbsent(uuid, getBalanceFromYml(uuid));
        return Math.floor(map.get(uuid));
    }

    //  Need to make this a synchronized call to avoid any concurrency issues
    private synchronized void saveYml() {
        // A failed save is only printed. The in-memory values remain, and the next timer run saves
        // again.
        try {
            yml.save(pointsFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
