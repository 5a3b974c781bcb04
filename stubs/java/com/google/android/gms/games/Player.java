package com.google.android.gms.games;

/** Stand-in for a Play Games player: its id and name. */
public class Player {
    private final String mPlayerId;
    private final String mName;

    Player(String playerId, String name) {
        mPlayerId = playerId;
        mName = name;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getName() {
        return mName;
    }
}
