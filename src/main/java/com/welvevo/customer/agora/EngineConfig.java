package com.welvevo.customer.agora;

import io.agora.rtm.RemoteInvitation;

/**
 * State of the call in progress, shared by every screen through the WorkerThread.
 */
public class EngineConfig {
    // The incoming invitation being handled; null while there is none.
    public RemoteInvitation mRemoteInvitation;
    // The channel joined last.
    public String mChannel;

    public void reset() {
        mRemoteInvitation = null;
        mChannel = null;
    }
}
