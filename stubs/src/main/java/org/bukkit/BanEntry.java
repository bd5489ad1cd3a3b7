/* Stand-in for the game server's BanEntry (Bukkit API): who is banned, why, by whom, since and until when. */
package org.bukkit;

import java.util.Date;

public class BanEntry {
    private final String target;
    private String reason;
    private String source;
    private Date created;
    private Date expiration;

    public BanEntry(String target, String reason, Date created, Date expiration, String source) {
        this.target = target;
        this.reason = reason;
        this.created = created;
        this.expiration = expiration;
        this.source = source;
    }

    public String getTarget() { return target; }
    public String getReason() { return reason; }
    public String getSource() { return source; }
    public Date getCreated() { return created; }
    public void setCreated(Date created) { this.created = created; }
    public Date getExpiration() { return expiration; }
    public void setExpiration(Date expiration) { this.expiration = expiration; }
    /**
     * This stub's save does nothing; Bukkit's save writes the entry's changed fields back to its
     * ban list.
     */
    public void save() {}
}
