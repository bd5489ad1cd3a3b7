/*
 * Gives each player a random palette of up to seven distinct block names drawn from the
 * firstpalette.blocks list in paletteswap/paletteblocks.yml, which is copied out of the plugin jar
 * when absent. Palettes live only in the in-memory map keyed by UUID, so they last as long as this
 * command object. The first use creates a palette; "reroll" replaces it and prints the new one,
 * while any other call prints the current palette.
 */
package com.belmelin.plugins.belmelin.playercommands.funCommands;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.utilities.Chat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PaletteSwap implements CommandExecutor {

    private final File paletteFolder;
    private static File paletteFile;
    public static YamlConfiguration yml;

    private final ArrayList<String> blocks;
    private final HashMap<UUID, List<String>> map = new HashMap<>();
    private final List<String> reRolledMessages;

    private final Random random;

    public PaletteSwap() {
        paletteFolder = new File(BelmeLin.getPlugin().getDataFolder() + "/paletteswap");

        if (!paletteFolder.exists()) {
            paletteFolder.mkdir();
        }

        paletteFile = new File(paletteFolder, "paletteblocks.yml");
        // With false, an existing file on disk is kept rather than replaced by the bundled copy.
        BelmeLin.getPlugin().saveResource("paletteswap/paletteblocks.yml", false);
        yml = YamlConfiguration.loadConfiguration(paletteFile);
        // The block list is read once here, so later edits to the file take effect only with a new
        // instance.
        blocks = (ArrayList<String>) yml.getStringList("firstpalette.blocks");

        reRolledMessages = new ArrayList<>(Arrays.asList(
                "Your new palette is below. Happy building!",
                "Generated a new palette for you. Hope you like it!",
                "Didn't like your old palette? Here's a fresh one.",
                "Here's a new palette for you:",
                "Here is a fresh palette for you:"
        ));

        random = new Random();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Chat.RED + "This is a player only command.");
            // Returning false makes Bukkit also send the command's usage text after this message.
            return false;
        }

        // Generating on a missing entry guarantees printPalette below finds a list for this
        // player.
        if (map.get(player.getUniqueId()) == null) {
            generatePalette(player);
        }

        if (args.length > 0 && args[0].equalsIgnoreCase("reroll")) {
            // One of the five messages is chosen at random, then the palette is replaced before
            // printing.
            player.sendMessage(reRolledMessages.get(random.nextInt(reRolledMessages.size())));
            generatePalette(player);
            printPalette(player);
            return true;
        }

        player.sendMessage("Your random palette:");
        printPalette(player);

        return true;
    }

    private void generatePalette(Player player) {
        List<String> playerBlocks = new ArrayList<>();

        // The loop stops once 7 distinct names are found, or every distinct name when the config
        // holds fewer.
        int size = Math.min(7, new HashSet<>(blocks).size());
        // Counting distinct names first keeps this loop finite when the config has duplicates: ten
        // entries where one name appears four times hold seven distinct names, so all seven get
        // picked. An empty list gives a size of 0, so nextInt is never called with a zero bound.
        while (playerBlocks.size() < size) {
            String block = blocks.get(random.nextInt(blocks.size()));
            // Repeated draws are discarded and retried, so later picks can take more tries as the
            // palette fills.
            if (!playerBlocks.contains(block)) {
                playerBlocks.add(block);
            }
        }

        map.put(player.getUniqueId(), playerBlocks);
    }

    private void printPalette(Player player) {
        for (String block : map.get(player.getUniqueId())) {
            player.sendMessage("- " + Chat.GRAY + block);
        }
    }
}
