/*
 * Drives the long-press menu of each gallery index screen under Robolectric. Share must send the
 * photo's asset bytes through a content Uri. Set as wallpaper must ask for storage permission,
 * copy the photo into the app's Pictures folder, record it in MediaStore and offer Set as, or set
 * the wallpaper itself when no app takes it. Helpers pick a menu item by title, read the expected
 * bytes from assets and unwrap the chooser intent the screen started.
 */
package com.zalmetia.komentar.lucu.terbaru;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * Long press on a thumbnail. The screens read the storage state once, when their class loads, and
 * each test class runs in its own JVM: here storage is mounted before any screen loads.
 */
@RunWith(RobolectricTestRunner.class)
public class LongPressTest {
    /**
     * The storage write permission that the wallpaper export asks for.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTasks run inline on the calling thread, so thumbnails decode during setup instead
        // of on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static Activity start(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // setup() brings the screen to resumed; idling the main looper then runs posted work such
        // as onPostExecute, so the thumbnails exist before any long press.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Long-presses the thumbnail at that position and picks the menu item with that title. */
    private static void longPress(Activity screen, int position, int titleResId) {
        // Items are matched by their displayed text, so the test does not depend on the order in
        // which the menu is built.
        ContextMenuBuilder menu = GalleryScreens.longPress(screen, position);
        for (int i = 0; i < menu.size(); i++) {
            if (screen.getString(titleResId).equals(menu.getItem(i).getTitle().toString())) {
                screen.onContextItemSelected(menu.getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + screen.getString(titleResId) + " on " + screen);
    }

    private static byte[] photoBytes(Activity screen, int position) throws IOException {
        // Compares raw file bytes rather than a decoded bitmap, so the checks prove an exact copy.
        String photo = GalleryScreens.array(screen, screen.getClass(), "_photo_files")[position];
        try (InputStream input = screen.getAssets().open(GalleryScreens.assetPath(screen.getClass(), photo))) {
            return input.readAllBytes();
        }
    }

    private static File exported(String name) {
        // The app's folder under public Pictures; the first export is named wallpaper.jpg and a
        // second one wallpaper1.jpg.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Zalmetia Komentar/" + name);
    }

    private static Intent chosen(Activity screen, String action) {
        // getNextStartedActivity removes the intent from the queue, so each call reads the next
        // intent that was started.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, intent.getAction());
        return intent;
    }

    /** Answers the storage request that the screen made, and nothing else, with a grant. */
    private static void grant(Activity screen, PermissionsRequest request) {
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        // Robolectric records a permission request as a started ACTION_REQUEST_PERMISSIONS
        // activity, and the assertNull that follows shows nothing else was started before the
        // answer.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The grant goes into the package before the result arrives, so a permission check inside
        // the result handler sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void shareSendsThePhotoThroughTheAppsProviderOnEachScreen() throws IOException {
        for (Class<? extends Activity> gallery : GalleryScreens.INDEX_SCREENS) {
            Activity screen = start(gallery);
            longPress(screen, 0, R.string.photo_context_menu_share);
            // The chooser wraps a SEND intent whose EXTRA_STREAM is a content Uri, and reading
            // that Uri back through the resolver must give the asset's exact bytes.
            Uri stream = chosen(screen, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
            try (InputStream shared = screen.getContentResolver().openInputStream(stream)) {
                assertArrayEquals(gallery.getSimpleName(), photoBytes(screen, 0), shared.readAllBytes());
            }
        }
    }

    @Test
    public void setAsWallpaperAsksForStorageThenExportsAndOffersSetAsOnEachScreen() throws IOException {
        for (Class<? extends Activity> gallery : GalleryScreens.INDEX_SCREENS) {
            Activity screen = start(gallery);
            longPress(screen, 0, R.string.photo_context_menu_wallpaper);
            // getLastRequestedPermission holds the request made by this long press; nothing is
            // exported until it is answered with a grant.
            grant(screen, shadowOf(screen).getLastRequestedPermission());

            File copy = exported("wallpaper.jpg");
            assertArrayEquals(gallery.getSimpleName(), photoBytes(screen, 0), Files.readAllBytes(copy.toPath()));
            Intent setAs = chosen(screen, Intent.ACTION_ATTACH_DATA);
            // The ATTACH_DATA intent points at the new MediaStore row, and the DATA column of the
            // last inserted row holds the exported file's path.
            assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
            List<InsertStatement> rows = shadowOf(screen.getContentResolver()).getInsertStatements();
            assertEquals(copy.getAbsolutePath(),
                    rows.get(rows.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
            // Deleting the copy lets the next screen export as wallpaper.jpg again. Denying the
            // permission makes that screen ask again, so grant finds a fresh request.
            assertTrue(copy.delete());
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        }
    }

    @Test
    public void rationaleDialogAsksAgainOnOkAndDeniedPermissionSetsNothing() {
        // With a rationale due, the screen shows an explanation dialog before making any request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE, true);
        Activity screen = start(Gallery145340.class);

        longPress(screen, 1, R.string.photo_context_menu_wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(screen).getLastRequestedPermission());
        // The negative button closes the dialog without requesting anything.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getLastRequestedPermission());

        // The second long press shows the dialog again, and its positive button leads straight to
        // the system request.
        longPress(screen, 1, R.string.photo_context_menu_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);

        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial starts no chooser and leaves no exported file.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(exported("wallpaper.jpg").exists());
    }

    @Test
    public void secondExportIsNumberedAndWithoutSetAsAppTheScreenSetsTheWallpaper() throws IOException {
        // The permission is granted beforehand, so the long press exports at once without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity screen = start(Gallery145340.class);
        longPress(screen, 1, R.string.photo_context_menu_wallpaper);
        assertTrue(exported("wallpaper.jpg").exists());

        // From here on, startActivity throws when no activity resolves the intent. Nothing takes
        // Set as, so the screen sets the wallpaper through WallpaperManager.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        longPress(screen, 1, R.string.photo_context_menu_wallpaper);
        // wallpaper.jpg still exists from the first export, so this one is numbered
        // wallpaper1.jpg.
        assertArrayEquals(photoBytes(screen, 1), Files.readAllBytes(exported("wallpaper1.jpg").toPath()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The screen answers the system's wallpaper-changed broadcast with a toast; idling the
        // main looper delivers the broadcast.
        screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
