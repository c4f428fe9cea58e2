/*
 * Shows a grid of photo thumbnails bundled as app assets and lets the user open a photo, share it,
 * or set it as wallpaper. Tapping a thumbnail starts a companion content activity. A long press
 * opens a context menu whose item id carries the photo position. The wallpaper path checks the
 * storage permission, remembers the position in selectedItemPosition across the asynchronous
 * permission request, then copies the asset to public storage, indexes it in MediaStore and offers
 * it through a "Set as" chooser, falling back to WallpaperManager. The wallpaperSetInProgress flag
 * is shared with the wallpaper-changed receiver, which is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.zalmetia.komentar.lucu.terbaru;

import android.Manifest;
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
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
 * Activity showing the photo grid; it is its own item-click listener, so PhotoAdapter hands taps
 * straight back to onItemClick.
 */
@SuppressWarnings({"VariableDeclarationUsageDistance", "FieldCanBeLocal"})
public class Gallery145357 extends AndromoActivity
        implements
            OnItemClickListener
           {

    // Request code used when asking for the storage permission
    private static final int CONTEXT_MENU_WALLPAPER_REQUEST = 2;

    // Add menu options
    private static boolean wallpaperEnabled = !AppUtils.isWallpaperDisabled();
    // Together with wallpaperEnabled, decides which context-menu entries exist and whether the
    // view holder registers a context menu at all.
    private static boolean shareEnabled = true;

    // Shared by every instance; isParentReachable asks it whether the "material" parent is
    // reachable.
    private static AndromoActivity.ParentChecker parentChecker =
        new AndromoActivity.ParentChecker();

    int adSessionId = -1;
    @SuppressWarnings("FieldCanBeLocal")
    private int unusedIndex = -1;
    // Set true just before a direct WallpaperManager write and cleared on IOException or when
    // WallpaperReceiver reports the change, so only changes started here produce the success
    // toast.
    private boolean wallpaperSetInProgress = false;
    private final BroadcastReceiver wallpaperChangeReceiver =
        new WallpaperReceiver();
    // Keeps the chosen position while the permission dialog is open, because
    // onRequestPermissionsResult receives no position of its own.
    private int selectedItemPosition;
    // Side length in pixels of each square thumbnail, computed in onCreate from the display size.
    private int thumbnailSize = 0;
    private int columnCount = 0;

    /**
     * Request code passed to ActivityCompat.requestPermissions when the
     * user confirms the permission rationale dialog.
     */
    int permissionRequestCode;

    @Override
    public String[] getParentClassNamesArray() {
        // Class names of the possible parent activities come from a string-array resource rather
        // than code.
        return getResources().getStringArray(
                R.array.activity_000_classes);
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    // 1 selects a grid with columnCount columns and spacing; 0 or any other value selects a
    // single-column list.
    private int layoutType = 1;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    // Group id picks the action: the view holder adds only group 1 (wallpaper) and group 3
    // (share), so group 2 never comes from that menu.
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the photo's adapter position, set when the context menu entries are
        // added. NO_POSITION means no position, so the item is handed to the superclass.
        final int photoIndex = item.getItemId();

        if (photoIndex == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch(item.getGroupId()) {
            case 1:     // Set as wallpaper

                if(wallpaperEnabled) {

                    // To save the selected index
                    selectedItemPosition = photoIndex;
                    // The rationale dialog's listener reads this field later, and it matches the
                    // case in onRequestPermissionsResult so the grant resumes the wallpaper flow.
                    permissionRequestCode = CONTEXT_MENU_WALLPAPER_REQUEST;

                    if (ContextCompat.
                            checkSelfPermission(
                                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        == PackageManager.PERMISSION_GRANTED)
                    {
                        // Permission already held, so the wallpaper is set right away without any
                        // dialog.
                        setAsWallpaper(selectedItemPosition);
                        return true;
                    }

                    // Permission is not granted. Should we show rationale
                    if (ActivityCompat.
                        shouldShowRequestPermissionRationale(
                            this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        ) {
                        // Show an explanation to the user; the permission is
                        // requested again once the user confirms.
                        String permissionRationale =
                            getString(R.string.file_save_permission_request);

                        // Only the positive button requests the permission; cancel or any other
                        // button does nothing, and the stored position simply stays unused.
                        DialogInterface.OnClickListener dialogClickListener =
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:
                                            //Yes button clicked
                                            ActivityCompat.
                                                        requestPermissions(
                                                            Gallery145357.this,
                                                            new String[]{
                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                            },
                                                            permissionRequestCode
                                                        );
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            };

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                        dialogBuilder.setMessage(permissionRationale).setPositiveButton(
                            android.R.string.ok, dialogClickListener).setNegativeButton(
                            android.R.string.cancel, dialogClickListener
                        ).create().show();
                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(
                            this,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            CONTEXT_MENU_WALLPAPER_REQUEST
                        );
                    }

                    // Consumed in both branches; the wallpaper is set later, from
                    // onRequestPermissionsResult, once the user grants access.
                    return true;
                }
                // With wallpaper disabled the item falls through to the shared return true below,
                // so it is still consumed.
                break;

            case 2:     // No action
                break;

            case 3:     // Share
                Intent shareIntent = null;

                if (shareEnabled) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    // The MIME type is always image/jpeg, whatever the asset's extension.
                    shareIntent.setType("image/jpeg");
                    String selectedPhotoName = getPhotoPath(photoIndex);
                    if (selectedPhotoName != "") {
                        shareIntent.putExtra(
                            Intent.EXTRA_STREAM,
                            Uri.parse(
                                "content://" +
                                "com.zalmetia.komentar.lucu.terbaru.provider.FileAssetProvider/" +
                                selectedPhotoName
                            )
                        );
                        String chooserTitle = getString(R.string.share_using);
                        shareIntent = Intent.createChooser(shareIntent, chooserTitle);
                    } else {
                        shareIntent = null;
                    }
                }
                // Null when sharing is disabled or the photo has no asset path, so no chooser is
                // started.
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                break;

            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    private Uri exportImage(int index, boolean wallpaper) {
        String assetPath = getPhotoPath(index);
        if (assetPath == "") {
            // error: photo list not found for this index
            return null;
        }

        Uri assetUri = Uri.parse(assetPath);
        Uri wallpaperUri = null;
        String format = null;

        if (assetUri != null) {
            String fileName = assetUri.getLastPathSegment();
            // Extension including its dot, taken from the last "." in the file name, e.g. ".jpg"
            // from "a.b.jpg".
            format = fileName.substring(fileName.lastIndexOf("."));

            if (wallpaper) {
                if (fileName == null || "".equals(fileName)) {
                    fileName = "wallpaper";
                    format = ".jpg";
                } else {
                    format = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                }
            } else {
                if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    format = ".jpg";
                }
            }

            File dir;

            // API 8 and later ask the platform for the public Pictures directory; older builds
            // build the same Pictures path under external storage by hand.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO){
                dir =
                    new File(
                        Environment.
                            getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES),
                        File.separator + "Zalmetia Komentar"
                    );
            } else {
                dir =
                    new File(
                        Environment
                            .getExternalStorageDirectory() + File.separator +
                        "Pictures" + File.separator + "Zalmetia Komentar"
                    );
            }

            // The folder must exist before uniqueFileUrl probes names in it and before the copy
            // opens the file.
            if (!dir.exists())
                dir.mkdirs();

            String destinationPath = dir.getAbsolutePath();
            if (destinationPath != null)
                destinationPath =
                    uniqueFileUrl(destinationPath, fileName, format);

            File destinationFile=null;
            if (destinationPath != null) {
                wallpaperUri = Uri.parse(destinationPath);
                if (wallpaperUri != null) {
                    destinationFile = new File(wallpaperUri.getPath());
                }
            }

            if (destinationFile != null) {
                try {
                    copyAssetToFile(
                        getResources().getAssets().openFd(assetPath),
                        destinationFile
                    );
                    // Broadcasting the scan request lets the copy be indexed in MediaStore, which
                    // setAsWallpaper queries next by absolute path.
                    Intent scanner =
                        new Intent(
                            "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                            wallpaperUri
                        );
                    sendBroadcast(scanner);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // A failed copy removes the partial file and tells the user with the
                    // wallpaper-failure toast.
                    destinationFile.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }

        }
        return wallpaperUri;
    }

    private static String uniqueFileUrl(
            String destinationPath, String fileBaseName, String extension
    ) {
        int numeral = 0;

        // The extension already includes its leading dot
        String proposedName = fileBaseName + extension;
        File proposedFile = new File(destinationPath, proposedName);

        while (proposedFile.exists()) {
            numeral++;
            proposedName = fileBaseName + numeral + extension;
            proposedFile = new File(destinationPath, proposedName);
        }

        return "file://" + destinationPath + File.separator + proposedName;
    }


    // Streams the asset into the destination file in 8 KB blocks until read returns -1; both
    // streams are closed in finally, and any IOException is printed and rethrown to the caller.
    private static void copyAssetToFile(
            AssetFileDescriptor fd, File destinationFile
    ) throws IOException {
        // Copy source asset file to the designated destination
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] dataBlock = new byte[8192];
            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(
                new FileOutputStream(destinationFile)
            );
            for (;;) {
                int bytesRead = in.read(dataBlock);
                if (bytesRead == -1)
                    break;
                out.write(dataBlock, 0, bytesRead);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }


    /**
     * Gets the asset path for the indexed photo
     *
     * @return asset path of the full-size image, or "" if none
     * @param index index of the photo
     */
    private String getPhotoPath(int index) {
        // Builds the asset path of the full-size image from the photo_files array; an empty entry
        // gives "". E.g. entry "a.jpg" becomes "Gallery145357/gallery_781676_697570_145357/a.jpg".
        // Positions must line up with the thumbnail array used by PhotoAdapter.
        String [] fullSizeImages =
            getResources()
                .getStringArray(R.array.Gallery145357_photo_files);
        String asset = "";
        if (!"".equals(fullSizeImages[index])) {
            String parent =
                "Gallery145357/" +
                "gallery_781676_697570_145357/";
            asset = parent + fullSizeImages[index];

        }
        return asset;
    }

    /**
     * Sets the indexed photo as device wallpaper.
     */
    private void setAsWallpaper(int photoIndex) {
        // Two routes: on Gingerbread and later, or when WallpaperHelper asks for the chooser, the
        // image is exported and offered through "Set as"; otherwise the asset is streamed straight
        // into WallpaperManager.
        if (!wallpaperEnabled) {
            // This shouldn't happen, but handle it anyway just in case
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {

            if (!wallpaperEnabled) {
                // This shouldn't happen, but handle it anyway just in case
                return;
            }

            String assetPath = getPhotoPath(photoIndex);
            if (assetPath == "") {
                // error: photo list not found for this index
                return;
            }

            File destinationFile;

            // wallpaperEnabled is true at this point, so the exported copy is named "wallpaper"
            // plus the original extension.
            Uri wallpaperUri = exportImage(photoIndex, wallpaperEnabled);
            destinationFile = new File(wallpaperUri.getPath());

            int imageId = -1;
            // Convert the exported file to a MediaStore content Uri,
            // inserting it if it is not indexed yet.
            String absolutePath = destinationFile.getAbsolutePath();
            // Looks up the exported file in MediaStore by its DATA path; a hit gives the content
            // URI from the row id, otherwise a new row is inserted when the file exists on disk.
            Cursor cursor =
                getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.ImageColumns._ID },
                    MediaStore.Images.ImageColumns.DATA + "=? ",
                    new String[] { absolutePath },
                    null
                );
            Uri contentUri = null;
            if (cursor != null && cursor.moveToFirst()) {
                imageId = cursor
                    .getInt(cursor.getColumnIndex(
                        MediaStore.MediaColumns._ID));
                contentUri =
                    Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(imageId));
            } else if (destinationFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, absolutePath);
                contentUri =
                    getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    );
            }
            // The cursor is closed after both branches, whether or not a row was found.
            if (cursor != null) {
                cursor.close();
            }
            // end of conversion from Uri to content Uri
            if (contentUri != null) {
                // Offer the image through ACTION_ATTACH_DATA ("Set as")
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                // The receiving app gets a content URI rather than a file path, with the type in
                // both the data and the "mimeType" extra.
                intent.setDataAndType(contentUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Grants let whichever app the user picks read and write the MediaStore entry.
                intent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                );
                Intent chooser = Intent.createChooser(
                    intent, getString(R.string.set_as_chooser_title)
                );
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();

                // When no app can handle the chooser, the WallpaperHelper fallback is used if it
                // has one, otherwise the asset is written directly with WallpaperManager.
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException ex) {
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.applyFallback(Gallery145357.this);
                    } else {
                        setWallpaperManually(assetPath);
                    }
                }
            }
        } else {
            // Set the wallpaper directly through the WallpaperManager
            String assetPath = getPhotoPath(photoIndex);
            if (assetPath != "") {
                try {
                    // Raised before setStream so the wallpaper-changed broadcast that follows
                    // shows the success toast.
                    wallpaperSetInProgress = true;
                    InputStream inputStream =
                        getResources().getAssets().open(assetPath);
                    try {
                        WallpaperManager
                            .getInstance(Gallery145357.this).setStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException ex) {
                    wallpaperSetInProgress = false;
                    Toast.makeText(
                        Gallery145357.this,
                        R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG
                    )
                    .show();
                }
            }
        }
    }

    // Writes the asset straight to the wallpaper via WallpaperManager, same as the pre-Gingerbread
    // branch; success is announced by WallpaperReceiver, failure by a toast, and a
    // NullPointerException is swallowed.
    private void setWallpaperManually(String assetPath) {
        try {
            if (assetPath != "") {
                try {
                    wallpaperSetInProgress = true;
                    InputStream inputStream =
                        getResources().getAssets().open(assetPath);
                    try {
                        WallpaperManager
                            .getInstance(Gallery145357.this).setStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    getActivityTitleForAnalytics();
                    // Success is reported when the wallpaper change
                    // broadcast arrives.
                } catch (IOException ex) {
                    wallpaperSetInProgress = false;
                    Toast.makeText(
                        Gallery145357.this,
                        R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG
                    )
                    .show();
                }
            }
        } catch (NullPointerException ex) {
            // Ignored
        }
    }

    // Listens for ACTION_WALLPAPER_CHANGED; it toasts only while wallpaperSetInProgress is true,
    // then clears it, so a change made by another app shows nothing.
    private final class WallpaperReceiver
            extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperSetInProgress) {
                Toast.makeText(
                    context,
                    R.string.wallpaper_set_successfully,
                    Toast.LENGTH_LONG
                ).show();
                wallpaperSetInProgress = false;
            }
        }
    }

    /**
     * Opens the content activity for the photo at the given index.
     */
    @Override
    public final void onItemClick(int index) {
        // Finds the detail activity by appending "_Content" to this class name and starts it with
        // the tapped position in "index_position"; CLEAR_TOP reuses an existing instance on the
        // stack. If the class cannot be found the tap does nothing.
        try {
            Class<?> klass =
                Class.forName(
                    Gallery145357.class.getName() + "_Content");
            Intent i = new Intent(Gallery145357.this, klass);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("index_position", index);
            ActivityLauncher.start(Gallery145357.this, i);
        } catch (ClassNotFoundException e) {

        }
    }

    // Lists the thumbnails named in photo_index_files; its item count comes from that array, while
    // full-size paths come from photo_files, so both arrays must have matching order and length.
    public static final class PhotoAdapter
            extends RecyclerView.Adapter {
        int photoIndexArrayId = R.array.Gallery145357_photo_index_files;
        String[] photoNames;
        Resources resources;
        private int thumbnailSize;

        /**
         * Holds one grid cell; forwards taps to the listener and builds the long-press menu, both
         * keyed by the adapter position.
         */
        public static final class PhotoViewHolder
                extends RecyclerView.ViewHolder
                implements
                    android.view.View.OnClickListener,
                    android.view.View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            // User's selected view.
            private OnItemClickListener listener;

            public PhotoViewHolder(
                    View view, int size, OnItemClickListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // The context menu is only needed when it has entries
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces the thumbnail to a square of the size computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Can be RecyclerView.NO_POSITION while the holder is being rebound or
                    // removed; it is passed on unchanged.
                    final int index = getAdapterPosition();
                    listener.onItemClick(index);
                }
            }

            @Override
            public void onCreateContextMenu(
                    ContextMenu menu,
                    View view,
                    ContextMenu.ContextMenuInfo menuInfo) {
                // Used as the menu item id, which onContextItemSelected reads back as the photo
                // index; NO_POSITION there is handed to the superclass.
                final int index = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    // Group 1 marks the wallpaper action and group 3 the share action;
                    // onContextItemSelected switches on these ids.
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        private OnItemClickListener clickListener;

        public PhotoAdapter(
                Context context,
                int size,
                OnItemClickListener clickListener
                ) {
            inflater = LayoutInflater.from(context);
            // The shared cache serves thumbnails already loaded by earlier bindings.
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoNames = resources.getStringArray(photoIndexArrayId);
            this.thumbnailSize = size;
            this.clickListener = clickListener;
        }

        @Override
        public RecyclerView.ViewHolder
                onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =
                LayoutInflater
                    .from(parent.getContext())
                    .inflate(
                        R.layout.index_grid_entry,
                        parent,
                        /*attachToRoot*/false
                    );

            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        /**
         * Number of photos in the index
         */
        @Override
        public int getItemCount() {
            return this.photoNames.length;
        }

        /**
         * Binds the thumbnail of the photo at the given position
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            if (photoViewHolder != null &&
                photoViewHolder.thumbnail != null) {

                // Thumbnails live in the same asset folder as the full-size images, under names
                // from the index array.
                String path =
                        "Gallery145357/" +
                            "gallery_781676_697570_145357/" +
                            photoNames[position];
                ImageLoadTask asyncImageLoader =
                    new ImageLoadTask(
                    photoViewHolder.thumbnail, path
                    );

                // Mark the view with the path that is being loaded
                photoViewHolder.thumbnail.setTag(path);

                // On a cache hit the drawable is shown at once; on a miss the loader built above
                // is given to the cache and the tag stays set to the path.
                BitmapDrawable cachedImage =
                    imageCache.loadDrawable(path, asyncImageLoader);

                if (cachedImage != null) {
                    photoViewHolder.thumbnail.setImageDrawable(cachedImage);
                    // Cached image shown, no load pending for this view
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery145357_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return  true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register to receive the system's wallpaper change broadcasts
        IntentFilter intentFilter =
            new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, intentFilter);

        // -1 means the ad session id has not been looked up yet, so the lookup runs only once per
        // instance.
        if (adSessionId == -1) {
            // Not initialized
            adSessionId = AdSessionHelper.getSessionId(this);
        }

        setToolbarTitle(R.string.Gallery145357_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display =
                ((WindowManager)
                    getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            // Starting size is a third of the shorter display side, e.g. min(1000/3, 1800/3) = 333
            // on a 1000x1800 display.
            thumbnailSize =
                Math.min(
                    display.getWidth() / 3,
                    display.getHeight() / 3
                );
            // Fit a whole number of square thumbnails across the
            // display width.

            columnCount = display.getWidth() / thumbnailSize;
            // If integer division dropped a remainder, one more column is added: 1000/333 = 3, but
            // 3 < 3.003, so 4 columns.
            if (columnCount < (double) (display.getWidth()) / thumbnailSize) {
                columnCount++;
            }
            // Recomputes the size from the column count so the columns fill the width, e.g. 1000/4
            // = 250 pixels; on 1080x1920 it stays 360 with 3 columns.
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            // Spacing of 4 dp between cells is added only in grid mode.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(
                    new GridSpacingDecoration(this, /*spacing dp*/4.0F)
                );
            }
            recyclerView.setAdapter(adapter);
        }

        // The ad is placed in the layout's ad container once the list is set up.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults
    ) {
        // The wallpaper request resumes setAsWallpaper with the position saved before asking; a
        // denial or an empty result (cancelled request) does nothing.
        switch (requestCode) {
            case CONTEXT_MENU_WALLPAPER_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    setAsWallpaper(selectedItemPosition);
                }
                return;
            }

            default: {
                super.onRequestPermissionsResult(
                        requestCode, permissions, grantResults);
            }
        }
    }
}
