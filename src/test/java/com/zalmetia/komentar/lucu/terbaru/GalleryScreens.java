/*
 * Test helpers that find each gallery's resources, assets and thumbnail views by the screen
 * class's simple name.
 */
package com.zalmetia.komentar.lucu.terbaru;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.util.Arrays;
import java.util.List;

/** The eight photo index screens, for tests that go through each. */
final class GalleryScreens {
    /**
     * Kept in the same order as the launcher's GALLERIES, which NavigationTest relies on when it
     * clicks row i.
     */
    static final List<Class<? extends Activity>> INDEX_SCREENS = Arrays.asList(
            Gallery145340.class, Gallery145347.class, Gallery145351.class, Gallery145354.class,
            Gallery145355.class, Gallery145357.class, Gallery145359.class, Gallery145361.class);

    /** The screen's R.array.Gallery1453xx_<suffix>. */
    static String[] array(Context context, Class<?> screen, String suffix) {
        // Looks up the id by name, so Gallery145340 with "_photo_files" gives
        // Gallery145340_photo_files. An unknown name gives id 0, and getStringArray then throws.
        return context.getResources().getStringArray(context.getResources()
                .getIdentifier(screen.getSimpleName() + suffix, "array", context.getPackageName()));
    }

    /** The asset path of one of the gallery's photos, in the folder its screens read. */
    static String assetPath(Class<?> gallery, String photo) {
        String name = gallery.getSimpleName();
        // Gallery145340 and a.jpg give Gallery145340/gallery_781676_697570_145340/a.jpg, which is
        // the folder Gallery145340_Content reads.
        return name + "/gallery_781676_697570_" + name.substring("Gallery".length()) + "/" + photo;
    }

    /** The context menu that a long press on the thumbnail at that position opens. */
    static ContextMenuBuilder longPress(Activity screen, int position) {
        // getChildAt counts laid-out children, so position equals the adapter position only while
        // the grid's first cell is on screen.
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        recycler.getChildAt(position).createContextMenu(menu);
        return menu;
    }

    private GalleryScreens() {
    }
}
