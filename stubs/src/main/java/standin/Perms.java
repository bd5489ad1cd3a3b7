/* Stand-in for the permissions plug-in (LuckPerms): the served net.luckperms:api interfaces, answered through proxies over users and
   groups kept in memory, and its `lp`/`luckperms` command. Only the members the plug-ins call are answered; the others throw. */
package standin;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.BiFunction;
import java.util.stream.Stream;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedMetaData;
import net.luckperms.api.model.data.DataMutateResult;
import net.luckperms.api.model.data.NodeMap;
import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.group.GroupManager;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.node.Node;
import net.luckperms.api.node.NodeBuilderRegistry;
import net.luckperms.api.node.ScopedNode;
import net.luckperms.api.node.matcher.NodeMatcher;
import net.luckperms.api.node.matcher.NodeMatcherFactory;
import net.luckperms.api.node.types.InheritanceNode;
import net.luckperms.api.platform.PlayerAdapter;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

final class Perms {
    private static final String GROUP = "group.", PREFIX = "prefix.", SUFFIX = "suffix.";

    /** A user or group: the keys of its nodes (permissions, `group.<name>` parents, `prefix.<priority>.<text>`, `suffix.<priority>.<text>`). */
    private final class Holder {
        final String name;
        final Set<String> nodes = new CopyOnWriteArraySet<>();
        /** The user or group; also its node map, its cached data and its meta data. */
        Object proxy;

        Holder(String name, Class<?> type) {
            this.name = name;
            proxy = proxy(name, (method, a) -> switch (method) {
                case "getName" -> name;
                case "data", "getCachedData", "getMetaData" -> this.proxy;
                case "getQueryOptions" -> null;
                case "add" -> nodes.add(((Node) a[0]).getKey()) ? DataMutateResult.SUCCESS : DataMutateResult.FAIL_ALREADY_HAS;
                case "remove" -> nodes.remove(((Node) a[0]).getKey()) ? DataMutateResult.SUCCESS : DataMutateResult.FAIL_LACKS;
                case "getInheritedGroups" -> inherited(this).stream().map(g -> (Group) g.proxy).toList();
                case "getPrimaryGroup" -> nodes.stream().filter(k -> k.startsWith(GROUP)).findFirst().map(k -> k.substring(GROUP.length())).orElse("default");
                case "getPrefix" -> all(this).filter(k -> k.startsWith(PREFIX)).findFirst().map(k -> k.split("\\.", 3)[2]).orElse(null);
                case "getSuffix" -> all(this).filter(k -> k.startsWith(SUFFIX)).findFirst().map(k -> k.split("\\.", 3)[2]).orElse(null);
                default -> throw new UnsupportedOperationException(method);
            }, type, NodeMap.class, CachedDataManager.class, CachedMetaData.class);
        }
    }

    private final Map<UUID, Holder> users = new ConcurrentHashMap<>();
    private final Map<String, Holder> groups = new ConcurrentHashMap<>();
    /** One node per key, so nodes are equal when their keys are. */
    private final Map<String, Node> nodes = new ConcurrentHashMap<>();
    /** The API; also its user and group managers, player adapter, node builder registry and node matcher factory. */
    final LuckPerms api = proxy("LuckPerms", (method, a) -> switch (method) {
        case "getUserManager", "getGroupManager", "getPlayerAdapter", "getNodeBuilderRegistry", "getNodeMatcherFactory" -> this.api;
        case "getUser" -> user(a[0] instanceof Player player ? player.getUniqueId() : (UUID) a[0]).proxy;
        case "getGroup" -> groups.containsKey(a[0]) ? groups.get(a[0]).proxy : null;
        case "saveUser" -> CompletableFuture.completedFuture(null);
        case "searchAll" -> CompletableFuture.completedFuture(search((NodeMatcher<?>) a[0]));
        case "forKey" -> builder((String) a[0]);
        case "forInheritance" -> builder(null);
        case "key" -> {
            String key = a[0] instanceof Node node ? node.getKey() : (String) a[0];
            NodeMatcher<Node> matcher = node -> node.getKey().equals(key);
            yield matcher;
        }
        default -> throw new UnsupportedOperationException(method);
    }, LuckPerms.class, UserManager.class, GroupManager.class, PlayerAdapter.class, NodeBuilderRegistry.class, NodeMatcherFactory.class);

    /** A proxy answering the interfaces' methods by name; equals, hashCode and toString go by identity. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(String name, BiFunction<String, Object[], Object> answer, Class<?>... types) {
        return (T) Proxy.newProxyInstance(Perms.class.getClassLoader(), types, (proxy, method, a) -> switch (method.getName()) {
            case "equals" -> proxy == a[0];
            case "hashCode" -> System.identityHashCode(proxy);
            case "toString" -> name;
            default -> answer.apply(method.getName(), a);
        });
    }

    private Holder user(UUID uuid) { return users.computeIfAbsent(uuid, id -> new Holder(id.toString(), User.class)); }

    private Node node(String key) {
        return nodes.computeIfAbsent(key, k -> proxy(k, (method, a) -> switch (method) {
            case "getKey" -> k;
            case "getValue" -> true;
            case "getGroupName" -> k.substring(GROUP.length());
            default -> throw new UnsupportedOperationException(method);
        }, k.startsWith(GROUP) ? InheritanceNode.class : ScopedNode.class));
    }

    /** Builds the node of the key; a group sets the key to that group's node. */
    private InheritanceNode.Builder builder(String key) {
        return proxy("node builder", (method, a) -> switch (method) {
            case "group" -> builder(GROUP + (a[0] instanceof Group group ? group.getName() : a[0]));
            case "build" -> node(key);
            default -> throw new UnsupportedOperationException(method);
        }, InheritanceNode.Builder.class);
    }

    /** The groups a holder inherits, through its parents' parents too. */
    private Set<Holder> inherited(Holder holder) {
        Set<Holder> found = new LinkedHashSet<>();
        inherit(holder, found);
        return found;
    }

    private void inherit(Holder holder, Set<Holder> found) {
        for (String key : holder.nodes) {
            Holder group = key.startsWith(GROUP) ? groups.get(key.substring(GROUP.length())) : null;
            if (group != null && found.add(group)) inherit(group, found);
        }
    }

    /** The holder's node keys, then those of the groups it inherits. */
    private Stream<String> all(Holder holder) {
        return Stream.concat(Stream.of(holder), inherited(holder).stream()).flatMap(h -> h.nodes.stream());
    }

    private Map<UUID, Collection<Node>> search(NodeMatcher<?> matcher) {
        Map<UUID, Collection<Node>> found = new HashMap<>();
        users.forEach((uuid, user) -> {
            List<Node> matched = user.nodes.stream().map(this::node).filter(matcher).toList();
            if (!matched.isEmpty()) found.put(uuid, matched);
        });
        return found;
    }

    /** True if the player has the node, or a group the player inherits has it. */
    boolean hasPermission(UUID uuid, String node) { return all(user(uuid)).anyMatch(node::equals); }

    /** `lp user <name> permission set|unset <node>`, `lp user <name> parent add|remove <group>`, `lp user <name> meta setprefix <prefix>`,
        `lp creategroup <name>`. */
    void command(CommandSender sender, String[] args) {
        if (!sender.hasPermission("luckperms.use")) {
            sender.sendMessage("You do not have permission to use this command.");
            return;
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("creategroup")) {
            String group = args[1].toLowerCase();
            groups.computeIfAbsent(group, g -> new Holder(g, Group.class));
            sender.sendMessage(group + " was successfully created.");
            return;
        }
        String usage = "Usage: lp user <name> permission set|unset <node> | parent add|remove <group> | meta setprefix <prefix>; lp creategroup <name>";
        if (args.length < 5 || !args[0].equalsIgnoreCase("user")) {
            sender.sendMessage(usage);
            return;
        }
        String name = args[1], value = String.join(" ", Arrays.copyOfRange(args, 4, args.length)), group = value.toLowerCase();
        Set<String> nodes = user(Bukkit.getOfflinePlayer(name).getUniqueId()).nodes;
        sender.sendMessage(switch ((args[2] + " " + args[3]).toLowerCase()) {
            case "permission set" -> nodes.add(value) ? "Set " + value + " to true for " + name + "." : name + " already has " + value + ".";
            case "permission unset" -> nodes.remove(value) ? "Unset " + value + " for " + name + "." : name + " does not have " + value + ".";
            case "parent add" -> !groups.containsKey(group) ? "A group named " + group + " could not be found."
                    : nodes.add(GROUP + group) ? name + " now inherits permissions from " + group + "." : name + " already inherits from " + group + ".";
            case "parent remove" -> nodes.remove(GROUP + group) ? name + " no longer inherits permissions from " + group + "." : name + " does not inherit from " + group + ".";
            case "meta setprefix" -> {
                // the prefix may come quoted; a lone quote is the empty prefix
                String prefix = value.replaceAll("^\"|\"$", "");
                nodes.removeIf(key -> key.startsWith(PREFIX));
                nodes.add(PREFIX + "0." + prefix);
                yield "Set prefix \"" + prefix + "\" for " + name + ".";
            }
            default -> usage;
        });
    }
}
