/*
 * Shows a grid of photo thumbnails stored as app assets, and lets the user open a photo, share it
 * or set it as wallpaper. onCreate sizes the thumbnails from the display and gives that size to
 * PhotoIndexAdapter. Its view holders forward taps to onItemClick and build the long-press menu.
 * The chosen menu item reaches onContextItemSelected with the photo's position as its item id.
 * Setting a wallpaper may first wait for storage permission through onRequestPermissionsResult,
 * then copies the asset to public storage with exportPhoto and offers it through a system chooser;
 * wallpaperPending decides whether WallpaperReceiver shows a success toast.
 */
package com.zalmetia.komentar.lucu.terbaru;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
 * Activity that is also the item click listener given to its own adapter, so thumbnail taps come
 * back to onItemClick here.
 */
public class Gallery145355 extends AndromoActivity implements OnItemClickListener {

    PhotoIndexAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Set to 2 just before a storage permission request; the rationale dialog's OK button passes
     * this value, and onRequestPermissionsResult handles code 2.
     */
    int permissionRequestCode;

    /**
     * Remembers the tapped position across the asynchronous permission request, so
     * onRequestPermissionsResult can set the wallpaper for the same photo.
     */
    private int pendingItemId;

    int adSessionId = -1;

    private int selectedIndex = -1;

    /**
     * True only between the start of a direct WallpaperManager write and the next
     * wallpaper-changed broadcast or a write failure. The chooser route never sets it, so changes
     * made there bring no toast from this activity.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; being final, both calls use the same
     * instance.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Both are computed once in onCreate from the display size before the adapter is built.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid layout with spacing; 0 or any other value selects a vertical list.
     */
    private int layoutType = 1;

    private Uri exportPhoto(int photoIndex, boolean exportForWallpaper) {
        File outputFile = null;
        final String photoPathString = getPhotoPath(photoIndex);

        Uri resultUri = null;

        do {
            if (photoPathString == "") {
                break;
            }
            Uri photoUri = Uri.parse(photoPathString);
            if (photoUri == null) {
                break;
            }

            // For an asset path ending in ".../cat.png", the last segment is "cat.png" and the
            // extension part below is ".png".
            final String photoPathFilenamePart = photoUri.getLastPathSegment();
            String photoPathExtensionPart =
                    photoPathFilenamePart.substring(photoPathFilenamePart.lastIndexOf("."));
            String fileName;
            String fileExt;
            // A wallpaper export always uses the base name "wallpaper" with the asset's extension,
            // so the file is wallpaper.png, then wallpaper1.png and so on.
            if (exportForWallpaper == true) {
                fileName = "wallpaper";
                if (photoPathFilenamePart != null && !"".equals(photoPathFilenamePart)) {
                    fileExt = photoPathFilenamePart.substring(photoPathFilenamePart.lastIndexOf("."));
                } else {
                    fileExt = ".jpg";
                }
            } else {
                if (photoPathFilenamePart != null && !"".equals(photoPathFilenamePart)) {
                    fileName = photoPathFilenamePart;
                    fileExt = photoPathExtensionPart;
                } else {
                    fileName = "image";
                    fileExt = ".jpg";
                }
            }
            File picturesFolder;
            // getExternalStoragePublicDirectory exists from API 8. Older versions build the same
            // Pictures path by hand under the storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                picturesFolder = new File(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES),
                        File.separator + "Zalmetia Komentar");
            } else {
                picturesFolder = new File(
                        Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                                + File.separator + "Zalmetia Komentar");
            }
            // Creates the folder and any missing parents on the first export.
            if (!picturesFolder.exists()) {
                picturesFolder.mkdirs();
            }
            String fileUriString = picturesFolder.getAbsolutePath();

            if (fileUriString != null) {
                // Picks a name not yet present in the folder, so an earlier export is never
                // overwritten.
                fileUriString = uniqueFileUri(fileUriString, fileName, fileExt);
            }

            if (fileUriString != null) {
                resultUri = Uri.parse(fileUriString);
                if (resultUri != null) {
                    outputFile = new File(resultUri.getPath());
                }
            }

            if (outputFile == null) {
                break;
            }

            try {
                // openFd needs the asset stored uncompressed in the APK; otherwise it throws an
                // IOException, which is reported below.
                AssetFileDescriptor photo = getResources().getAssets().openFd(photoPathString);
                copyAssetToFile(photo, outputFile);
                // Asks the media scanner to index the new file. setAsWallpaper does not rely on
                // this and inserts a MediaStore row itself when none is found.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri));
            } catch (IOException ex) {
                // On a failed copy, the partly written file is deleted and the user sees the
                // failure toast.
                ex.printStackTrace();
                outputFile.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        } while (false);

        return resultUri;
    }

    private static String uniqueFileUri(String absoluteFolderName, String fileNameBase,
                                        String fileNameSuffix) {
        String uniqueName = fileNameBase + fileNameSuffix;
        File file = new File(absoluteFolderName, uniqueName);
        int attempt = 0;
        while (file.exists()) {
            attempt++;
            uniqueName = fileNameBase + attempt + fileNameSuffix;
            file = new File(absoluteFolderName, uniqueName);
        }

        return "file://" + absoluteFolderName + File.separator + uniqueName;
    }

    /**
     * Streams the asset into the destination in 8 KB chunks through buffered streams. Every
     * IOException is logged and rethrown, so the caller can delete the file and report the
     * failure.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor,
                                        File destinationFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int read;
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Maps a position to an asset-relative path under the gallery folder, using the photo_files
     * array, or returns "" when that entry is empty. photoIndex must be a valid index into that
     * array.
     */
    private String getPhotoPath(int photoIndex) {
        Resources resources = getResources();
        String[] photoFileNames = resources.getStringArray(R.array.Gallery145355_photo_files);
        if (!"".equals(photoFileNames[photoIndex])) {
            return "Gallery145355/" + "gallery_781676_697570_145355" + "/"
                    + photoFileNames[photoIndex];
        } else {
            return "";
        }
    }

    /**
     * Evaluated once when the class loads. It gates the wallpaper menu entry, the context menu
     * listener and setAsWallpaper.
     */
    private static boolean canSetWallpaper = !AppUtils.isWallpaperDisabled();

    /**
     * On API 9 and up, or when WallpaperHelper.useChooser() is true, it exports a copy, finds or
     * creates its MediaStore row and offers it to other apps through an ACTION_ATTACH_DATA
     * chooser. Otherwise it writes the asset stream directly with WallpaperManager.
     */
    private void setAsWallpaper(int photoIndex) {
        do {
            if (canSetWallpaper == false) {
                break;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
                if (canSetWallpaper == false) {
                    break;
                }

                final String photoPathString = getPhotoPath(photoIndex);
                if (photoPathString == "") {
                    break;
                }

                // canSetWallpaper is true at this point, so the copy is exported under the
                // "wallpaper" base name.
                Uri fileUri = exportPhoto(photoIndex, canSetWallpaper);
                File wallpaperFile = new File(fileUri.getPath());
                String wallpaperPath = wallpaperFile.getAbsolutePath();

                ContentResolver resolver = getContentResolver();
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Looks up an existing MediaStore row whose DATA column equals the exported file's
                // absolute path.
                Cursor cursor =
                        resolver.query(uri, new String[] { MediaStore.Images.ImageColumns._ID },
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[] {
                                        wallpaperPath
                                }, null);
                Uri contentUri = null;
                if (cursor != null && cursor.moveToFirst()) {
                    // The content Uri is built from the row id; for id 42 it is
                    // EXTERNAL_CONTENT_URI followed by "/42".
                    int id = cursor.getInt(cursor
                            .getColumnIndex(MediaStore.MediaColumns._ID));
                    contentUri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            String.valueOf(id));
                } else {
                    // The media scan may not have indexed the new file yet, so a row is inserted
                    // directly, but only if the export actually produced the file.
                    if (wallpaperFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.ImageColumns.DATA, wallpaperPath);
                        contentUri =
                                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        values);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }

                if (contentUri != null) {

                    // Let the system offer the apps that can use the image as wallpaper.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the app picked in the chooser open the content Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // Reached when no activity can handle the chooser; WallpaperHelper's
                        // fallback takes precedence over writing the wallpaper here.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.applyFallback(this);
                        } else {
                            // No app handles the chooser: set the wallpaper directly.
                            try {
                                if (photoPathString != "") {
                                    try {
                                        // The flag is raised before setStream, so the
                                        // wallpaper-changed broadcast that follows the write finds
                                        // it set. The stream is closed in finally whether or not
                                        // the write succeeds.
                                        wallpaperPending = true;
                                        InputStream input =
                                                getResources().getAssets().open(photoPathString);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(input);
                                        } finally {
                                            input.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        // Cleared on failure so a later, unrelated wallpaper
                                        // change shows no success toast.
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG
                                        ).show();
                                    }
                                }
                            } catch (NullPointerException conditionalEx) {
                                // do not set the wallpaper
                            }
                        }
                    }
                }
            } else {
                // Path for older versions when the chooser is not used: the asset is written as
                // wallpaper directly, with no export or MediaStore step.
                if (canSetWallpaper == false) {
                    break;
                }
                final String photoPathString = getPhotoPath(photoIndex);
                if (photoPathString != "") {
                    try {
                        wallpaperPending = true;
                        InputStream input = getResources().getAssets().open(photoPathString);
                        try {
                            WallpaperManager.getInstance(this).setStream(input);
                        } finally {
                            input.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        } while (false);
    }

    /**
     * Inner class, so it reads and clears the activity's flag. It shows the success toast at most
     * once per pending write, and ignores broadcasts while no write is pending.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending == true) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Gates the share menu entry and getShareIntent; nothing in this class changes it.
     */
    private static boolean canShare = true;

    /**
     * Supplies one thumbnail per entry of the photo_index_files array, loading each through
     * ImageCache. Each view holder is built with the thumbnail size and click listener given to
     * the constructor.
     */
    public static final class PhotoIndexAdapter
            extends RecyclerView.Adapter
            {

        private ImageCache imageCache = null;

        private final LayoutInflater inflater;

        private int thumbnailSize;

        /**
         * Thumbnails come from photo_index_files, while getPhotoPath reads photo_files. The
         * context menu uses the adapter position as the photo index, so both arrays must list
         * photos in the same order.
         */
        int photoFilesArrayId = R.array.Gallery145355_photo_index_files;

        Resources resources;
        String[] photoFiles;

        public PhotoIndexAdapter(
                Context context, int thumbnailSize, OnItemClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.listener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (viewHolder != null) {
                if (viewHolder.thumbnail != null) {
                    // The thumbnail path is stored as the view's tag before the cache lookup, and
                    // the load task is handed to the cache. The tag is cleared only when the cache
                    // returned a drawable at once.
                    String file = "Gallery145355" + "/" +
                            "gallery_781676_697570_145355" +
                            "/" + photoFiles[position];
                    ImageLoadTask task = new ImageLoadTask(viewHolder.thumbnail, file);
                    viewHolder.thumbnail.setTag(file);
                    BitmapDrawable image = imageCache.loadDrawable(file, task);
                    if (image != null) {
                        viewHolder.thumbnail.setImageDrawable(image);
                        viewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(convertView, thumbnailSize, this.listener);
        }

        private OnItemClickListener listener;

        /**
         * Sizes each thumbnail as a square of thumbnailSize pixels. It registers the long-press
         * menu only when it would contain at least one entry.
         */
        public static final class PhotoViewHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private OnItemClickListener listener;

            public PhotoViewHolder(View itemView, int thumbnailSize, OnItemClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            thumbnailSize, thumbnailSize);
                    this.thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // This can be RecyclerView.NO_POSITION while the holder is not bound; it is
                    // passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(
                    ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, and the group id picks the action: 1 for
                // wallpaper, 3 for share, both matched in onContextItemSelected.
                int position = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           final String[] permissions, int[] grantResults) {
        // Code 2 is the storage permission request started from the wallpaper menu entry; other
        // codes go to the superclass.
        switch (requestCode) {
            case 2: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, set the wallpaper that was requested earlier
                    setAsWallpaper(pendingItemId);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery145355_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * One static checker is shared by every instance of this activity.
     */
    private static AndromoActivity.ParentChecker parentChecker =
            new AndromoActivity.ParentChecker();

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Item ids carry the adapter position and group ids the action. Group 2 is consumed with no
     * action, and unknown groups or unbound positions go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        final int position = item.getItemId();
        // NO_POSITION comes from an unbound holder; such items are left to the superclass.
        if (position != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        permissionRequestCode = 2;
                        pendingItemId = position;
                        // Without write permission, the wallpaper waits for
                        // onRequestPermissionsResult, after a rationale dialog when the system
                        // asks for one. With the permission already granted, it is set at once.
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                // Show an expanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                String msg =
                                        getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener onClickListener =
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialogInterface, int i) {
                                                switch (i) {
                                                    case DialogInterface.BUTTON_NEGATIVE:
                                                        // cancel;
                                                        break;
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        // permissionRequestCode is 2 here, the code
                                                        // onRequestPermissionsResult checks for.
                                                        ActivityCompat.requestPermissions(
                                                                Gallery145355.this,
                                                                new String[] {
                                                                        Manifest
                                                                                .permission
                                                                                .WRITE_EXTERNAL_STORAGE
                                                                },
                                                                permissionRequestCode);
                                                        break;
                                                }
                                            }
                                        };

                                AlertDialog alert = new AlertDialog.Builder(this)
                                        .setMessage(msg)
                                        .setPositiveButton(android.R.string.ok, onClickListener)
                                        .setNegativeButton(android.R.string.cancel, onClickListener)
                                        .create();
                                alert.show();
                            } else {

                                // No explanation needed, we can request the permission.

                                ActivityCompat.requestPermissions(
                                        this,
                                        new String[] {
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        },
                                        2);
                            }
                        } else {

                            setAsWallpaper(position);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (canShare) {
                        Intent intent = getShareIntent(position);
                        if (intent != null) {
                            shareImage(intent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    private Intent getShareIntent(int photoIndex) {
        Intent chooserIntent = null;
        do {
            if (canShare == false) {
                break;
            }
            Intent shareIntent;
            shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            String photoPathString = getPhotoPath(photoIndex);
            if (photoPathString == "") {
                break;
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    Uri.parse("content://com.zalmetia.komentar.lucu.terbaru.provider.FileAssetProvider"
                            + "/" + photoPathString));
            chooserIntent = Intent
                    .createChooser(shareIntent, getString(R.string.share_using));
        } while (false);
        return chooserIntent;
    }

    private void shareImage(Intent shareIntent) {
        if (shareIntent != null) {
            startActivity(shareIntent);
        }
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens the detail activity for the tapped position, loading its class by name. If that class
     * cannot be found the tap does nothing. CLEAR_TOP reuses an existing instance on the back
     * stack.
     */
    @Override
    public final void onItemClick(int position) {
        String className = "com.zalmetia.komentar.lucu.terbaru.Gallery145355_Content";
        try {
            Class<?> cls = Class.forName(className);
            Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }

    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before anything else that could set a wallpaper, so no
        // broadcast for this activity's write is missed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        // -1 means the ad session id has not been fetched yet.
        if (adSessionId == -1) {
            adSessionId = AdSessionHelper.getSessionId(this);
        }

        setToolbarTitle(R.string.Gallery145355_activity_title);

        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            // Worked example: on a 1080x1920 display the starting size is min(360, 640) = 360 and
            // there are 1080/360 = 3 columns. On 1920x1080 it is min(640, 360) = 360, and 1920/360
            // gives 5 columns.
            final int initialSize = Math.min(display.getWidth() / 3,
                    display.getHeight() / 3);
            columnCount = display.getWidth() / initialSize;
            // Rounds the column count up when the width is not an exact multiple: 1920/360.0 =
            // 5.33 gives 6 columns, so thumbnails are never wider than the starting size.
            if (columnCount < (double) display.getWidth() / initialSize) {
                columnCount++;
            }

            // Thumbnails fill the width exactly up to integer rounding: 1920/6 = 320 pixels, or
            // 1080/3 = 360.
            thumbnailSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoIndexAdapter(this, thumbnailSize, this);

            // Spacing is added only to the grid layout, not to the list layout.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // The ad is loaded into the content ad layout after the grid is set up.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }
}
