/* Stand-in for the Discord bridge's bundled string helpers (DiscordSRV's commons-lang3): the served commons-lang 2.6 does the work. */
package github.scarsz.discordsrv.dependencies.commons.lang3;

public class StringUtils {
    public static String trimToEmpty(String text) { return org.apache.commons.lang.StringUtils.trimToEmpty(text); }

    public static boolean isNotBlank(String text) { return org.apache.commons.lang.StringUtils.isNotBlank(text); }
}
