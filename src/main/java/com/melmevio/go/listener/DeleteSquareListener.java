/*
 * Single no-argument callback; any context it needs must be held by the implementer.
 */
package com.melmevio.go.listener;

//删除广场评论
public interface DeleteSquareListener {

    void SquareDelete();
}
