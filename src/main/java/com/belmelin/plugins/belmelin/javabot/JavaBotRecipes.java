/*
 * Builds a random recipe-link reply that names the player, and holds the phrases JavaBotChat
 * matches for a shield recipe request.
 */
package com.belmelin.plugins.belmelin.javabot;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.entity.Player;

public class JavaBotRecipes {

    private static final Random random = new Random();

    /**
     * Read through chatInArray, so a message that contains one of these exact-case phrases counts
     * as a request.
     */
    static String[] shieldRecipe = {"how do i craft a shield", "how craft shield", "!recipe shield"};

    public static String recipeAnswer(Player p, String link){
        ArrayList<String> l = new ArrayList<>();
        String name = p.getName();
        l.add(name + ", here you go: " + link);
        l.add(name + ", here you are: " + link);
        l.add("Here you are, " + name + ": " + link);
        l.add("Here's the recipe for you, " + name + ": " + link);
        l.add("I've got the recipe for you here, " + name + ": " + link);
        return l.get(random.nextInt(l.size()));
    }

}
