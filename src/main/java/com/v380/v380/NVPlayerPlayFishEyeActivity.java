package com.v380.v380;

/**
 * Player screen for the fish-eye camera types (1 and 2); the same as NVPlayerPlayActivity, since
 * the fish-eye renderer is not rebuilt.
 */
public class NVPlayerPlayFishEyeActivity extends NVPlayerPlayActivity {
}
