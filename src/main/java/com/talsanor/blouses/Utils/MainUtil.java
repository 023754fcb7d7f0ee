/*
 * Central static helper for a category-based catalogue. It maps navigation ids 0–6 to NavCatGId
 * values, and from there to database helper types, subcategory adapter lists, fragments, titles
 * and per-category keys. The navigation id is the common currency: callers pass an Integer,
 * getNavIDToCatG turns it into an enum, and each method switches on that enum. Ids outside 0–6
 * become D_MAX and get each method's default: an empty list, a null fragment, the app name, false,
 * or an empty key. The class also holds process-wide mutable state: two flag grids indexed
 * [navigation id][subcategory int], and the screen size used to compute grid tile widths. Both
 * grids are sized at class load from getNavCatgToID(D_MAX) and getMaxSubCatg, so those calls and
 * the DbUtil enums they read must work during static initialization.
 */
package com.talsanor.blouses.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.talsanor.blouses.R;
import com.talsanor.blouses.fragments.CommonFragment;
import com.talsanor.blouses.swipe.SavedDesignActivity;

import java.util.ArrayList;
import java.util.List;

public class MainUtil {

    /**
     * Rows are navigation ids 0–6, because getNavCatgToID(D_MAX) is 7. Columns are subcategory
     * ints from 0 up to getMaxSubCatg() minus one. Both sizes are fixed once, when the class
     * loads, so later code can only read and write cells inside that shape.
     */
    private static boolean categoryGridThreadStatus[][] = new boolean[MainUtil.getNavCatgToID(NavCatGId.D_MAX)][getMaxSubCatg()];
    /**
     * Swipe counterpart of the grid flags, with the same shape. Keeping it separate lets a
     * category's grid status and swipe status be set and cleared independently.
     */
    private static boolean categorySwipeThreadStatus[][] = new boolean[MainUtil.getNavCatgToID(NavCatGId.D_MAX)][getMaxSubCatg()];

    static {
        // The bounds repeat the exact calls that sized both arrays, so the nested loops touch
        // every cell once and never step outside either array. For instance, if getMaxSubCatg
        // returned 17, each array would have 7 × 17 = 119 cells.
        for(int i=0;i<MainUtil.getNavCatgToID(NavCatGId.D_MAX);i++) {
            for (int j = 0; j < getMaxSubCatg(); j++) {
                categorySwipeThreadStatus[i][j] = false;
                categoryGridThreadStatus[i][j] = false;
            }
        }
    }


    /**
     * Returns the largest MAX value among the blouse, saree, lehenga and kurti subcategory enums,
     * and that becomes the column count of both flag grids. Each call rebuilds the small array
     * from DbUtil, so the result follows whatever those enums currently define.
     */
    public static int getMaxSubCatg() {
        int [] maxSubCatgVal = {DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.MAX_BLOUSE),
                DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.MAX_SAREE),
                DbUtil.getLehengaCatGToInt(DbUtil.LehengaDBCatG.MAX_LEHENGA),
                DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.MAX_KURTI)};

        // The search starts at -1, below any array index, so the first element always replaces it.
        // For values 16, 17, 13, 16, maxValue goes -1 → 16 → 17 → 17 → 17, and 17 is returned.
        int maxValue = -1;
        for(int i=0;i<maxSubCatgVal.length;i++) {
            if(maxSubCatgVal[i] > maxValue)
                maxValue  = maxSubCatgVal[i];
        }

        return maxValue;
    }

    /**
     * Plain array read with no range check of its own. navCatgId must be 0–6 and dbCatg must be 0
     * to getMaxSubCatg()-1; anything else, including a negative value, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean getGridThreadExecuteStatus(int navCatgId, int dbCatg){
        return categoryGridThreadStatus[navCatgId][dbCatg];
    }

    /**
     * Overwrites one cell. Nothing else in this class changes a flag after the static block, so a
     * flag set to true stays true until a caller sets it back through this method.
     */
    public static void setGridThreadExecuteStatus(int navCatgId, int dbCatg, boolean status) {
        categoryGridThreadStatus[navCatgId][dbCatg] = status;
    }

    /**
     * Same index rules as the grid getter, applied to the separate swipe array.
     */
    public static boolean getSwipeThreadExecuteStatus(int navCatgId, int dbCatg){
        return categorySwipeThreadStatus[navCatgId][dbCatg];
    }

    /**
     * Only the swipe cell changes; the grid flag for the same category pair is left untouched.
     */
    public static void setSwipeThreadExecuteStatus(int navCatgId, int dbCatg, boolean status) {
        categorySwipeThreadStatus[navCatgId][dbCatg] = status;
    }

    /**
     * A value of 0 marks a dimension as not yet known, and the getters below replace it with a
     * default when they read it.
     */
    private static int mScreenX = 0;
    private static int mScreenY = 0;

    /**
     * Storing 0 here looks the same as never calling the setter, so getScreenXSize goes back to
     * its default.
     */
    public static void setScreenXSize(int width) {
        mScreenX = width;
    }

    /**
     * As with the width, 0 makes getScreenYSize return its default again.
     */
    public static void setScreenYSize(int height) {
        mScreenY = height;
    }

    // Falls back to 720 when the width has not been set yet
    public static int getScreenXSize() {
        // Only an exact 0 triggers the default. Any other stored value, including a negative one,
        // is returned unchanged and reaches the tile-width division as is.
        if(mScreenX == 0)
            return 720;
        else
            return mScreenX;
    }

    // Falls back to 1280 when the height has not been set yet
    public static int getScreenYSize() {
        if(mScreenY == 0)
            return 1280;
        else
            return mScreenY;
    }

    /**
     * Serves as the divisor in getCommonGridViewTileWidth, so changing this count changes the tile
     * width in step.
     */
    public static int getCommonGridViewNumColumn() {
        return 3;
    }


    public static int getSavedDesignNumColumn() {
        return 3;
    }

    /**
     * Integer division drops the remainder. The 720 default gives 240, a width of 1080 gives 360,
     * and a width of 1000 gives 333 with 1 left over.
     */
    public static int getCommonGridViewTileWidth() {
        return getScreenXSize()/getCommonGridViewNumColumn();
    }

    /**
     * Same computation for the saved-designs grid. The two tile widths only differ if the two
     * column counts are changed separately.
     */
    public static int getSavedDesignViewTileWidth() {
        return getScreenXSize()/getSavedDesignNumColumn();
    }

    /**
     * These are public and not final, so any class can change them at runtime and every reader
     * sees the new value.
     */
    public static int sSwipeInitiateDownloadCardDiff = 10;
    public static int sSwipeCurrentWindowDiff = 5;

    /**
     * The declaration order does not match the navigation ids. D_LEHENGA is declared before
     * D_KURTI, but getNavCatgToID gives D_KURTI 2 and D_LEHENGA 3, so ordinal() cannot stand in
     * for an id.
     */
    public enum NavCatGId {
        D_BLOUSE,
        D_SAREE,
        D_LEHENGA,
        D_KURTI,
        D_NECKLACE,
        D_EARRING,
        D_RING,
        /**
         * D_MAX maps to id 7, which sizes the rows of the flag grids. It is also what any
         * unrecognised navigation id turns into.
         */
        D_MAX,
    };

    public static final String sEventMssgSuccess = "event_success";
    public static final String sEventMssgFail = "event_fail";
    public static final String sEventMssgNwFail = "event_nw_fail";
    /**
     * These strings are only key names. Producer and consumer must use the same constant, and
     * changing a value changes the key on both sides at once.
     */
    public static final String sNavigIntentEntry = "NavCategory";
    public static final String sSubNavigIntentEntry = "NavSubCategory";
    public static final String sImgPositionEntry = "ImgPosId";
    public static final String sImgUniqIdEntry = "ImgUniqId";
    public static final String sIsGalleryEntry = "IsGalleryEntry";
    public static final String sSwipeEntryPosition = "SwipeEntryPos";
    /**
     * Renaming either value means anything saved under the old name is looked up under a different
     * key from then on.
     */
    public static final String sTermsAcceptprefString = "isAppTermsAccepted";
    public static final String sPopUpPrefString = "is_popup_shpwn";
    /**
     * Identifiers for data events from the database and from the network, one pair each for the
     * grid and swipe views.
     */
    public static final String sGridDBDataEventIdent = "GridDBDataEvent";
    public static final String sGridNWDataEventIdent = "GridNWDataEvent";
    public static final String sSwipeDBDataEventIdent = "SwipeDBDataEvent";
    public static final String sSwipeNWDataEventIdent = "SwipeNWDataEvent";

    /**
     * Builds the tabs as (navigation id, localized label) pairs. The adds run in id order 0
     * through 6, so a tab's position in the list equals its navigation id, and reordering these
     * lines breaks that match.
     */
    public static List<Pair<Integer, String>> getNavigationTabData(Context context) {

        List<Pair<Integer, String>> catgId = new ArrayList<>();
        // A null context gives an empty list instead of failing on getString.
        if(context != null) {
            catgId.add(new Pair(MainUtil.getNavCatgToID(NavCatGId.D_BLOUSE), context.getString(R.string.nav_blouse)));
            catgId.add(new Pair(MainUtil.getNavCatgToID(NavCatGId.D_SAREE), context.getString(R.string.nav_saree)));
            catgId.add(new Pair(MainUtil.getNavCatgToID(NavCatGId.D_KURTI), context.getString(R.string.nav_kurti)));
            catgId.add(new Pair(MainUtil.getNavCatgToID(NavCatGId.D_LEHENGA), context.getString(R.string.nav_lehenga)));
            catgId.add(new Pair(MainUtil.getNavCatgToID(NavCatGId.D_NECKLACE), context.getString(R.string.nav_necklace)));
            catgId.add(new Pair(MainUtil.getNavCatgToID(NavCatGId.D_EARRING), context.getString(R.string.nav_earring)));
            catgId.add(new Pair(MainUtil.getNavCatgToID(NavCatGId.D_RING), context.getString(R.string.nav_ring)));
        }

        return catgId;
    }

    /**
     * Inverse of getNavCatgToID for 0–6; any other value, including 7, returns D_MAX. The switch
     * unboxes navId, so a null argument throws NullPointerException before any case is tested.
     */
    public static NavCatGId getNavIDToCatG(Integer navId) {
        switch(navId) {
            case 0:
                return NavCatGId.D_BLOUSE;
            case 1:
                return NavCatGId.D_SAREE;
            case 2:
                return NavCatGId.D_KURTI;
            case 3:
                return NavCatGId.D_LEHENGA;
            case 4:
                return NavCatGId.D_NECKLACE;
            case 5:
                return NavCatGId.D_EARRING;
            case 6:
                return NavCatGId.D_RING;
            default:
                return  NavCatGId.D_MAX;
        }
    }

    /**
     * Ids come from explicit cases rather than ordinal(), so reordering the enum constants leaves
     * them unchanged. Only D_MAX reaches the default and gets 7; a null catG throws
     * NullPointerException in the switch.
     */
    public static Integer getNavCatgToID(NavCatGId catG) {
        switch(catG) {
            case D_BLOUSE:
                return 0;
            case D_SAREE:
                return 1;
            case D_KURTI:
                return 2;
            case D_LEHENGA:
                return 3;
            case D_NECKLACE:
                return 4;
            case D_EARRING:
                return 5;
            case D_RING:
                return 6;
            default:
                return 7;
        }
    }


    /**
     * Takes the enum, not the id, so a caller holding a navigation id converts it with
     * getNavIDToCatG first. D_MAX, and therefore any unknown id, maps to MAX_HELPER.
     */
    public static DbUtil.DbHelperType getDBHelperTypeFromNavCatG(NavCatGId catG)
    {
        switch (catG){
            case D_BLOUSE:
                return DbUtil.DbHelperType.BLOUSE_DB_HELPER;
            case D_SAREE:
                return DbUtil.DbHelperType.SAREE_DB_HELPER;
            case D_LEHENGA:
                return DbUtil.DbHelperType.LEHENGA_DB_HELPER;
            case D_KURTI:
                return DbUtil.DbHelperType.KURTI_DB_HELPER;
            case D_NECKLACE:
                return DbUtil.DbHelperType.NECKLACE_DB_HELPER;
            case D_EARRING:
                return DbUtil.DbHelperType.EARRING_DB_HELPER;
            case D_RING:
                return DbUtil.DbHelperType.RING_DB_HELPER;
            default:
                return DbUtil.DbHelperType.MAX_HELPER;

        }
    }

    /**
     * Picks the subcategory list for one navigation id. For example, navid 2 becomes D_KURTI and
     * returns the 16 kurti entries. An id outside 0–6 becomes D_MAX, hits the default, and the
     * empty list created below is returned.
     */
    public static List<Pair<Integer, Pair<String, Integer>>>  getNavCategoryAdapterData(Context context, Integer navid) {

        // A null navid throws NullPointerException inside getNavIDToCatG before any list is built.
        NavCatGId catGId  = getNavIDToCatG(navid);
        List<Pair<Integer, Pair<String, Integer>>>  adapterData = new ArrayList<>();
        switch (catGId) {
            case D_BLOUSE:
                adapterData = getBlouseAdapterData(context);
                break;
            case D_SAREE:
                adapterData = getSareeAdapterData(context);
                break;
            case D_LEHENGA:
                adapterData = getLehengaAdapterData(context);
                break;
            case D_KURTI:
                adapterData = getKurtiAdapterData(context);
                break;
            case D_NECKLACE:
                adapterData = getNecklaceAdapterData(context);
                break;
            case D_EARRING:
                adapterData = getEarringAdapterData(context);
                break;
            case D_RING:
                adapterData = getRingAdapterData(context);
                break;
            default:
                break;
        }

        return adapterData;

    }


    /**
     * Each entry is (subcategory int from getBlouseCatGToInt, (label, mipmap icon resource id)).
     * List order is display order: 16 entries with UNLIMITED first. Every call builds a new
     * ArrayList, so a caller may modify the result without affecting later calls. Labels are
     * fetched with the flag false, whereas getTitleString asks DbUtil for these same strings with
     * true.
     */
    public static List<Pair<Integer, Pair<String, Integer>>> getBlouseAdapterData (Context context) {

        List<Pair<Integer, Pair<String, Integer>>> adapterData = new ArrayList<>();

        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.UNLIMITED),
                 new Pair<>(DbUtil.getBlouseCatGString(context, DbUtil.BlouseDBCatG.UNLIMITED, false),R.mipmap.blouseunlimited)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.BACK),
                new Pair<>(DbUtil.getBlouseCatGString(context, DbUtil.BlouseDBCatG.BACK, false),R.mipmap.blouseback)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.FRONT),
                new Pair<>(DbUtil.getBlouseCatGString(context, DbUtil.BlouseDBCatG.FRONT, false),R.mipmap.blousefront)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.BACKLESS),
                new Pair<>(DbUtil.getBlouseCatGString(context, DbUtil.BlouseDBCatG.BACKLESS, false),R.mipmap.blousebackless)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.SLEEVELESS),
                new Pair<>(DbUtil.getBlouseCatGString(context, DbUtil.BlouseDBCatG.SLEEVELESS, false),R.mipmap.blousesleeveless)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.THREEFOUR_SLEEVE),
                new Pair<>(DbUtil.getBlouseCatGString(context, DbUtil.BlouseDBCatG.THREEFOUR_SLEEVE, false),R.mipmap.sleeve34)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.FULL_SLEEVE),
                new Pair<>(DbUtil.getBlouseCatGString(context, DbUtil.BlouseDBCatG.FULL_SLEEVE, false),R.mipmap.blousefullsleeve)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.HIGH_NECK),
                new Pair<>(DbUtil.getBlouseCatGString(context, DbUtil.BlouseDBCatG.HIGH_NECK, false),R.mipmap.blousehighneck)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.OFF_SHOULDER),
                new Pair<>(DbUtil.getBlouseCatGString(context, DbUtil.BlouseDBCatG.OFF_SHOULDER, false),R.mipmap.blouseoffshoulder)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.BOAT_NECK),
                new Pair<>(DbUtil.getBlouseCatGString(context, DbUtil.BlouseDBCatG.BOAT_NECK, false),R.mipmap.blouseboatneck)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.COLD_SHOULDER),
                new Pair<>(DbUtil.getBlouseCatGString(context, DbUtil.BlouseDBCatG.COLD_SHOULDER, false),R.mipmap.blousecoldshoulder)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.HALTER_NECK),
                new Pair<>(DbUtil.getBlouseCatGString(context, DbUtil.BlouseDBCatG.HALTER_NECK, false),R.mipmap.blousehalterneck)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.ROUND_NECK),
                new Pair<>(DbUtil.getBlouseCatGString(context, DbUtil.BlouseDBCatG.ROUND_NECK, false),R.mipmap.blouseroundneck)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.CHINESE_NECK),
                new Pair<>(DbUtil.getBlouseCatGString(context, DbUtil.BlouseDBCatG.CHINESE_NECK, false),R.mipmap.blousechineseneck)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.JACKET_STYLE),
                new Pair<>(DbUtil.getBlouseCatGString(context, DbUtil.BlouseDBCatG.JACKET_STYLE, false),R.mipmap.blousejacketstyle)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getBlouseCatGToInt(DbUtil.BlouseDBCatG.ANGRAKHA_STYLE),
                new Pair<>(DbUtil.getBlouseCatGString(context, DbUtil.BlouseDBCatG.ANGRAKHA_STYLE, false),R.mipmap.blouseangrakhastyle)));


        return adapterData;
    }


    /**
     * Saree counterpart with 17 entries, UNLIMITED first. Each key comes from getSareeCatGToInt
     * rather than from the entry's position, so the adapter must read the int from the pair and
     * not use the list index.
     */
    public static List<Pair<Integer, Pair<String, Integer>>> getSareeAdapterData(Context context) {

        List<Pair<Integer, Pair<String, Integer>>> adapterData = new ArrayList<>();

        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.UNLIMITED),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.UNLIMITED, false),R.mipmap.sareeunlimited)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.BANARSI),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.BANARSI, false),R.mipmap.sareebanarsi)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.BRIDAL),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.BRIDAL, false),R.mipmap.sareebridal)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.CHIFFON),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.CHIFFON, false),R.mipmap.sareechiffon)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.GEORGETT),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.GEORGETT, false),R.mipmap.sareegeorgett)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.KAANCHIVARAM),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.KAANCHIVARAM, false),R.mipmap.sareekaanchi)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.NETSAREE),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.NETSAREE, false),R.mipmap.sareenet)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.SILKSAREE),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.SILKSAREE, false),R.mipmap.sareesilk)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.KALAMKAARI),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.KALAMKAARI, false),R.mipmap.sareekalamkaari)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.CHANDERI),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.CHANDERI, false),R.mipmap.sareechanderi)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.LEHERIYA),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.LEHERIYA, false),R.mipmap.sareeleheriya)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.PATOLA),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.PATOLA, false),R.mipmap.sareepatola)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.BALUCHARI),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.BALUCHARI, false),R.mipmap.sareebaluchari)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.BANDHANI),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.BANDHANI, false),R.mipmap.sareebandhani)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.BOMKAI),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.BOMKAI, false),R.mipmap.sareebomkai)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.JAMDANI),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.JAMDANI, false),R.mipmap.sareejamdani)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getSareeCatGToInt(DbUtil.SareeDBCatG.POCHAMPALLY),
                new Pair<>(DbUtil.getSareeCatGString(context, DbUtil.SareeDBCatG.POCHAMPALLY, false),R.mipmap.sareepochampally)));


        return adapterData;
    }

    /**
     * Lehenga entries use the LehengaDBCatG enum.
     */
    public static List<Pair<Integer, Pair<String, Integer>>> getLehengaAdapterData(Context context) {

        // Builds 13 entries in the same nested-pair shape, with UNLIMITED first and a new list on
        // every call.
        List<Pair<Integer, Pair<String, Integer>>> adapterData = new ArrayList<>();
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getLehengaCatGToInt(DbUtil.LehengaDBCatG.UNLIMITED),
                new Pair<>(DbUtil.getLehengaCatGString(context, DbUtil.LehengaDBCatG.UNLIMITED, false),R.mipmap.lehengaunlimited)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getLehengaCatGToInt(DbUtil.LehengaDBCatG.ALINE),
                new Pair<>(DbUtil.getLehengaCatGString(context, DbUtil.LehengaDBCatG.ALINE, false),R.mipmap.lehengaaline)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getLehengaCatGToInt(DbUtil.LehengaDBCatG.BRIDAL),
                new Pair<>(DbUtil.getLehengaCatGString(context, DbUtil.LehengaDBCatG.BRIDAL, false),R.mipmap.lehengabridal)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getLehengaCatGToInt(DbUtil.LehengaDBCatG.CIRCULAR_FLARED),
                new Pair<>(DbUtil.getLehengaCatGString(context, DbUtil.LehengaDBCatG.CIRCULAR_FLARED, false),R.mipmap.lehengacircular)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getLehengaCatGToInt(DbUtil.LehengaDBCatG.DESIGNER_LEHENGA),
                new Pair<>(DbUtil.getLehengaCatGString(context, DbUtil.LehengaDBCatG.DESIGNER_LEHENGA, false),R.mipmap.lehengadesigner)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getLehengaCatGToInt(DbUtil.LehengaDBCatG.FISHTAIL_MERMAID),
                new Pair<>(DbUtil.getLehengaCatGString(context, DbUtil.LehengaDBCatG.FISHTAIL_MERMAID, false),R.mipmap.lehengafishtail)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getLehengaCatGToInt(DbUtil.LehengaDBCatG.SAREELEHENGA),
                new Pair<>(DbUtil.getLehengaCatGString(context, DbUtil.LehengaDBCatG.SAREELEHENGA, false),R.mipmap.lehengasaree)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getLehengaCatGToInt(DbUtil.LehengaDBCatG.SHARARACUT),
                new Pair<>(DbUtil.getLehengaCatGString(context, DbUtil.LehengaDBCatG.SHARARACUT, false),R.mipmap.lehengasharara)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getLehengaCatGToInt(DbUtil.LehengaDBCatG.PANELLED),
                new Pair<>(DbUtil.getLehengaCatGString(context, DbUtil.LehengaDBCatG.PANELLED, false),R.mipmap.lehengapanelled)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getLehengaCatGToInt(DbUtil.LehengaDBCatG.JACKETSTYLE),
                new Pair<>(DbUtil.getLehengaCatGString(context, DbUtil.LehengaDBCatG.JACKETSTYLE, false),R.mipmap.lehengajacketstyle)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getLehengaCatGToInt(DbUtil.LehengaDBCatG.SATIN),
                new Pair<>(DbUtil.getLehengaCatGString(context, DbUtil.LehengaDBCatG.SATIN, false),R.mipmap.lehengasatin)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getLehengaCatGToInt(DbUtil.LehengaDBCatG.FRILL),
                new Pair<>(DbUtil.getLehengaCatGString(context, DbUtil.LehengaDBCatG.FRILL, false),R.mipmap.lehengafrill)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getLehengaCatGToInt(DbUtil.LehengaDBCatG.DOUBLEFLARED),
                new Pair<>(DbUtil.getLehengaCatGString(context, DbUtil.LehengaDBCatG.DOUBLEFLARED, false),R.mipmap.lehengadoubleflared)));

        return adapterData;
    }

    /**
     * 16 entries with UNLIMITED first. The keys come from getKurtiCatGToInt, the same encoding
     * that isUnlimitedCategory and getTitleString decode with getKurtiIntToCatG.
     */
    public static List<Pair<Integer, Pair<String, Integer>>> getKurtiAdapterData(Context context ) {

        List<Pair<Integer, Pair<String, Integer>>> adapterData = new ArrayList<>();
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.UNLIMITED),
                new Pair<>(DbUtil.getKurtiCatGString(context, DbUtil.KurtiDBCatG.UNLIMITED, false),R.mipmap.multiplekurti)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.ANARKALI),
                new Pair<>(DbUtil.getKurtiCatGString(context, DbUtil.KurtiDBCatG.ANARKALI, false),R.mipmap.anarkali)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.WEDDING),
                new Pair<>(DbUtil.getKurtiCatGString(context, DbUtil.KurtiDBCatG.WEDDING, false),R.mipmap.wedding)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.FLARED),
                new Pair<>(DbUtil.getKurtiCatGString(context, DbUtil.KurtiDBCatG.FLARED, false),R.mipmap.flared)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.INDOWESTERN),
                new Pair<>(DbUtil.getKurtiCatGString(context, DbUtil.KurtiDBCatG.INDOWESTERN, false),R.mipmap.indowestern)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.LONGSTRAIGHT),
                new Pair<>(DbUtil.getKurtiCatGString(context, DbUtil.KurtiDBCatG.LONGSTRAIGHT, false),R.mipmap.longstraight)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.ANGRAKHA),
                new Pair<>(DbUtil.getKurtiCatGString(context, DbUtil.KurtiDBCatG.ANGRAKHA, false),R.mipmap.angrakha)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.KAFTAN),
                new Pair<>(DbUtil.getKurtiCatGString(context, DbUtil.KurtiDBCatG.KAFTAN, false),R.mipmap.kaftan)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.TAILCUT),
                new Pair<>(DbUtil.getKurtiCatGString(context, DbUtil.KurtiDBCatG.TAILCUT, false),R.mipmap.tailcut)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.TUNIC),
                new Pair<>(DbUtil.getKurtiCatGString(context, DbUtil.KurtiDBCatG.TUNIC, false),R.mipmap.tunic)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.SHIRT),
                new Pair<>(DbUtil.getKurtiCatGString(context, DbUtil.KurtiDBCatG.SHIRT, false),R.mipmap.shirtkurti)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.OVERLAY),
                new Pair<>(DbUtil.getKurtiCatGString(context, DbUtil.KurtiDBCatG.OVERLAY, false),R.mipmap.overlay)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.HIGHLOW),
                new Pair<>(DbUtil.getKurtiCatGString(context, DbUtil.KurtiDBCatG.HIGHLOW, false),R.mipmap.highlow)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.FRONTSLIT),
                new Pair<>(DbUtil.getKurtiCatGString(context, DbUtil.KurtiDBCatG.FRONTSLIT, false),R.mipmap.frontslit)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.DENIM),
                new Pair<>(DbUtil.getKurtiCatGString(context, DbUtil.KurtiDBCatG.DENIM, false),R.mipmap.denim)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getKurtiCatGToInt(DbUtil.KurtiDBCatG.JACKET),
                new Pair<>(DbUtil.getKurtiCatGString(context, DbUtil.KurtiDBCatG.JACKET, false),R.mipmap.jacket)));

        return adapterData;
    }


    /**
     * Earring list of 9 entries, built fresh on each call and led by UNLIMITED.
     */
    public static List<Pair<Integer, Pair<String, Integer>>> getEarringAdapterData(Context context) {

        List<Pair<Integer, Pair<String, Integer>>> adapterData = new ArrayList<>();
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getEarringCatGToInt(DbUtil.EarringDBCatG.UNLIMITED),
                new Pair<>(DbUtil.getEarringCatGString(context, DbUtil.EarringDBCatG.UNLIMITED, false),R.mipmap.earringunlimited)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getEarringCatGToInt(DbUtil.EarringDBCatG.JHUMKA),
                new Pair<>(DbUtil.getEarringCatGString(context, DbUtil.EarringDBCatG.JHUMKA, false),R.mipmap.earringsjhumka)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getEarringCatGToInt(DbUtil.EarringDBCatG.STUDS),
                new Pair<>(DbUtil.getEarringCatGString(context, DbUtil.EarringDBCatG.STUDS, false),R.mipmap.earringsstudds)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getEarringCatGToInt(DbUtil.EarringDBCatG.CHANDBALIS),
                new Pair<>(DbUtil.getEarringCatGString(context, DbUtil.EarringDBCatG.CHANDBALIS, false),R.mipmap.earringschandbalis)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getEarringCatGToInt(DbUtil.EarringDBCatG.HOOP),
                new Pair<>(DbUtil.getEarringCatGString(context, DbUtil.EarringDBCatG.HOOP, false),R.mipmap.earringshoop)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getEarringCatGToInt(DbUtil.EarringDBCatG.EAR_CUFFS),
                new Pair<>(DbUtil.getEarringCatGString(context, DbUtil.EarringDBCatG.EAR_CUFFS, false),R.mipmap.earringsearcuffs)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getEarringCatGToInt(DbUtil.EarringDBCatG.CHANDELIER),
                new Pair<>(DbUtil.getEarringCatGString(context, DbUtil.EarringDBCatG.CHANDELIER, false),R.mipmap.earringschandelier)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getEarringCatGToInt(DbUtil.EarringDBCatG.CLUSTER),
                new Pair<>(DbUtil.getEarringCatGString(context, DbUtil.EarringDBCatG.CLUSTER, false),R.mipmap.earringscluster)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getEarringCatGToInt(DbUtil.EarringDBCatG.FEATHER),
                new Pair<>(DbUtil.getEarringCatGString(context, DbUtil.EarringDBCatG.FEATHER, false),R.mipmap.earringsfeather)));

        return adapterData;
    }

    /**
     * Necklace list of 7 entries, built fresh on each call and led by UNLIMITED.
     */
    public static List<Pair<Integer, Pair<String, Integer>>> getNecklaceAdapterData(Context context) {

        List<Pair<Integer, Pair<String, Integer>>> adapterData = new ArrayList<>();
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getNecklaceCatGToInt(DbUtil.NecklaceDBCatG.UNLIMITED),
                new Pair<>(DbUtil.getNecklaceCatGString(context, DbUtil.NecklaceDBCatG.UNLIMITED, false),R.mipmap.necklaceunlimited)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getNecklaceCatGToInt(DbUtil.NecklaceDBCatG.BRIDAL),
                new Pair<>(DbUtil.getNecklaceCatGString(context, DbUtil.NecklaceDBCatG.BRIDAL, false),R.mipmap.necklacebridal)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getNecklaceCatGToInt(DbUtil.NecklaceDBCatG.BIB),
                new Pair<>(DbUtil.getNecklaceCatGString(context, DbUtil.NecklaceDBCatG.BIB, false),R.mipmap.necklacebib)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getNecklaceCatGToInt(DbUtil.NecklaceDBCatG.CHOKER),
                new Pair<>(DbUtil.getNecklaceCatGString(context, DbUtil.NecklaceDBCatG.CHOKER, false),R.mipmap.necklacechoker)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getNecklaceCatGToInt(DbUtil.NecklaceDBCatG.OPERA),
                new Pair<>(DbUtil.getNecklaceCatGString(context, DbUtil.NecklaceDBCatG.OPERA, false),R.mipmap.necklaceopera)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getNecklaceCatGToInt(DbUtil.NecklaceDBCatG.THREAD),
                new Pair<>(DbUtil.getNecklaceCatGString(context, DbUtil.NecklaceDBCatG.THREAD, false),R.mipmap.necklacethread)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getNecklaceCatGToInt(DbUtil.NecklaceDBCatG.COLLAR),
                new Pair<>(DbUtil.getNecklaceCatGString(context, DbUtil.NecklaceDBCatG.COLLAR, false),R.mipmap.necklacecollar)));

        return adapterData;
    }

    /**
     * Ring list of 6 entries, the shortest of the seven, again led by UNLIMITED.
     */
    public static List<Pair<Integer, Pair<String, Integer>>> getRingAdapterData(Context context) {

        List<Pair<Integer, Pair<String, Integer>>> adapterData = new ArrayList<>();
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getRingCatGToInt(DbUtil.RingDBCatG.UNLIMITED),
                new Pair<>(DbUtil.getRingCatGString(context, DbUtil.RingDBCatG.UNLIMITED, false),R.mipmap.ringsunlimited)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getRingCatGToInt(DbUtil.RingDBCatG.WEDDING),
                new Pair<>(DbUtil.getRingCatGString(context, DbUtil.RingDBCatG.WEDDING, false),R.mipmap.ringwedding)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getRingCatGToInt(DbUtil.RingDBCatG.ENGAGEMENT),
                new Pair<>(DbUtil.getRingCatGString(context, DbUtil.RingDBCatG.ENGAGEMENT, false),R.mipmap.ringengagement)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getRingCatGToInt(DbUtil.RingDBCatG.KNUCKLE),
                new Pair<>(DbUtil.getRingCatGString(context, DbUtil.RingDBCatG.KNUCKLE, false),R.mipmap.ringknuckle)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getRingCatGToInt(DbUtil.RingDBCatG.BIRTHSTONE),
                new Pair<>(DbUtil.getRingCatGString(context, DbUtil.RingDBCatG.BIRTHSTONE, false),R.mipmap.ringbirthstone)));
        adapterData.add(new Pair<Integer, Pair<String, Integer>>(DbUtil.getRingCatGToInt(DbUtil.RingDBCatG.CAMEO),
                new Pair<>(DbUtil.getRingCatGString(context, DbUtil.RingDBCatG.CAMEO, false),R.mipmap.ringcameo)));

        return adapterData;
    }

    /**
     * Each known category gets a CommonFragment built with the same first argument, 2, and the
     * category's own id. For navid 0–6 the second argument therefore equals navid; for example, 3
     * → D_LEHENGA → newInstance(2, 3).
     */
    public static Fragment getFragment(Context context, Integer navid) {

        NavCatGId catGId  = getNavIDToCatG(navid);

        if(catGId == NavCatGId.D_SAREE)
            return CommonFragment.newInstance(2,MainUtil.getNavCatgToID(MainUtil.NavCatGId.D_SAREE));
        else if(catGId == NavCatGId.D_BLOUSE)
            return CommonFragment.newInstance(2,MainUtil.getNavCatgToID(MainUtil.NavCatGId.D_BLOUSE));
        else if(catGId == NavCatGId.D_LEHENGA)
            return CommonFragment.newInstance(2,MainUtil.getNavCatgToID(MainUtil.NavCatGId.D_LEHENGA));
        else if(catGId == NavCatGId.D_KURTI)
            return CommonFragment.newInstance(2,MainUtil.getNavCatgToID(MainUtil.NavCatGId.D_KURTI));
        else if(catGId == NavCatGId.D_NECKLACE)
            return CommonFragment.newInstance(2,MainUtil.getNavCatgToID(MainUtil.NavCatGId.D_NECKLACE));
        else if(catGId == NavCatGId.D_EARRING)
            return CommonFragment.newInstance(2,MainUtil.getNavCatgToID(MainUtil.NavCatGId.D_EARRING));
        else if(catGId == NavCatGId.D_RING)
            return CommonFragment.newInstance(2,MainUtil.getNavCatgToID(MainUtil.NavCatGId.D_RING));

        // Reached only when navid is outside 0–6 and became D_MAX, so callers receive null and
        // must handle it.
        return null;
    }

    /**
     * The uri is used as a package name and passed to getPackageInfo, whose returned info is
     * discarded; only whether the lookup throws matters.
     */
    public static boolean appInstalledOrNot(Context context,String uri) {

        PackageManager pm = context.getPackageManager();

        // Starts true and is cleared only by NameNotFoundException, so a lookup that returns
        // normally reports the package as installed. Any other exception propagates to the caller.
        boolean installed = true;
        try {

            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);

        } catch (PackageManager.NameNotFoundException e) {

            installed = false;
        }

        return installed;
    }

    public static void launchSavedItemGallery(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such as
        // an application context. setFlags replaces any flags already on the intent rather than
        // adding to them.
        Intent i = new Intent(context, SavedDesignActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static String getTitleString(Context context, Integer navId, Integer subCatgId) {

        // The app name is the fallback title. D_MAX has no case below, so an unknown navId leaves
        // it in place.
        String titleString = context.getString(R.string.app_name);
        MainUtil.NavCatGId catGId = getNavIDToCatG(navId);
        // Each branch decodes subCatgId with its own category's IntToCatG before asking for the
        // label. For example, navId 1 with a saree subcategory int goes through getSareeIntToCatG
        // and then getSareeCatGString(..., true).
        switch(catGId) {
            case D_BLOUSE:
                titleString = DbUtil.getBlouseCatGString(context,DbUtil.getBlouseIntToCatG(subCatgId), true);
                break;
            case D_SAREE:
                titleString = DbUtil.getSareeCatGString(context,DbUtil.getSareeIntToCatG(subCatgId), true);
                break;
            case D_KURTI:
                titleString = DbUtil.getKurtiCatGString(context,DbUtil.getKurtiIntToCatG(subCatgId), true);
                break;
            case D_LEHENGA:
                titleString = DbUtil.getLehengaCatGString(context,DbUtil.getLehengaIntToCatG(subCatgId), true);
                break;
            case D_NECKLACE:
                titleString = DbUtil.getNecklaceCatGString(context,DbUtil.getNecklaceIntToCatG(subCatgId), true);
                break;
            case D_EARRING:
                titleString = DbUtil.getEarringCatGString(context,DbUtil.getEarringIntToCatG(subCatgId), true);
                break;
            case D_RING:
                titleString = DbUtil.getRingCatGString(context,DbUtil.getRingIntToCatG(subCatgId), true);
                break;
        }


        return titleString;
    }

    /**
     * True only when subCat decodes to the UNLIMITED constant of navCat's own enum. The same int
     * can name different subcategories in different categories, which is why each branch uses its
     * own decoder. An unknown navCat matches no case and leaves the initial false.
     */
    public static boolean isUnlimitedCategory(Integer navCat, Integer subCat) {

        boolean isUnlimited = false;
        MainUtil.NavCatGId catGId = getNavIDToCatG(navCat);
        switch(catGId) {
            case D_BLOUSE:
                isUnlimited = (DbUtil.getBlouseIntToCatG(subCat) == DbUtil.BlouseDBCatG.UNLIMITED);
                break;
            case D_SAREE:
                isUnlimited = (DbUtil.getSareeIntToCatG(subCat) == DbUtil.SareeDBCatG.UNLIMITED);
                break;
            case D_KURTI:
                isUnlimited = (DbUtil.getKurtiIntToCatG(subCat) == DbUtil.KurtiDBCatG.UNLIMITED);
                break;
            case D_LEHENGA:
                isUnlimited = (DbUtil.getLehengaIntToCatG(subCat) == DbUtil.LehengaDBCatG.UNLIMITED);
                break;
            case D_NECKLACE:
                isUnlimited = (DbUtil.getNecklaceIntToCatG(subCat) == DbUtil.NecklaceDBCatG.UNLIMITED);
                break;
            case D_EARRING:
                isUnlimited = (DbUtil.getEarringIntToCatG(subCat) == DbUtil.EarringDBCatG.UNLIMITED);
                break;
            case D_RING:
                isUnlimited = (DbUtil.getRingIntToCatG(subCat) == DbUtil.RingDBCatG.UNLIMITED);
                break;
        }

        return isUnlimited;
    }

    /**
     * Returns a fixed per-category key, such as "saree_unlimited" for navCat 1. Changing a literal
     * changes the key that every caller of this method uses.
     */
    public static String getUnlimitedSwipePreferenceString(Integer navCat) {

        // An id outside 0–6 becomes D_MAX and matches no case, so this initial value is what gets
        // returned.
        String prefMapKey = "";
        MainUtil.NavCatGId navCatId = getNavIDToCatG(navCat);
        switch(navCatId) {
            case D_BLOUSE:
                prefMapKey = "blouse_unlimited";
                break;
            case D_SAREE:
                prefMapKey = "saree_unlimited";
                break;
            case D_KURTI:
                prefMapKey = "kurti_unlimited";
                break;
            case D_LEHENGA:
                prefMapKey = "lehenga_unlimited";
                break;
            case D_NECKLACE:
                prefMapKey = "necklace_unlimited";
                break;
            case D_EARRING:
                prefMapKey = "earring_unlimited";
                break;
            case D_RING:
                prefMapKey = "ring_unlimited";
                break;
        }

        return prefMapKey;
    }



}
