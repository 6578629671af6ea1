/*
 * A request to save one shot: the file it is written from and the name it is saved under.
 */
package app.capture;

import java.io.File;

public final class ShotRequest {
    public final File file;
    public final String name;

    public ShotRequest(File file, String name) {
        this.file = file;
        this.name = name;
    }
}
