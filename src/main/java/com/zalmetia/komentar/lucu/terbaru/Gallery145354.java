/*
 * Shows a scrolling grid of bundled image assets, opens a detail activity for a tapped photo, and
 * offers a long-press menu to set a photo as wallpaper or share it. PhotoAdapter builds the grid
 * from a string-array resource, and each PhotoViewHolder reports taps to onItemClick and fills the
 * context menu. In that menu the group id picks the action and the item id carries the adapter
 * position, which onContextItemSelected reads back. The wallpaper action saves the position in
 * selectedPosition, may ask for storage permission, and then runs setAsWallpaper, either directly
 * or through onRequestPermissionsResult. setAsWallpaper either streams the asset to
 * WallpaperManager or saves a copy with copyToPictures and opens a "set as" chooser.
 * WallpaperReceiver is registered in onCreate and unregistered in onDestroy, and it shows a
 * success toast only while wallpaperPending is set.
 */
package com.zalmetia.komentar.lucu.terbaru;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The activity is its own OnItemClickListener, so grid taps arrive at onItemClick with the tapped
 * adapter position.
 */
public class Gallery145354 extends AndromoActivity implements OnItemClickListener {

    // Saving to storage (needed for the wallpaper option) depends on external storage being available.
    private static boolean storageEnabled = !AppUtils.isWallpaperDisabled();
    /**
     * Not reassigned in this class, so the share entry is always offered; the static view holder
     * reads this flag and storageEnabled directly.
     */
    private static boolean shareEnabled = true;

    /**
     * Shared by all instances; isParentReachable asks it whether the parent screen can be reached.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /**
     * -1 means no session yet, so onCreate fetches an id only when the field still holds that
     * value.
     */
    int adSessionId = -1;
    /**
     * Set to 2 just before a permission request; onRequestPermissionsResult handles only code 2
     * here and passes any other code to the superclass.
     */
    int permissionRequestCode;

    // See onRequestPermissionsResult and setAsWallpaper
    private int selectedPosition;
    private int lastPosition = -1;
    /**
     * Set true only just before the direct WallpaperManager.setStream calls and cleared when they
     * fail; the chooser path leaves it false, so no success toast follows a chooser-based change.
     */
    private boolean wallpaperPending = false;
    /**
     * One receiver per activity instance, which lets onCreate register and onDestroy unregister
     * the same object.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    // Photo grid resources
    protected RecyclerView recyclerView;
    /**
     * Assigned in onCreate from layoutType and kept so the manager outlives that method.
     */
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * Both start at 0 and stay 0 if the layout has no recycler view, because they are computed
     * only inside that branch of onCreate.
     */
    private int columnWidth = 0;
    private int columnCount = 0;

    // Layout type: 0 = list, 1 = grid
    private int layoutType = 1;

    /**
     * Declared as a non-static inner class, so it can read and clear the activity's
     * wallpaperPending flag.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Without this check, every wallpaper change on the device, including one made by
            // another app, would show the success toast while this activity is alive.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * These lifecycle overrides only delegate to the base activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // Uses the layout that onCreate searches for R.id.recycler and R.id.contentAdLayout;
        // without a recycler view, onCreate skips all grid setup.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Gives the base activity its list of parent class names, read from a string-array
        // resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // Reuses the toolbar title string as the screen name reported for analytics.
        return getString(R.string.Gallery145354_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /**
     * Static, so it holds no reference to the activity; it gets the context only in its
     * constructor and reaches clicks through the listener it receives.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private OnItemClickListener listener;

        /**
         * Encodes each menu entry's action in its group id and the adapter position in its item
         * id, and the activity's onContextItemSelected decodes both.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private OnItemClickListener listener;
            
            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // The current adapter position is read at click time rather than stored at
                    // bind time, so it stays correct after items shift.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // Can be RecyclerView.NO_POSITION for a holder that is not bound;
                // onContextItemSelected sends such items to the superclass.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (storageEnabled) {
                    // Group Menu.FIRST marks the wallpaper action.
                    menu.add(android.view.Menu.FIRST, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    // Group Menu.FIRST + 2 marks sharing; Menu.FIRST + 1 is never added here, and
                    // onContextItemSelected treats it as a no-op.
                    menu.add(android.view.Menu.FIRST + 2, position, 0, R.string.photo_context_menu_share);
                }
            }

            /**
             * Each holder gets the listener and size once at creation, and recycling does not
             * change them.
             */
            public PhotoViewHolder(View v, int thumbnailSize, OnItemClickListener l) {
                super(v);
                listener = l;
                v.setOnClickListener(this);

                // Registers the menu listener only when at least one entry will be added, so a
                // long press never opens a menu with just a header.
                if (storageEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }

                // The thumbnail becomes a thumbnailSize square; with a 360-pixel column it is 360
                // by 360.
                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(
                            new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }
        }

        /**
         * Comes from ImageCache.getInstance with the adapter's context.
         */
        private ImageCache imageCache = null;
        
        /**
         * Holds the thumbnail file names; getPhotoPath reads a separate array,
         * R.array.Gallery145354_photo_files, with the same position.
         */
        int arrayResId = R.array.Gallery145354_photo_index_files;
        Resources resources;
        String[] photoFiles;
        private int thumbnailSize;

        private final LayoutInflater inflater;

        public PhotoAdapter(Context context, int itemSize, OnItemClickListener l) {
            inflater = LayoutInflater.from(context);

            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            // Read once, so the item count is fixed for the adapter's lifetime.
            photoFiles = resources.getStringArray(arrayResId);

            // Set from the column width that onCreate computed, which makes every cell the same
            // square size.
            thumbnailSize = itemSize;
            listener = l;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Create a new grid entry view.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            // The holder sizes the thumbnail to the column width
            return new PhotoViewHolder(v, thumbnailSize, listener);
        }

        /**
         * Recycled holders come back here with a new position, so the tag and image are set again
         * on every bind.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // - get element from dataset at this position
            // - replace the contents of the view with that element
            PhotoViewHolder pHolder = (PhotoViewHolder)holder;
            if (pHolder != null && pHolder.thumbnail != null) {
                // Each array entry is the file name inside the asset folder; the prefix turns it
                // into a path relative to the assets root.
                String imageFilename = "Gallery145354/gallery_781676_697570_145354/" + photoFiles[position];
                // The task gets the same view and path as the tag, and loadDrawable receives it to
                // use on a cache miss.
                ImageLoadTask task = new ImageLoadTask(pHolder.thumbnail, imageFilename);
                // Associate the current image "filename" as a tag on the imageview
                pHolder.thumbnail.setTag(imageFilename);
                // Attempt to load the image from the cache or populate the cache with the image
                BitmapDrawable result = imageCache.loadDrawable(imageFilename, task);

                // If the drawable was found in the cache, bind it to the imageview
                if (result != null) {
                    // A cache hit is shown at once, so the tag is cleared; on a miss the tag keeps
                    // naming the file this holder is waiting for.
                    pHolder.thumbnail.setImageDrawable(result);
                    // Clear the temporary "tag"
                    pHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // Equals the length of the resource array loaded in the constructor.
            return photoFiles.length;
        }
    }

    /**
     * The detail class is looked up by name at run time; if it is missing, the exception is
     * swallowed and the tap does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            // Launch the specified detail activity
            Class launchClass = Class.forName("com.zalmetia.komentar.lucu.terbaru.Gallery145354_Content");
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing detail activity below in the stack
            // instead of adding a second one, and the "index_position" extra is the key the detail
            // screen must read.
            Intent intent = new Intent(this, launchClass);
            // Ensure that there is only one detail activity active at a time
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Pass the photo number that was clicked along to the detail activity
            intent.putExtra("index_position", position);
            // Launch the photo viewer activity
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
            // Ignore failures
        }
    }

    /**
     * The steps run in this order: register the receiver, get the ad session, set the title, lay
     * out the grid when the recycler exists, then load the banner.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with the unregisterReceiver call in onDestroy; a second registration of
        // the same object would need a matching unregister.
        registerReceiver(wallpaperReceiver, filter);
        // Fetches the session only while the field still holds -1.
        if (adSessionId == -1) {
            adSessionId = AdSessionHelper.getSessionId(this);
        }
        setToolbarTitle(R.string.Gallery145354_activity_title);
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            // Size the grid columns to the display
            android.view.Display display = ((android.view.WindowManager) 
                    getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Chooses a column width of one third of the shorter display side, then stretches the
            // columns to fill the width; on a 1080 by 1920 display, min(360, 640) gives 360 and
            // 1080 / 360 gives 3 columns of 360.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Determine how many columns of this width fit across the display
            // (ceiling rounding)
            columnCount = display.getWidth() / columnWidth;
            // This check rounds the column count up; on a 1920 by 1080 display, the width is
            // min(640, 360) = 360, so 1920 / 360 = 5 but 5.33 is larger, giving 6 columns.
            if (columnCount < ((double)display.getWidth() / columnWidth)) {
                // Round up to the next whole column
                columnCount = columnCount + 1;
            }
            // Determine how wide the columns need to be to use all of the available width
            columnWidth = display.getWidth() / columnCount;
            // Use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);
            // Pick a layout manager instance based on the layout type
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // Uses the rounded-up count from above, so the columns match the width passed
                    // to the adapter.
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    // Use a LinearLayoutManager if we don't know any better
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            // Set the layout manager for this view
            recyclerView.setLayoutManager(layoutManager);

            // Passes columnWidth as the thumbnail size and this activity as the click listener.
            adapter = new PhotoAdapter(this, columnWidth, this);

            // Adds the spacing decoration only for the grid layout, passing 4.0F.
            if (layoutType == 1) {
                // Add spacing to the grid layout
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            // Set the adapter for this view to provide the data set to the views.
            recyclerView.setAdapter(adapter);
        }

        // Load banner
        LinearLayout bannerAdContainer = findViewById(R.id.contentAdLayout);
        // Initialize banner ad
        AdLoader.loadAd(this, bannerAdContainer);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        // Returns false to tell the base activity this screen does not handle a custom window
        // color.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no menu items and leaves the options menu to the base activity.
        return super.onCreateOptionsMenu(menu);
    }

    private Uri copyToPictures(int position, boolean wallpaper) {
        File targetFile = null;
        Uri newUri = null;

        String filename = getPhotoPath(position);

        if (filename != "") {
            Uri sourceUri = Uri.parse(filename);

            if (sourceUri != null) {
                String fileName = sourceUri.getLastPathSegment();
                // Takes the text from the last dot on, so "photo_01.jpg" gives ".jpg".
                String extension = fileName.substring(fileName.lastIndexOf("."));

                String newFileName = "";
                String newExtension = "";

                // Wallpaper copies share the base name "wallpaper" and keep the source extension,
                // which gives wallpaper.jpg, then wallpaper1.jpg and so on.
                if (wallpaper) {
                    newFileName = "wallpaper";
                    if (fileName != null && !"".equals(fileName)) {
                        newExtension = fileName.substring(fileName.lastIndexOf("."));
                    } else {
                        // Default to jpeg
                        newExtension = ".jpg";
                    }
                } else {
                    // Plain copies keep the asset's own file name and extension.
                    if (fileName != null && !"".equals(fileName)) {
                        newFileName = fileName;
                        newExtension = extension;
                    } else {
                        newFileName = "image";
                        // Default to jpeg
                        newExtension = ".jpg";
                    }
                }

                File targetDirectory = null;

                // From API 8, the public Pictures directory comes from
                // getExternalStoragePublicDirectory; older releases build the same "Pictures" path
                // under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetDirectory = new File(android.os.Environment.getExternalStoragePublicDirectory(
                            android.os.Environment.DIRECTORY_PICTURES), File.separator + "Zalmetia Komentar");
                } else {
                    targetDirectory = new File(android.os.Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" + File.separator + "Zalmetia Komentar");
                }

                // Check if the directory exists
                if (targetDirectory != null && !targetDirectory.exists()) {
                    // mkdirs also creates any missing parent directories.
                    targetDirectory.mkdirs();
                }

                String filePath = null;
                if (targetDirectory != null) {
                    filePath = targetDirectory.getAbsolutePath();
                }

                String newFilePath = null;
                if (filePath != null) {
                    newFilePath = buildUniqueFileUrl(filePath, newFileName, newExtension);
                }

                if (newFilePath != null) {
                    newUri = Uri.parse(newFilePath);
                    if (newUri != null) {
                        targetFile = new File(newUri.getPath());
                    }
                }

                if (targetFile != null) {
                    try {
                        // Copy the image asset to the destination
                        copyAsset(getResources().getAssets().openFd(filename), targetFile);

                        // Ask the media scanner to index the new file
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));

                    } catch (IOException e) {
                        // On failure, the partly written file is deleted and a failure toast is
                        // shown.
                        e.printStackTrace();
                        targetFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return newUri;
    }

    /**
     * Tries baseName + extension first, then adds 1, 2 and so on until no file with that name
     * exists. For example, if wallpaper.jpg and wallpaper1.jpg exist, the result ends in
     * wallpaper2.jpg.
     */
    private static String buildUniqueFileUrl(String directoryPath, String baseName,
                                             String extension) {
        String fileName = baseName + extension;
        int index = 0;
        File destination = null;
        do {
            destination = new File(directoryPath, fileName);
            if (destination.exists()) {
                ++index;
                fileName = baseName + index + extension;
                destination = null;
            }
        } while (destination == null);

        return "file://" + directoryPath + File.separator + fileName;
    }

    /**
     * Streams the asset into destination in 8 KB chunks and closes both streams in finally; any
     * IOException is logged and then rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor assetFile, File destination) throws IOException {
        final int BUFFER_SIZE = 8192;
        byte[] buffer = new byte[BUFFER_SIZE];
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new BufferedInputStream(assetFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));
            int read;
            // read returns -1 only at the end of the stream, and each chunk writes only the bytes
            // actually read.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrow the exception to the caller
            throw  e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    // Closing the buffered output stream flushes its last buffered bytes to the
                    // file.
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a grid position to a full-size asset path, or "" for an empty entry; position must be
     * within the array, and onContextItemSelected filters out NO_POSITION before it gets here.
     */
    private String getPhotoPath(int selectedPosition) {
        // Get photo resource filename list
        String files[] = getResources().getStringArray(R.array.Gallery145354_photo_files);
        return !"".equals(files[selectedPosition]) ?
                "Gallery145354/gallery_781676_697570_145354/" + files[selectedPosition] : "";
    }

    /**
     * Does nothing unless storage is enabled; it then either writes the asset straight to
     * WallpaperManager or saves a copy and offers it to other apps through a "set as" chooser.
     */
    private void setAsWallpaper(int position) {
        if (storageEnabled) {

            // Set the wallpaper directly on older devices
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {
                // Get the filename at the specified offset position
                String filename = getPhotoPath(position);
                if (filename != "") {
                    try {
                        // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that may
                        // follow finds it true and shows the success toast; it is reset if the
                        // stream fails.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(filename);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        try {
                            wm.setStream(is);
                        } finally {
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Otherwise save a copy of the image and offer it through the "set as" chooser
                if (storageEnabled) {
                    // Get the filename at the specified offset position
                    final String filename = getPhotoPath(position);
                    if (filename != "") {
                        // storageEnabled is true inside this branch, so the copy is saved under
                        // the "wallpaper" base name.
                        Uri wallpaperUri = copyToPictures(position, storageEnabled);

                        Uri uri = null;
                        Cursor cursor = null;

                        File wallpaperFile = new File(wallpaperUri.getPath());
                        // Look up the saved image in the media store, or add it
                        if (wallpaperFile != null) {
                            String imagePath = wallpaperFile.getAbsolutePath();
                            // Searches the media store for a row whose DATA column matches the
                            // saved file's path, so a file already indexed by the scanner gets its
                            // existing id.
                            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    new String[] {MediaStore.Images.Media._ID},
                                    MediaStore.Images.Media.DATA + "=? ",
                                    new String[] {imagePath},
                                    null);
                            if (cursor != null && cursor.moveToFirst()) {
                                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                                // Builds a content Uri from the row id; id 42 gives the images
                                // content Uri with "/42" appended.
                                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                            } else if (wallpaperFile.exists()) {
                                // When no row is found but the file exists, a row is inserted with
                                // just its path, and the returned content Uri is used.
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, imagePath);
                                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }

                        if (uri != null) {
                            // ATTACH_DATA with a content Uri asks apps that accept an image to use
                            // it, for example as wallpaper; the flags let the chosen app read and
                            // write through the Uri.
                            Intent wallpaperIntent = new Intent("android.intent.action.ATTACH_DATA");
                            wallpaperIntent.setDataAndType(uri, "image/*");
                            wallpaperIntent.putExtra("mimeType", "image/*");
                            wallpaperIntent.addFlags((Intent.FLAG_GRANT_READ_URI_PERMISSION) |
                                    (Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                            // Create chooser dialog
                            Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                            // Needed because the chooser is started with FLAG_ACTIVITY_NEW_TASK.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();

                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                // When no app can handle the chooser, WallpaperHelper's fallback
                                // runs if it has one; otherwise the asset is streamed to
                                // WallpaperManager as in the direct route.
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.applyFallback(this);
                                } else {
                                    // Fall back to legacy wallpaper setting
                                    try {
                                        if (filename != "") {
                                            try {
                                                wallpaperPending = true;
                                                InputStream is = getResources().getAssets().open(filename);
                                                WallpaperManager wm = WallpaperManager.getInstance(this);
                                                try {
                                                    wm.setStream(is);
                                                } finally {
                                                    is.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e_inner) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                        // Ignore
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Code 2 is the value onContextItemSelected stores in permissionRequestCode, and a grant
     * resumes the wallpaper action for the position saved in selectedPosition before the request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
            }
            break;
            default:
                // Let default processing occur
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Reads the adapter position from the item id and the action from the group id, both set by
     * PhotoViewHolder.onCreateContextMenu, and returns true for the groups it handles.
     */
    @Override
    public boolean onContextItemSelected(MenuItem aItem) {
        boolean status = true;
        int position = aItem.getItemId();
        // Items whose id is RecyclerView.NO_POSITION (a holder that is not bound) go to the
        // superclass handler.
        if (position != RecyclerView.NO_POSITION) {
            switch (aItem.getGroupId()) {
                case Menu.FIRST /* Wallpaper */: {
                    if (storageEnabled) {
                        // Saving the code and the position here lets the permission callback
                        // finish the job after the system dialog closes.
                        permissionRequestCode = 2;
                        // Save the current offset position
                        selectedPosition = position;
                        // There are three outcomes: explain and then ask, ask right away, or set
                        // the wallpaper now if the write-storage permission is already granted.
                        if (ContextCompat.checkSelfPermission(this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Should we explain to the user why we need the permission?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                final String message = getString(R.string.file_save_permission_request);
                                android.content.DialogInterface.OnClickListener onClickListener =
                                        new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface aDialog, int aWhich) {
                                                switch (aWhich) {
                                                    // Only the OK button starts the permission request;
                                                    // Cancel just closes the dialog.
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        // Ask for the permission once the user accepts
                                                        ActivityCompat.requestPermissions(Gallery145354.this, new String[]{
                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                                permissionRequestCode);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        };
                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, onClickListener)
                                        .setNegativeButton(android.R.string.cancel, onClickListener)
                                        .create()
                                        .show();

                            } else {
                                // Ask for permission and wait for the response
                                ActivityCompat.requestPermissions(this, new String[]{
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        } else {
                            // Permission already granted; set the wallpaper now
                            setAsWallpaper(selectedPosition);
                        }
                    }
                }
                break;
                // Not added by the view holder, so it is handled as a no-op that still returns
                // true.
                case Menu.FIRST + 1:
                    break;
                case Menu.FIRST + 2: {
                    // Allow the user to share the clicked-on image via Intent
                    if (shareEnabled) {
                        // Construct an "image/*" shared intent with the contents
                        // of the file
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            // The intent's type is always image/jpeg, whatever the asset's
                            // extension.
                            shareIntent.setType("image/jpeg");
                            // Get the target filename
                            String filename = getPhotoPath(position);
                            if (filename != "") {
                                // Shares through a content Uri made of the app's asset provider
                                // authority and the asset path, so no copy on storage is needed.
                                Uri uri = Uri.parse("content://com.zalmetia.komentar.lucu.terbaru.provider.FileAssetProvider/" + filename);
                                // Set the prebuilt URI as a parcelable extra
                                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                                // Create chooser dialog
                                shareIntent = Intent.createChooser(shareIntent,
                                        getString(R.string.share_using));
                            } else {
                                // An empty photo path leaves no intent, so nothing is started.
                                shareIntent = null;
                            }
                        }
                        // Invoke the share operation
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                }
                break;
                default:
                    // Groups this screen did not add go to the base activity.
                    status = super.onContextItemSelected(aItem);
                    break;
            }
        } else {
            status = super.onContextItemSelected(aItem);
        }
        return status;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; without this the activity would leak
        // it.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Has no options items of its own, so every item goes to the superclass and its result is
        // returned.
        boolean status = false;
        switch (item.getItemId()) {
            default:
                status = super.onOptionsItemSelected(item);
                break;
        }
        return status;
    }

    @Override
    protected boolean isDetailActivity() {
        // Returns false to tell the base activity this screen is not a detail activity.
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        // Returns true to tell the base activity this screen uses the toolbar whose title onCreate
        // sets.
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Asks the shared checker about this activity, passing "material".
        return parentChecker.isReachable(this, "material");
    }

}
