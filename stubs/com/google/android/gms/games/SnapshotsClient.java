// Stand-in for Google Play Games services' cloud saves (v2 client): a snapshot opened by name holds
// the bytes last committed under that name (kept for the life of the process); a name never saved
// opens empty. A slot stays open until it is committed or discarded, and opening it again before
// that fails.
package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SnapshotsClient
{
    private static final Map<String, byte[]> committed = new ConcurrentHashMap<>();
    private static final Set<String> open = ConcurrentHashMap.newKeySet();

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        if (!open.add(name)) {
            return Tasks.forException(new IllegalStateException("Snapshot " + name + " is already open"));
        }
        return Tasks.forResult(new DataOrConflict<>(new Snapshot(name, committed.getOrDefault(name, new byte[0]))));
    }

    public Task<Void> commitAndClose(Snapshot snapshot, SnapshotMetadataChange metadataChange) {
        committed.put(snapshot.getName(), snapshot.getSnapshotContents().readFully());
        open.remove(snapshot.getName());
        Log.i("PlayGames", "Snapshot " + snapshot.getName() + " committed (" + metadataChange.getDescription() + ")");
        return Tasks.forResult(null);
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        open.remove(snapshot.getName());
        return Tasks.forResult(null);
    }

    public static class DataOrConflict<T>
    {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }
}
