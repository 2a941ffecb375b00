/*
 * Groups a background's owner with its image, thumbnail, backup and temporary file paths and a
 * state code; every path starts null and state starts at 0.
 */
package com.samsung.samm.lib.background;

public final class BackgroundInfo {

    final Owner              owner;
    public String            imagePath;
    public String            thumbPath;
    String                   backupPath;
    public String            tempPath;
    int                      state;

    public BackgroundInfo(Owner owner) {
        this.owner = owner;
        imagePath = null;
        thumbPath = null;
        backupPath = null;
        tempPath = null;
        state = 0;
    }
}
