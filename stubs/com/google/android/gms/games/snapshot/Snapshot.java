// Stand-in for Google Play Games services (v2 client): an open cloud-save slot.
package com.google.android.gms.games.snapshot;

public class Snapshot
{
    private final String name;
    private final SnapshotContents contents;

    public Snapshot(String name, byte[] bytes) {
        this.name = name;
        this.contents = new SnapshotContents(bytes);
    }

    public String getName() {
        return name;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
