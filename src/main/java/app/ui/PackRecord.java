/*
 * Ties a numeric id to an OwnedRecord and a DraftEntry, all set once at construction.
 */
package app.ui;

public final class PackRecord {
    public final OwnedRecord pack;
    public final long id;
    public final DraftEntry source;

    public PackRecord(long id, OwnedRecord packEntity, DraftEntry sourceEntity) {
        this.id = id;
        this.pack = packEntity;
        this.source = sourceEntity;
    }

}
