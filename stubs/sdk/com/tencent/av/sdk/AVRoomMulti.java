/*
 * Stand-in for the Tencent AV SDK: a multi-member AV room kept in this process. A room opens when
 * the first AVContext enters it (AVContext.enterRoom) and closes when the last one leaves; its
 * members are endpoints found by identifier. Every AVContext in the same process that enters the
 * same room id shares it, so a test may add a second member with its own AVContext.
 */
package com.tencent.av.sdk;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AVRoomMulti {

    private static final Map<Long, AVRoomMulti> OPEN_ROOMS = new HashMap<>();

    private final long roomId;
    private final Map<String, AVEndpoint> endpoints = new LinkedHashMap<>();

    private AVRoomMulti(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }

    /** The member with this identifier, or null when it is not in the room. */
    public AVEndpoint getEndpointById(String identifier) {
        synchronized (OPEN_ROOMS) {
            return endpoints.get(identifier);
        }
    }

    /** Stand-in helper: the open room with this id, or null. */
    public static AVRoomMulti getOpenRoom(long roomId) {
        synchronized (OPEN_ROOMS) {
            return OPEN_ROOMS.get(roomId);
        }
    }

    // --- used by AVContext / AVEndpoint ---

    static AVRoomMulti join(long roomId, String identifier, AVContext context) {
        synchronized (OPEN_ROOMS) {
            AVRoomMulti room = OPEN_ROOMS.get(roomId);
            if (room == null) {
                room = new AVRoomMulti(roomId);
                OPEN_ROOMS.put(roomId, room);
            }
            room.endpoints.put(identifier, new AVEndpoint(identifier, context));
            return room;
        }
    }

    void leave(String identifier) {
        synchronized (OPEN_ROOMS) {
            endpoints.remove(identifier);
            if (endpoints.isEmpty() && OPEN_ROOMS.get(roomId) == this) {
                OPEN_ROOMS.remove(roomId);
            }
        }
    }

    static boolean isInAnyOpenRoom(String identifier) {
        synchronized (OPEN_ROOMS) {
            for (AVRoomMulti room : OPEN_ROOMS.values()) {
                if (room.endpoints.containsKey(identifier)) {
                    return true;
                }
            }
            return false;
        }
    }
}
