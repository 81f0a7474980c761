/*
 * Single no-argument callback interface whose only method is reset.
 */
package com.melmevio.go.listener;

public interface TuichuListener {

    void reset();
}
