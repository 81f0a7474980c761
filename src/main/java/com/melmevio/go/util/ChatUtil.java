package com.melmevio.go.util;

/**
 * The peer of the one-to-one chat being opened; ChatRoomActivity fills these before it creates
 * the chat fragment.
 */
public class ChatUtil {
    public static String other_nick;
    public static String other_head;
}
