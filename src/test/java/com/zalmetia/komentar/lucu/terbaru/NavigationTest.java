/*
 * Walks the screens' navigation under Robolectric. The launcher's list opens each gallery with a
 * matching title, and tapping the second thumbnail opens the photo screen for position 1 showing
 * that photo. Up goes from photo to gallery to launcher with CLEAR_TOP. Screens are started from
 * the very intents they send, and images load inline so they are shown once setup returns.
 */
package com.zalmetia.komentar.lucu.terbaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void loadImagesAtOnce() {
        // AsyncTasks run inline, so the photo screen's ImageLoadTask has finished before its
        // bitmap is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling runs the posted onPostExecute that sets the image.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherListsAndOpensEachGallery() {
        Context context = RuntimeEnvironment.getApplication();
        // Takes the launcher from the manifest instead of naming Activity000, so the test also
        // checks which screen launches.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = start(classOf(launch), launch);
        // Activity000 sets its ListView as the whole content, so the list is the first child of
        // the content frame.
        ListView list = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(GalleryScreens.INDEX_SCREENS.size(), list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            // Clicking row i must open INDEX_SCREENS[i], which holds only as long as both lists
            // keep the same order.
            list.performItemClick(list.getChildAt(i), i, i);
            Intent opened = shadowOf(launcher).getNextStartedActivity();
            Class<? extends Activity> gallery = GalleryScreens.INDEX_SCREENS.get(i);
            assertEquals(gallery.getName(), opened.getComponent().getClassName());
            AppCompatActivity screen = (AppCompatActivity) start(gallery, opened);
            // The row text and the gallery's action bar title must match.
            assertEquals(list.getItemAtPosition(i), screen.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void tapOnSecondThumbnailOpensThatPhotoInEachGallery() throws IOException {
        for (Class<? extends Activity> gallery : GalleryScreens.INDEX_SCREENS) {
            Activity index = start(gallery, null);
            RecyclerView recycler = index.findViewById(R.id.recycler);
            // Child 1 is the second laid-out thumbnail, which is adapter position 1 while the grid
            // starts at the top.
            recycler.getChildAt(1).performClick();
            Intent opened = shadowOf(index).getNextStartedActivity();
            assertEquals(gallery.getName() + "_Content", opened.getComponent().getClassName());
            // A default of -1 cannot be mistaken for a real position.
            assertEquals(1, opened.getIntExtra("index_position", -1));
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

            AppCompatActivity photoScreen = (AppCompatActivity) start(classOf(opened), opened);
            ImageView photo = (ImageView) ((ViewGroup) photoScreen.findViewById(android.R.id.content)).getChildAt(0);
            Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
            String[] photos = GalleryScreens.array(index, gallery, "_photo_files");
            // Checking against both decoded photo 1 and photo 0 proves the position was used,
            // provided the first two photos differ.
            assertTrue(gallery.getSimpleName(), decode(index, gallery, photos[1]).sameAs(shown));
            assertFalse(gallery.getSimpleName(), decode(index, gallery, photos[0]).sameAs(shown));
            assertEquals(((AppCompatActivity) index).getSupportActionBar().getTitle(),
                    photoScreen.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void upGoesFromPhotoToItsGalleryThenToTheLauncher() {
        // Built by hand so the photo screen opens without going through its gallery.
        Intent photoIntent = new Intent(RuntimeEnvironment.getApplication(), Gallery145347_Content.class)
                .putExtra("index_position", 1);
        AppCompatActivity photoScreen = start(Gallery145347_Content.class, photoIntent);
        assertUpOpens(photoScreen, Gallery145347.class);
        assertUpOpens(start(Gallery145347.class, null), Activity000.class);
    }

    private static void assertUpOpens(AppCompatActivity screen, Class<?> parent) {
        ActionBar actionBar = screen.getSupportActionBar();
        // Up must be shown, which requires isParentReachable to return true.
        assertNotEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // The Home item must be handled here, not passed on to the default handler.
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent up = shadowOf(screen).getNextStartedActivity();
        assertEquals(parent.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Resolves the started intent's target class so that it can be built as an activity.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException exception) {
            throw new AssertionError(exception);
        }
    }

    private static Bitmap decode(Context context, Class<?> gallery, String photo) throws IOException {
        try (InputStream input = context.getAssets().open(GalleryScreens.assetPath(gallery, photo))) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
