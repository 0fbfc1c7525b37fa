package com.v380.main.interfaces;

/**
 * Told which album item was tapped.
 */
public interface OnAlbumListener {

	void checked(int index);
}
