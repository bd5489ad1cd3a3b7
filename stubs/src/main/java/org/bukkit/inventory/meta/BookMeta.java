/* Stand-in for the game server's BookMeta (Bukkit API): a book's title and author. */
package org.bukkit.inventory.meta;

public class BookMeta extends ItemMeta {
    private String title;
    private String author;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
}
