// Stand-in for Google Play Games services (v2 client): the bytes of an open cloud-save slot.
package com.google.android.gms.games.snapshot;

public class SnapshotContents
{
    private byte[] bytes;

    SnapshotContents(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] readFully() {
        return bytes.clone();
    }

    public boolean writeBytes(byte[] content) {
        bytes = content.clone();
        return true;
    }
}
