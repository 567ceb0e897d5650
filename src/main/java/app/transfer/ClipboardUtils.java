package app.transfer;

/**
 * The status of a TransferTask (the name is the one TransferTask and MyFileTransferManager use). A
 * task goes PENDING → PREPARING → TRANSFERRING → FINISHING → COMPLETE, or ends in ERROR; only one
 * task at a time is in PREPARING, TRANSFERRING or FINISHING.
 */
public enum ClipboardUtils {
    /** Queued, not started. */
    PENDING,
    /** Its file is being found or copied. */
    PREPARING,
    /** Being uploaded. */
    TRANSFERRING,
    /** Uploaded (or already on the server); being installed or pushed to the phones. */
    FINISHING,
    /** Installed or pushed. */
    COMPLETE,
    /** Failed at some step. */
    ERROR
}
