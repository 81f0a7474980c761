/*
 * Single no-argument callback interface whose only method is WenLogin.
 */
package com.melmevio.go.listener;

public interface WebLoginListener {

    void WenLogin();
}
