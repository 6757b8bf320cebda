// Stand-in for the Bukkit server's API: a world whose chunks are all loaded.
package org.bukkit;

public class World {

    private final Chunk[] chunks;

    public World(int loadedChunks) {
        chunks = new Chunk[loadedChunks];
        for (int i = 0; i < loadedChunks; i++) {
            chunks[i] = new Chunk();
        }
    }

    public Chunk[] getLoadedChunks() {
        return chunks.clone();
    }
}
