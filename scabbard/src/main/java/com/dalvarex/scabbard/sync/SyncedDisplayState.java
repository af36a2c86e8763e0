/*
 * Root of the synced JSON; entries stays an empty list when the key is absent.
 */
package com.dalvarex.scabbard.sync;

import java.util.ArrayList;
import java.util.List;

public class SyncedDisplayState {
    public List<SyncedDisplayEntry> entries = new ArrayList<>();
}
