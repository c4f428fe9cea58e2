/*
 * Robolectric tests that build gallery screens with external storage unmounted and AsyncTask work
 * run inline. The first test checks each screen in GalleryScreens.INDEX_SCREENS: its RecyclerView
 * must hold one child per entry of the screen's "_photo_index_files" array, each with a thumbnail
 * drawable. The second test long-presses the first item of one screen and expects the context menu
 * to hold only the share item. setUp runs before each test, so both see the same storage state.
 */
package com.zalmetia.komentar.lucu.terbaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    /**
     * External storage is not mounted in this test class (a JVM of its own), so the screens load
     * with it unmounted.
     */
    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // Runnable::run makes each AsyncTask's background work run at once on the calling thread,
        // so loading is not left on another thread when the assertions run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void eachScreenShowsOneThumbnailPerIndexEntry() {
        for (Class<? extends Activity> screen : GalleryScreens.INDEX_SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Runs whatever is still queued on the main looper, such as posted results or layout,
            // before the children are counted.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView recycler = activity.findViewById(R.id.recycler);
            int entries = GalleryScreens.array(activity, screen, "_photo_index_files").length;
            // The screen's simple name is the failure message, so a mismatch shows which screen
            // failed.
            assertEquals(screen.getSimpleName(), entries, recycler.getChildCount());
            for (int i = 0; i < entries; i++) {
                ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
                assertNotNull(screen.getSimpleName() + " thumbnail " + i, thumbnail.getDrawable());
            }
        }
    }

    @Test
    public void withoutMountedStorageLongPressOffersShareOnly() {
        Activity screen = Robolectric.buildActivity(Gallery145340.class).setup().get();
        // Position 0 needs at least one entry in this screen's index.
        ContextMenuBuilder menu = GalleryScreens.longPress(screen, 0);
        assertEquals(1, menu.size());
        assertEquals(screen.getString(R.string.photo_context_menu_share), menu.getItem(0).getTitle().toString());
    }
}
