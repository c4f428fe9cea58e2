/*
 * A single-method callback, so a lambda can serve as the listener.
 */
package com.zalmetia.komentar.lucu.terbaru;

/** Told the adapter position of the grid cell that was tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
