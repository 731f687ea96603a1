package com.obnotor.erp.api;

import android.app.Activity;

/**
 * The server's record of one share, as the share screens keep it. A share's start is registered
 * with Protocol.SHARE_ONE, whose reply gives the record's id, and the share's outcome is then
 * reported under that id. The share SDK can report the outcome before that reply arrives, so an
 * early outcome is held until the id is known, and a reply to an earlier share is dropped. Used on
 * the UI thread, where the share callbacks run; the reply may come from any thread.
 */
public abstract class ShareRecord {

    private final Activity activity;
    private String id;
    private int pendingStatus = -1;
    private int shareNumber;

    public ShareRecord(Activity activity) {
        this.activity = activity;
    }

    /** Sends the outcome, 1 for a completed share and 0 for an error or a cancel, under the record's id. */
    protected abstract void report(String id, int status);

    /**
     * A share starts: the previous record and any held outcome are dropped. The number returned
     * goes with this share's SHARE_ONE reply to started.
     */
    public int start() {
        id = null;
        pendingStatus = -1;
        return ++shareNumber;
    }

    /** The SHARE_ONE reply of the share that start numbered, with its record id. */
    public void started(final int share, final String recordId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (share != shareNumber) {
                    return;
                }
                id = recordId;
                System.out.println("shareId>" + id);
                if (pendingStatus != -1) {
                    int status = pendingStatus;
                    pendingStatus = -1;
                    report(id, status);
                }
            }
        });
    }

    /** The share's outcome: reported now if the record's id is known, else held until it is. */
    public void finish(int status) {
        if (id == null) {
            pendingStatus = status;
        } else {
            report(id, status);
        }
    }
}
