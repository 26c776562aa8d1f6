// Stand-in for the game's Identifier: a namespace and a path.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    /** "ns:path", or "minecraft:path" when there is no colon. */
    public static Identifier parse(String id) {
        // No character check is made here, unlike the game, which throws on an invalid id.
        int i = id.indexOf(':');
        return i < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, i), id.substring(i + 1));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
