package vision;

/** A model file of the catalog and the lowercase hex SHA-256 it must have. */
public final class VisionModel {
    public final String filename;
    public final String sha256;

    public VisionModel(String filename, String sha256) {
        this.filename = filename;
        this.sha256 = sha256;
    }
}
