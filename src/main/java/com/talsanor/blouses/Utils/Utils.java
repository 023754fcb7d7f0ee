/*
 * Static helpers for an Android app that keeps its files under the external files directory,
 * decodes and crops images, converts bitmaps to and from Base64 text, and checks permissions,
 * packages and running services. init replaces the default folder names with string resources and
 * then builds the folder tree, so it should run before any path-building helper; otherwise those
 * helpers use the field defaults. Most file helpers build paths as external files dir / FolderName
 * / name. tryMyTurn relies on the lock and token files that CreateAppFolderIfNotExist seeds inside
 * the FolderName_All subfolder.
 */
package com.talsanor.blouses.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import androidx.core.app.ActivityCompat;

import com.talsanor.blouses.R;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.List;
import java.util.UUID;

public class Utils{
    public static final String TAG = Utils.class.getName();
    public static final int REQUEST_PERMISSION_CODE = 1404;
    /**
     * Defaults only; init overwrites both folder names from resources, and every path helper reads
     * the current values at call time.
     */
    public static String FolderName_All = "BlouseDesignsAll";
    public static String FolderName = "BlouseDesigns";
    /**
     * Names of the token and lock files that CreateAppFolderIfNotExist creates under
     * FolderName/FolderName_All and tryMyTurn uses.
     */
    public static String TokenFileName = "share";
    public static String LockFileName = "lock";
    /**
     * Union of the permissions the two check methods test; checkStoragePermissions covers the
     * storage, wallpaper and vibrate entries, checkInternetPermissions covers the network entries.
     */
    public static String [] PERMISSIONS_REQUESTED = new String [] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.VIBRATE,
            Manifest.permission.SET_WALLPAPER,
            Manifest.permission.SET_WALLPAPER_HINTS
    };


    /**
     * Loads the folder names from resources and creates the required folders
     * in the application's external files directory.
     *
     * @param context context used for resources and the external files directory
     * @return true when the application folders are available.
     */
    public static boolean init(Context context) {



        FolderName = context.getResources().getString(R.string.app_dir);
        FolderName_All = context.getResources().getString(R.string.app_dir_all);
        return CreateAppFolderIfNotExist(context);

    }


    public static String getUniqueId() {
        // A random UUID has 36 characters including four hyphens; stripping non-alphanumerics
        // leaves 32 hex characters, usable directly in file names.
        return UUID.randomUUID().toString().replaceAll("[^A-Za-z0-9]", "");
    }

    /**
     * Creates FolderName, its cache subfolder and its FolderName_All subfolder, then seeds the
     * token file with "0" and the lock file with "0" plus a line break, leaving existing files
     * untouched. Returns false when external storage is not mounted.
     */
    public static boolean CreateAppFolderIfNotExist(Context context) {
        boolean success = false;
        // Only MEDIA_MOUNTED counts as writable; read-only or removed media skip all creation and
        // return false.
        boolean externalStorageWriteable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (externalStorageWriteable) {
            success = true;
            String path = context.getExternalFilesDir(null).getAbsolutePath();
            File file = new File(path + File.separator + FolderName);
            if (!file.exists()) {
                success = file.mkdirs();
            }

            File cache = new File(path + File.separator + FolderName + File.separator + "cache");
            // Later steps overwrite the earlier mkdirs result, so once the cache folder or
            // FolderName_All exists the method reports true.
            if (cache.exists() || cache.mkdirs())
                success = true;

            File appall = new File(path + File.separator + FolderName + File.separator + FolderName_All);
            if (!appall.exists()) {
                appall.mkdirs();
            } else {
                success = true;
            }
            if(appall.exists())
            {
                success = true;
                File tokenFile = new File(path + File.separator + FolderName + File.separator + FolderName_All+ File.separator+ TokenFileName);
                if(!tokenFile.exists()) {
                    try {
                        // Append mode on a file that does not exist just creates it; write
                        // failures are swallowed and the method still returns true.
                        PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(tokenFile, true)));
                        out.print("0");
                        out.close();
                    } catch (IOException e) {
                    }
                }
                tokenFile = new File(path + File.separator + FolderName + File.separator + FolderName_All+ File.separator+ LockFileName);
                if(!tokenFile.exists()) {
                    try {
                        PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(tokenFile, true)));
                        out.println("0");
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return success;
    }

    /**
     * Returns a power-of-two sample size for BitmapFactory from the bounds already in options; 1
     * when the image already fits inside reqWidth by reqHeight.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean fullSize) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Half of the raw height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // fullSize mode halves both sides until the image is smaller than the request,
            // stopping early once one side falls to its requested size or below. Example: 4000
            // wide, 3000 high, request 1080 wide, 1920 high gives 2000 by 1500, so the size
            // becomes 2 and 1500 <= 1920 ends the loop.
            if (fullSize) {

                inSampleSize = 1;
                while (true) {
                    height >>= 1;
                    width >>= 1;
                    // Stops before doubling when the halved image is well below the request.
                    // Example: 1000 wide, 2000 high, request 1080 by 1920 halves to 500 by 1000;
                    // the smaller gap, 580, is at least 0.4 × 1080 = 432, so 1 is returned.
                    if (height < reqHeight && width < reqWidth) {
                        int heightFinal = reqHeight - height;
                        int  widthFinal = reqWidth - width;
                        int finalSize = heightFinal > widthFinal ? widthFinal : heightFinal;
                        if (finalSize >= reqWidth * 0.4)
                            break;
                    }
                    inSampleSize = inSampleSize << 1;
                    if (height <= reqHeight || width <= reqWidth)
                        break;

                }
            } else {

                // Largest power of two that keeps both halved dimensions
                // above the requested height and width.
                while (true) {
                    // Same 4000 by 3000 image against 1080 by 1920: halfHeight 1500 is not above
                    // 1920, so the size stays 1.
                    if (halfHeight / inSampleSize > reqHeight
                            && halfWidth / inSampleSize > reqWidth) {
                        inSampleSize *= 2;
                    } else break;
                }
            }

        }
        return inSampleSize;
    }

    /**
     * Centre-crops the bitmap to the aspect ratio of btmPreWidth by btmPreHeight and scales it to
     * exactly that size. Returns null for a zero target dimension, a null bitmap or a failed crop
     * or scale.
     */
    public static Bitmap getAutoSetBitmap(Bitmap bitmap, int btmPreWidth, int btmPreHeight) {

        Bitmap resultBitmap = null;
        if (btmPreWidth != 0 && btmPreHeight != 0 && bitmap != null) {//if view width and height are non-zero

            int bitmapWidth = bitmap.getWidth();      //Get bitmap width
            int bitmapHeight = bitmap.getHeight();    //Get bitmap height
            int computedX = 0;
            int computedY = 0;
            int croppedImageWidth = bitmapWidth;
            int croppedImageHeight = bitmapHeight;

            float tenthPreferedWidth = (float) btmPreWidth / 10; //1/10 of the preferred width
            float tenthpreferedHeight = (float) btmPreHeight / 10; //1/10 of the preferred height

            // Each factor says how many tenths of the target side fit into the image side;
            // comparing them compares the aspect ratios. Example: a 1000 by 500 image for 200 by
            // 200 gives 50 against 25, so the image is wider than the target.
            float tenthImageWidth = (float) bitmapWidth / tenthPreferedWidth;  // get the factor of image width by first converting into tenth preferred
            float tenthImageHeight = (float) bitmapHeight / tenthpreferedHeight; // get the factor of image Height by first converting into tenth preferred

            if (tenthImageWidth > tenthImageHeight) {//Image is wide and needs to be crop horizontally

                // Continuing the example, the crop width is 25 × 20 = 500 and computedX is (1000 −
                // 500) / 2 = 250, so a 500 by 500 centre square is taken and then scaled to 200 by
                // 200.
                croppedImageWidth = (int) (tenthImageHeight * tenthPreferedWidth);
                computedX = (bitmapWidth - croppedImageWidth) / 2;
                if (computedX < 0) computedX = 0;

            } else {//Image is tall and needs to be crop vertically
                croppedImageHeight = (int) (tenthImageWidth * tenthpreferedHeight);
                computedY = (bitmapHeight - croppedImageHeight) / 2;
                if (computedY < 0) computedY = 0;
            }
            try {
                // get the cropped Bitmap from given bitmap
                Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, computedX, computedY, croppedImageWidth, croppedImageHeight);
                // resizing the croppedBitmap with the preferred Width and Height
                resultBitmap = Bitmap.createScaledBitmap(croppedBitmap, btmPreWidth, btmPreHeight, false);

            } catch (Exception e) {
            }
        }
        return resultBitmap;
    }


    //load image
    public static Bitmap decodeSampledBitmapFromPath(String imageFile, int imgReqWidth, int imgReqHeight) {
        // Defaults to centre-crop and scale to the requested size, using the plain power-of-two
        // sampling rather than the fullSize loop.
        return decodeSampledBitmapFromPath(imageFile, imgReqWidth, imgReqHeight, true, false);
    }

    //load image
    public static Bitmap decodeSampledBitmapFromPath(String imageFile, int imgReqWidth, int imgReqHeight, boolean autoSet, boolean fullSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image bounds; calculateInSampleSize needs outWidth and
        // outHeight before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile, options);
        options.inSampleSize = calculateInSampleSize(options, imgReqWidth, imgReqHeight, fullSize);
        options.inJustDecodeBounds = false;
        // With autoSet the subsampled bitmap is further cropped and scaled to exactly imgReqWidth
        // by imgReqHeight; a file that cannot be decoded yields null either way.
        if (!autoSet) return BitmapFactory.decodeFile(imageFile, options);
        return getAutoSetBitmap(BitmapFactory.decodeFile(imageFile, options), imgReqWidth, imgReqHeight);
    }

    //read the whole stream into a string, line breaks dropped
    public static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        // readLine drops the line terminators, so "a\nb" becomes "ab"; the stream is closed only
        // after it is read to the end without error.
        while ((line = reader.readLine()) != null)
            sb.append(line);
        is.close();
        return sb.toString();
    }

    public static boolean SaveBytesInFolderImp(Context context, String fName, byte[] bytes, String ext) {
        OutputStream bos = null;
        try {
            // Without a usable extension the name is used as is; with one, "x" and "png" become
            // FolderName/x.png.
            String sPath = (ext != null) && !ext.isEmpty() ?
                    context.getExternalFilesDir(null).getAbsolutePath() + File.separator + FolderName + File.separator + fName + "." + ext
                    : context.getExternalFilesDir(null).getAbsolutePath() + File.separator + FolderName + File.separator + fName;
            File myImageFile = new File(sPath);
            // save bytes into the app folder
            bos = new BufferedOutputStream(new FileOutputStream(myImageFile));
            int writeLen = bytes.length;
            bos.write(bytes, 0, writeLen);
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Closes the stream on the failure path as well, so a failed write releases the file
            // before false is returned.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return false;
        }
        return true;
    }

    public static boolean IsFileExist(Context context, String dir, String filename) {
        String path = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + dir + File.separator + filename;
        File file = new File(path);
        if (file.exists())
            return true;
        return false; //default case
    }


    public static boolean IsFileExist(Context context, String filename) {
        // Looks only in FolderName under the external files directory.
        return IsFileExist(context, FolderName, filename);
    }

    public static String getFileContent(Context context, String dir, String filename) {
        String path = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + dir + File.separator + filename;
        return getFileContent(new File(path));
    }

    /**
     * Returns the whole file as a string using the platform default charset, or "" when the file
     * is null or missing.
     */
    public static String getFileContent(File source) {
        String result = "";
        if (source != null && source.exists()) {
            try {
                InputStream inputStream;
                try {
                    inputStream = new FileInputStream(source);
                    // The buffer is sized from the file length at this moment; if the file
                    // shrinks, read returns −1, the loop stops and the unread tail stays as zero
                    // bytes.
                    int length = (int) source.length();
                    byte[] bytes = new byte[length];
                    // Read in the bytes
                    int offset = 0;
                    int numRead = 0;
                    while (offset < bytes.length
                            && (numRead = inputStream.read(bytes, offset, bytes.length - offset)) >= 0) {
                        offset += numRead;
                    }
                    result = new String(bytes);
                } catch (FileNotFoundException e1) {
                    return result;
                }
                try {
                    inputStream.close();
                } catch (FileNotFoundException e) {
                    return result;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            return result;//return empty always
        }
        return result;
    }

    public static void AppendToLogFile(Context context, StringBuffer data) {
        // Appends one line per call, creating the file inside FolderName when it is absent; I/O
        // errors are dropped.
        String path = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + FolderName + File.separator + "appo..";
        try {
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(path, true)));
            out.println(data.toString());
            out.close();
        } catch (IOException e) {
        }
    }

    public static String getStringFromTimeStamp(long timestamp) {
        String timeFormat = "yyyy-MM-dd HH:mm:ss"; // format
        // SimpleDateFormat uses the device's default locale and time zone, so the same timestamp
        // can print differently on other devices.
        String textFormat = new java.text.SimpleDateFormat(timeFormat).format(new java.util.Date(timestamp));
        return textFormat;
    }

    public static String getDateStringFromTimeStamp(long timestamp) {
        String timeFormat = "yyyy-MM-dd"; // format
        String textFormat = new java.text.SimpleDateFormat(timeFormat).format(new java.util.Date(timestamp));
        return textFormat;
    }

    /**
     * Writes a JPEG at quality 100 into FolderName, overwriting any file of that name. The stream
     * is opened before the null check, so a null bitmap still leaves an empty file and returns
     * false.
     */
    public static boolean SaveImgInFolderFull(Context context, Bitmap btm, String filename) {
        try {
            File myImageFile = new File(context.getExternalFilesDir(null).getAbsolutePath() + File.separator + FolderName + File.separator + filename);
            // save image into the app folder
            FileOutputStream fos = new FileOutputStream(myImageFile);
            if (null != btm)
                btm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            else {
                fos.close();
                return false;
            }
            fos.close();
            return true;
        } catch (IOException e) {
        }
        return false;
    }

    public static String getStringFromBitmap(Bitmap bitmapPicture) {
        /*
         * This functions converts Bitmap picture to a string which can be
         * JSONified.
         * */
        final int COMPRESSION_QUALITY = 100;
        String encodedImage;
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect; Base64.DEFAULT output contains line
        // breaks, which getBitmapFromString decodes with the same flag.
        bitmapPicture.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY,
                byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encodedImage;
    }

    public static Bitmap getBitmapFromString(String jsonString) {
        /*
         * This Function converts the String back to Bitmap.
         * */
        byte[] decodedString = Base64.decode(jsonString, Base64.DEFAULT);
        // Returns null when the decoded bytes are not an image; malformed Base64 makes
        // Base64.decode throw IllegalArgumentException instead.
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }

    public static boolean IsPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which is mapped
            // to false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkStoragePermissions(Activity activity) {
        int readPerm, writePerm, wallPermInfo, wallHintsPerm, vibratePerm;
        // Checks in a fixed order and returns false at the first permission not granted, so only a
        // fully granted set returns true.
        writePerm = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePerm != PackageManager.PERMISSION_GRANTED)
            return false;
        readPerm = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (readPerm != PackageManager.PERMISSION_GRANTED)
            return false;
        wallPermInfo = ActivityCompat.checkSelfPermission(activity, Manifest.permission.SET_WALLPAPER);
        if (wallPermInfo != PackageManager.PERMISSION_GRANTED)
            return false;
        wallHintsPerm = ActivityCompat.checkSelfPermission(activity, Manifest.permission.SET_WALLPAPER_HINTS);
        if (wallHintsPerm != PackageManager.PERMISSION_GRANTED)
            return false;
        vibratePerm = ActivityCompat.checkSelfPermission(activity, Manifest.permission.VIBRATE);
        if (vibratePerm != PackageManager.PERMISSION_GRANTED)
            return false;
        return true;

    }

    public static boolean checkInternetPermissions(Activity activity) {
        int networkStatePerm, internetPerm;
        internetPerm = ActivityCompat.checkSelfPermission(activity, Manifest.permission.INTERNET);
        if (internetPerm != PackageManager.PERMISSION_GRANTED)
            return false;
        networkStatePerm = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE);
        if (networkStatePerm != PackageManager.PERMISSION_GRANTED)
            return false;
        return true;

    }

    /**
     * Locks the shared lock file and, when the token file holds a different id,
     * writes deviceId into it. Returns true only when the token was taken over.
     */
    public static boolean tryMyTurn(Context context, String deviceId) {
        // A random pause of 0 to 999 ms spreads out callers that start at the same time before
        // they race for the lock.
        int randomDelay = (int) (Math.random() * 1000);
        try {
            Thread.sleep(randomDelay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        boolean success = false;
        String lockFName = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + FolderName + File.separator + FolderName_All+ File.separator+ LockFileName;
        String lockTokenFName = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + FolderName + File.separator + FolderName_All+ File.separator+ TokenFileName;

        File file = new File(lockFName);
        if (file.exists()) {
            // Opening a FileOutputStream truncates the lock file; the file serves only as the
            // target of the channel lock, and a missing lock file returns false without trying.
            try (FileOutputStream outPutFileStream = new FileOutputStream(file)) {

                FileChannel channel = outPutFileStream.getChannel();
                // tryLock returns null at once when another process holds the lock, and the method
                // then returns false instead of waiting.
                FileLock lock = channel.tryLock();
                if (lock != null) {
                    try {
                        File tokenfile = new File(lockTokenFName);
                        String tokenId = getFileContent(tokenfile);
                        tokenId = tokenId.trim();
                        // Only a differing stored id lets this device take the turn; if the token
                        // already holds deviceId, success stays false. The initial "0" seeded by
                        // CreateAppFolderIfNotExist lets the first caller win.
                        if(!tokenId.equals(deviceId))
                        {
                            try {
                                // Append set to false overwrites the previous id completely, so
                                // the file holds exactly one id.
                                PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(tokenfile, false)));
                                out.print(deviceId);
                                out.close();
                                success = true;
                            } catch (IOException e) {
                                success = true;
                                e.printStackTrace();
                            }
                            catch(Exception e){
                                success = true;
                            }
                        }

                    } catch (Exception e) {
                    }
                    // The lock is released only after the token is written, so a competing caller
                    // cannot read a half-written id through this lock.
                    lock.release();
                    channel.close();
                    outPutFileStream.close();

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        } else
            success = false;

        return success;
    }

    /**
     * Same lookup as IsPackageInstalled: true when the package manager knows the name, false on
     * any exception.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isServiceRunning(String serviceClassName,  Context context){
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            // Matches the fully qualified class name of each running service against
            // serviceClassName.
            if (serviceClassName.equals(runningServiceInfo.service.getClassName())){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns R.mipmap.img23 for every value of whichCode.
     */
    public  static int getResourceCode(int whichCode)
    {
        int resourceId = R.mipmap.img23;
        return resourceId;
    }
}
