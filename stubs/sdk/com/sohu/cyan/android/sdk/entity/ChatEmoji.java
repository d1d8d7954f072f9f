// Stand-in for the Sohu Changyan comment SDK's emoji entry, which no registry serves. Only the
// members the app calls are here.
package com.sohu.cyan.android.sdk.entity;

public class ChatEmoji {
    private final String name;
    private final String path;

    /**
     * @param name text name of the emoji, written into comments as "[/name]"
     * @param path asset path of its image
     */
    public ChatEmoji(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
