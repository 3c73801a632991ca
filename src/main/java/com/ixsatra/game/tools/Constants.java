package com.ixsatra.game.tools;

/**
 * Shared constants of the game. XXL implements it; no member is used yet.
 */
public interface Constants {
}
