/*
 * Builds server request URLs and image URLs, maps navigation ids to the category strings and
 * numeric id strings sent in requests, and checks network connectivity. The URL getters read two
 * static host fields, pingUrl and imgfetchUrl, which the setters and
 * changePingFetchUrlDueToException overwrite, so every caller shares whichever host was set last.
 * The mapping methods first turn a navigation id into a MainUtil.NavCatGId and then, for
 * sub-categories, turn an index into the matching DbUtil enum before choosing a string.
 * isConnected only inspects the device's active network, while connectionReachable opens a real
 * socket.
 */
package com.talsanor.blouses.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetSocketAddress;
import java.net.Socket;

public class NetworkUtils {
    public static final String TAG = NetworkUtils.class.getSimpleName();

    /**
     * Ping attempt counts and timeouts in milliseconds; of these, only MaxPingConnTimeOut is read
     * in this class, as the default for connectionReachable().
     */
    public static final int MaxPingRequest = 3;
    public static final int MaxPingConnTimeOut = 7000; // in milli seconds
    public static final int MaxBrdCstPingRequest = 2;
    public static final int MaxBrdCstPingConnTimeOut = 3000; // in milli seconds
    public static final long MaxBrdCstPingRWTimeOut = 9000; // in milli seconds
    public static final String sFetchPingPrefID = "FetchPingPrefID";
    public static final String sFetchUrlPrefID = "FetchUrlPrefID";

    public static final int sMaxImgDownloadAppothone = 50;

    /**
     * Base host for ping requests, kept without a trailing slash because every getter appends a
     * path that starts with "/"; it is mutable and shared process-wide.
     */
    private static String pingUrl = "http://ping-host.example";
    /**
     * Base host for image URLs; only setImgFetchUrl changes it, so the short and full image URLs
     * always use the same host.
     */
    private static String imgfetchUrl = "http://media-host.example";


    /**
     * The result depends on the current pingUrl, so a call made after
     * changePingFetchUrlDueToException returns a URL on the other host.
     */
    public static String getAdsPingUrl() {
        return pingUrl + "/adsrequest.php";
    }

    public static String getPromotionPingUrl() {
        return pingUrl + "/promotionrequest.php";
    }

    public static String getMainPingUrl(int navId) {
        String retValue = pingUrl;

        MainUtil.NavCatGId navCatg = MainUtil.getNavIDToCatG(navId);
        switch(navCatg) {
            case D_EARRING:
            case D_NECKLACE:
            case D_RING:
                retValue = pingUrl + "/startearring.php";
                break;
            case D_BLOUSE:
            case D_SAREE:
            case D_LEHENGA:
            case D_KURTI:
                retValue = pingUrl + "/start.php";
                break;
            default:
                retValue = pingUrl;
                break;
        }
        return retValue;
    }

    /**
     * The navId argument is not read; pingUrl becomes the media host whatever id is passed. A
     * later changePingFetchUrlDueToException switches it back to the ping host.
     */
    public static void setPingFetchUrl(int navId) {
        pingUrl = "http://media-host.example";
    }

    /**
     * As with setPingFetchUrl, navId is not read and the image host is set to the same fixed value
     * every time.
     */
    public static void setImgFetchUrl(int navId) {
        imgfetchUrl = "http://media-host.example";
    }

    public static String getShortenImgUrlFormed(String appothoneStr, String id, String picfmt) {
        return imgfetchUrl + "/" + appothoneStr + "_s/" + id + "." + picfmt;
    }

    public static String getFullImgUrlFormed(String appothoneStr, String id, String picfmt) {
        return imgfetchUrl + "/" + appothoneStr + "/" + id + "." + picfmt;
    }

    /**
     * Returns true only when an active network exists and reports itself connected. Any exception,
     * such as one from a null context, is swallowed and yields false. This says nothing about
     * whether a server can actually be reached; connectionReachable checks that.
     */
    public static boolean isConnected(Context context) {
        boolean bConnected = false;
        // check if we have data connection
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getSystemService can return null, so the null check keeps the method returning false
            // instead of failing.
            if (connectivityManager != null) {
                NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
                if (ni != null && ni.isConnected()) {
                    bConnected = true;
                }
            }
        }
        catch (Exception e) {

        }
        return bConnected;
    }

    /**
     * Uses the 7000 ms MaxPingConnTimeOut as the connect timeout.
     */
    public static boolean connectionReachable() {
        return NetworkUtils.connectionReachable(MaxPingConnTimeOut);
    }

    // Tries a plain socket connect to a well-known host within the given time-out (ms)
    public static boolean connectionReachable(int timeOut) {
        // Socket.connect blocks the calling thread for up to timeOut ms. On Android's main thread
        // the network call throws, and the catch below turns that into false, so this must run on
        // a background thread to give a real answer.
        boolean bConnectionSuccess = false;
        try {
            Socket s = new Socket();
            // The host name is resolved when the InetSocketAddress is built, before connect
            // starts, so DNS time is not bounded by timeOut. A timeOut of 0 means connect waits
            // with no limit.
            s.connect(new InetSocketAddress("www.google.com", 80), timeOut);
            // A failed connect throws rather than returning, so reaching this line normally means
            // isConnected() is true; any failure leaves the result false.
            bConnectionSuccess = s.isConnected();
            s.close();
        } catch (Exception e) {
        }
        return bConnectionSuccess;
    }

    /**
     * A request that threw is tried again on the other ping host.
     */
    public static void changePingFetchUrlDueToException() {
        pingUrl = pingUrl.equals("http://ping-host.example") ? "http://media-host.example" : "http://ping-host.example";
    }
    
    /**
     * Maps the navigation category to the main category string sent in request bodies. A category
     * with no case keeps the initial "blouse". The strings must match the server exactly, which is
     * why "earrings" and "rings" are plural while the others are singular.
     */
    public static String getRequestBodyMainFromNavCatg(int navID) {
        String mainCatg = "blouse";
        MainUtil.NavCatGId navCatG = MainUtil.getNavIDToCatG(navID);
        switch(navCatG) {
            case D_BLOUSE:
                mainCatg = "blouse";
                break;
            case D_SAREE:
                mainCatg = "saree";
                break;
            case D_LEHENGA:
                mainCatg = "lehenga";
                break;
            case D_KURTI:
                mainCatg = "kurti";
                break;
            case D_EARRING:
                mainCatg = "earrings";
                break;
            case D_NECKLACE:
                mainCatg = "necklace";
                break;
            case D_RING:
                mainCatg = "rings";
                break;
            default:
                break;
        }
        return mainCatg;
    }

    /**
     * Each category branch turns subCatgIdx into its own DbUtil enum, so the same index means
     * different sub-categories under different navIDs. Every branch overwrites the initial
     * "bridal", so "bridal" comes back only when BRIDAL is actually matched; unmatched cases give
     * "unknown". A null enum from any converter makes its switch throw NullPointerException.
     */
    public static String getRequestBodySubFromNavCatg(int navID, int subCatgIdx) {
        String subCatg = "bridal";
        MainUtil.NavCatGId navCatG = MainUtil.getNavIDToCatG(navID);
        if(navCatG == MainUtil.NavCatGId.D_SAREE) {
            DbUtil.SareeDBCatG sareeCatg = DbUtil.getSareeIntToCatG(subCatgIdx);
            switch (sareeCatg) {
                case BANARSI:
                    subCatg = "banarasi";
                    break;
                case BANDHANI:
                    subCatg = "bandhani";
                    break;
                case BALUCHARI:
                    subCatg = "baluchari";
                    break;
                case BOMKAI:
                    subCatg = "bomkai";
                    break;
                case BRIDAL:
                    subCatg = "bridal";
                    break;
                case CHANDERI:
                    subCatg = "chanderi";
                    break;
                case CHIFFON:
                    subCatg = "chiffon";
                    break;
                case GEORGETT:
                    subCatg = "georgett";
                    break;
                case KAANCHIVARAM:
                    subCatg = "kaanchivaram";
                    break;
                case KALAMKAARI:
                    subCatg = "kalamkaari";
                    break;
                case NETSAREE:
                    subCatg = "netsaree";
                    break;
                // This value is plural ("silksarees"), unlike most others, and has to stay as
                // written to match the request body.
                case SILKSAREE:
                    subCatg = "silksarees";
                    break;
                case PATOLA:
                    subCatg = "patola";
                    break;
                case LEHERIYA:
                    subCatg = "leheriya";
                    break;
                case POCHAMPALLY:
                    subCatg = "pochampally";
                    break;
                case JAMDANI:
                    subCatg = "jamdani";
                    break;
                default:
                    subCatg = "unknown";
                    break;
            }
        }
        else if(navCatG == MainUtil.NavCatGId.D_LEHENGA) {
            DbUtil.LehengaDBCatG lehengaCatg = DbUtil.getLehengaIntToCatG(subCatgIdx);
            switch (lehengaCatg) {
                case BRIDAL:
                    subCatg = "bridal";
                    break;
                case ALINE:
                    subCatg = "aline";
                    break;
                case SHARARACUT:
                    subCatg = "shararacut";
                    break;
                // The lehenga strings mix camelCase ("circularFlared", "fishtailMermaid",
                // "sareeLehenga") with lowercase, and the exact case is what gets sent.
                case CIRCULAR_FLARED:
                    subCatg = "circularFlared";
                    break;
                case FISHTAIL_MERMAID:
                    subCatg = "fishtailMermaid";
                    break;
                case SAREELEHENGA:
                    subCatg = "sareeLehenga";
                    break;
                case DESIGNER_LEHENGA:
                    subCatg = "designer";
                    break;
                case DOUBLEFLARED:
                    subCatg = "doubleflared";
                    break;
                case FRILL:
                    subCatg = "frilllehenga";
                    break;
                case JACKETSTYLE:
                    subCatg = "jacketstyle";
                    break;
                case PANELLED:
                    subCatg = "panelled";
                    break;
                case SATIN:
                    subCatg = "satinlehenga";
                    break;
                default:
                    subCatg = "unknown";
                    break;
            }
        }
        else if(navCatG == MainUtil.NavCatGId.D_BLOUSE) {
            DbUtil.BlouseDBCatG blouseCatg = DbUtil.getBlouseIntToCatG(subCatgIdx);
            switch (blouseCatg) {
                case BACK:
                    subCatg = "back";
                    break;
                case BACKLESS:
                    subCatg = "backless";
                    break;
                case BOAT_NECK:
                    subCatg = "boatneck";
                    break;
                case COLD_SHOULDER:
                    subCatg = "coldshoulder";
                    break;
                case CHINESE_NECK:
                    subCatg = "chineseneck";
                    break;
                case FRONT:
                    subCatg = "front";
                    break;
                case FULL_SLEEVE:
                    subCatg = "fullsleeve";
                    break;
                case HALTER_NECK:
                    subCatg = "halterneck";
                    break;
                case HIGH_NECK:
                    subCatg = "highneck";
                    break;
                case OFF_SHOULDER:
                    subCatg = "offshoulder";
                    break;
                case ROUND_NECK:
                    subCatg = "roundneck";
                    break;
                case SLEEVELESS:
                    subCatg = "sleeveless";
                    break;
                // THREEFOUR_SLEEVE is sent as "sleeve34", not as its enum name.
                case THREEFOUR_SLEEVE:
                    subCatg = "sleeve34";
                    break;
                // "angrakha" and "jacket" are also used for kurti sub-categories, so a sub string
                // alone is ambiguous; it has to be paired with the main category from
                // getRequestBodyMainFromNavCatg.
                case ANGRAKHA_STYLE:
                    subCatg = "angrakha";
                    break;
                case JACKET_STYLE:
                    subCatg = "jacket";
                    break;
                default:
                    subCatg = "unknown";
                    break;
            }
        }
        else if(navCatG == MainUtil.NavCatGId.D_KURTI) {
            DbUtil.KurtiDBCatG kurtiCatg = DbUtil.getKurtiIntToCatG(subCatgIdx);
            switch (kurtiCatg) {
                case ANARKALI:
                    subCatg = "anarkali";
                    break;
                case WEDDING:
                    subCatg = "wedding";
                    break;
                case FLARED:
                    subCatg = "flared";
                    break;
                case INDOWESTERN:
                    subCatg = "indowestern";
                    break;
                case LONGSTRAIGHT:
                    subCatg = "longstraight";
                    break;
                case ANGRAKHA:
                    subCatg = "angrakha";
                    break;
                case KAFTAN:
                    subCatg = "kaftan";
                    break;
                case TAILCUT:
                    subCatg = "tailcut";
                    break;
                case TUNIC:
                    subCatg = "tunic";
                    break;
                case SHIRT:
                    subCatg = "shirt";
                    break;
                case OVERLAY:
                    subCatg = "overlay";
                    break;
                case HIGHLOW:
                    subCatg = "highlow";
                    break;
                case FRONTSLIT:
                    subCatg = "frontslit";
                    break;
                case DENIM:
                    subCatg = "denim";
                    break;
                case JACKET:
                    subCatg = "jacket";
                    break;
                default:
                    subCatg = "unknown";
                    break;
            }
        }
        else if(navCatG == MainUtil.NavCatGId.D_NECKLACE) {
            // Necklace, ring and earring sub-categories follow the same pattern as clothing: index
            // to DbUtil enum, then enum to a fixed lowercase string.
            DbUtil.NecklaceDBCatG necklaceCatg = DbUtil.getNecklaceIntToCatG(subCatgIdx);
            switch(necklaceCatg) {
                case BRIDAL:
                    subCatg = "bridal";
                    break;
                case BIB:
                    subCatg = "bib";
                    break;
                case COLLAR:
                    subCatg = "collar";
                    break;
                case CHOKER:
                    subCatg = "choker";
                    break;
                case THREAD:
                    subCatg = "thread";
                    break;
                case OPERA:
                    subCatg = "opera";
                    break;
                default:
                    subCatg = "unknown";
                    break;
            }
        }
        else if(navCatG == MainUtil.NavCatGId.D_RING) {
            DbUtil.RingDBCatG ringCatg = DbUtil.getRingIntToCatG(subCatgIdx);
            switch(ringCatg) {
                case WEDDING:
                    subCatg = "wedding";
                    break;
                case ENGAGEMENT:
                    subCatg = "engagement";
                    break;
                case BIRTHSTONE:
                    subCatg = "birthstone";
                    break;
                case KNUCKLE:
                    subCatg = "knuckle";
                    break;
                case CAMEO:
                    subCatg = "cameo";
                    break;
                default:
                    subCatg = "unknown";
                    break;
            }
        }
        else if(navCatG == MainUtil.NavCatGId.D_EARRING) {
            DbUtil.EarringDBCatG earringCatg = DbUtil.getEarringIntToCatG(subCatgIdx);
            switch(earringCatg) {
                case STUDS:
                    subCatg = "studs";
                    break;
                case JHUMKA:
                    subCatg = "jhumka";
                    break;
                case HOOP:
                    subCatg = "hoop";
                    break;
                case FEATHER:
                    subCatg = "feather";
                    break;
                case EAR_CUFFS:
                    subCatg = "earcuffs";
                    break;
                case CLUSTER:
                    subCatg = "cluster";
                    break;
                case CHANDBALIS:
                    subCatg = "chandbalis";
                    break;
                case CHANDELIER:
                    subCatg = "chandelier";
                    break;
                default:
                    subCatg = "unknown";
                    break;
            }
        }
        else
            subCatg = "unknown";
        // Navigation categories outside the listed seven fall to the final else and return
        // "unknown".
        return subCatg;
    }

    /**
     * Returns a fixed id string for each of the seven categories, for example "17" for blouse and
     * "1" for saree. Any other category, including an unrecognised navID, returns "-1", so callers
     * should check for that value before using it.
     */
    public static String getAppothoneAppIDFromNavCatg(int navID) {
        String retVal = "-1";
        MainUtil.NavCatGId navCatg = MainUtil.getNavIDToCatG(navID);
        if(navCatg == MainUtil.NavCatGId.D_LEHENGA)
            retVal = "5";
        else if(navCatg == MainUtil.NavCatGId.D_SAREE)
            retVal = "1";
        else if(navCatg == MainUtil.NavCatGId.D_BLOUSE)
            retVal = "17";
        else if(navCatg == MainUtil.NavCatGId.D_KURTI)
            retVal = "16";
        else if(navCatg == MainUtil.NavCatGId.D_RING)
            retVal = "11";
        else if(navCatg == MainUtil.NavCatGId.D_NECKLACE)
            retVal = "13";
        else if(navCatg == MainUtil.NavCatGId.D_EARRING)
            retVal = "12";
        return retVal;
    }
}
