/*
 * Converts between three forms of a product category for each garment and jewellery kind: the
 * category enum, a small integer code, and a localized label read from string resources through a
 * Context. For each kind, a CatGToInt method and an IntToCatG method form an inverse pair, so a
 * constant turned into its code and back comes out unchanged, with UNLIMITED as 0 and the MAX_
 * sentinel as the highest code. A second group maps a DbHelperType to its database helper,
 * releases that helper, or maps it to a MainUtil navigation id. Every method is static, and the
 * class holds no mutable fields.
 */
package com.talsanor.blouses.Utils;

import android.content.Context;

import com.talsanor.blouses.R;
import com.talsanor.blouses.db.BaseDBHelper;
import com.talsanor.blouses.db.BlouseDBHelper;
import com.talsanor.blouses.db.EarringDBHelper;
import com.talsanor.blouses.db.KurtiDBHelper;
import com.talsanor.blouses.db.LehengaDBHelper;
import com.talsanor.blouses.db.NecklaceDBHelper;
import com.talsanor.blouses.db.RingDBHelper;
import com.talsanor.blouses.db.SareeDBHelper;
import com.talsanor.blouses.db.SavedDBHelper;

public class DbUtil {

    /**
     * A static final String initialised with a literal is a compile-time constant, so classes that
     * read it get the text copied in when they are compiled; after changing it, recompile those
     * callers as well.
     */
    public static final String UnlimitedCatgFolderName = "Unlimited";

    /**
     * Selects which database helper getDBHelperObject returns, which one FreeHelperObject
     * releases, and which navigation id getNavIDFromDBType reports. The switches in those methods
     * match constants by name, not by position, so the declaration order here does not affect
     * them.
     */
    public static enum DbHelperType {
        BLOUSE_DB_HELPER,
        SAREE_DB_HELPER,
        LEHENGA_DB_HELPER,
        SAVED_DB_HELPER,
        KURTI_DB_HELPER,
        EARRING_DB_HELPER,
        NECKLACE_DB_HELPER,
        RING_DB_HELPER,
        /**
         * Sentinel with no case in any switch below: getDBHelperObject returns null for it,
         * FreeHelperObject does nothing, and getNavIDFromDBType returns D_MAX.
         */
        MAX_HELPER
    }

    /**
     * Blouse categories. The integer codes in getBlouseCatGToInt are written out by hand, but each
     * equals the constant's position here, from UNLIMITED at 0 to MAX_BLOUSE at 16; a new constant
     * needs a case in the string, to-int and from-int methods, or it falls through to their
     * defaults.
     */
    public enum BlouseDBCatG {
        UNLIMITED,
        BACK,
        FRONT,
        BACKLESS,
        SLEEVELESS,
        THREEFOUR_SLEEVE,
        FULL_SLEEVE,
        HIGH_NECK,
        OFF_SHOULDER,
        BOAT_NECK,
        COLD_SHOULDER,
        HALTER_NECK,
        ROUND_NECK,
        CHINESE_NECK,
        JACKET_STYLE,
        ANGRAKHA_STYLE,
        /**
         * Upper bound marker: it has a code (16) and a reverse mapping, but getBlouseCatGString
         * has no case for it and returns an empty string.
         */
        MAX_BLOUSE
    }

    /**
     * Saree categories, coded 0 for UNLIMITED up to 17 for MAX_SAREE, in declaration order;
     * getSareeCatGToInt and getSareeIntToCatG must be edited together when a constant is added or
     * moved.
     */
    public enum SareeDBCatG {
        UNLIMITED,
        BANARSI,
        BRIDAL,
        CHIFFON,
        GEORGETT,
        KAANCHIVARAM,
        NETSAREE,
        SILKSAREE,
        KALAMKAARI,
        CHANDERI,
        LEHERIYA,
        PATOLA,
        BALUCHARI,
        BANDHANI,
        BOMKAI,
        JAMDANI,
        POCHAMPALLY,
        MAX_SAREE
    }

    /**
     * Lehenga categories, coded 0 for UNLIMITED through 13 for MAX_LEHENGA. The explicit codes
     * follow declaration order, so reordering constants here without editing both conversion
     * switches would change nothing in the codes but would break that correspondence.
     */
    public enum LehengaDBCatG {
        UNLIMITED,
        ALINE,
        BRIDAL,
        CIRCULAR_FLARED,
        DESIGNER_LEHENGA,
        FISHTAIL_MERMAID,
        SAREELEHENGA,
        DOUBLEFLARED,
        FRILL,
        JACKETSTYLE,
        PANELLED,
        SATIN,
        SHARARACUT,
        MAX_LEHENGA
    }

    /**
     * Kurti categories, coded 0 for UNLIMITED through 16 for MAX_KURTI in declaration order.
     */
    public enum KurtiDBCatG {
        UNLIMITED,
        ANARKALI,
        WEDDING,
        FLARED,
        INDOWESTERN,
        LONGSTRAIGHT,
        ANGRAKHA,
        KAFTAN,
        TAILCUT,
        TUNIC,
        SHIRT,
        OVERLAY,
        HIGHLOW,
        FRONTSLIT,
        DENIM,
        JACKET,
        MAX_KURTI
    }

    /**
     * Earring categories, coded 0 for UNLIMITED through 9 for MAX_EARRING in declaration order.
     */
    public enum EarringDBCatG {
        UNLIMITED,
        JHUMKA,
        STUDS,
        HOOP,
        CHANDELIER,
        EAR_CUFFS,
        CHANDBALIS,
        FEATHER,
        CLUSTER,
        MAX_EARRING
    }

    /**
     * Necklace categories, coded 0 for UNLIMITED through 7 for MAX_NECKLACE in declaration order.
     */
    public enum NecklaceDBCatG {
        UNLIMITED,
        OPERA,
        THREAD,
        CHOKER,
        COLLAR,
        BRIDAL,
        BIB,
        MAX_NECKLACE
    }

    /**
     * Ring categories, coded 0 for UNLIMITED through 6 for MAX_RING in declaration order.
     */
    public enum RingDBCatG {
        UNLIMITED,
        WEDDING,
        ENGAGEMENT,
        KNUCKLE,
        BIRTHSTONE,
        CAMEO,
        MAX_RING
    }

    /**
     * Returns the display label for an earring category. Only UNLIMITED looks at shorten: false
     * gives the label shared by all kinds, true gives the earring-specific short one. MAX_EARRING
     * has no case and yields an empty string, and a null catg throws NullPointerException when the
     * switch reads it.
     */
    public static String getEarringCatGString(Context cntxt, EarringDBCatG catg, boolean shorten) {
        String catName = "";
        switch (catg) {
            // Two labels for the same category: the shared all-kinds text when shorten is false,
            // the earring-specific text when it is true.
            case UNLIMITED: {
                if (shorten == false) {
                    catName = cntxt.getString(R.string.all_catg_unlimited);
                } else {
                    catName = cntxt.getString(R.string.earring_shorten_unlimited);
                }
            }
            break;

            case JHUMKA: {
                catName = cntxt.getString(R.string.earring_jhumka);
            }
            break;

            case STUDS: {
                catName = cntxt.getString(R.string.earring_studs);
            }
            break;

            case HOOP: {
                catName = cntxt.getString(R.string.earring_hoop);
            }
            break;

            case CHANDELIER: {
                catName = cntxt.getString(R.string.earring_chandelier);
            }
            break;

            case EAR_CUFFS: {
                catName = cntxt.getString(R.string.earring_earcuffs);
            }
            break;

            case CHANDBALIS: {
                catName = cntxt.getString(R.string.earring_chandbalis);
            }
            break;

            case FEATHER: {
                catName = cntxt.getString(R.string.earring_feather);
            }
            break;

            case CLUSTER: {
                catName = cntxt.getString(R.string.earring_cluster);
            }
            break;
        }
        // Still empty here only for MAX_EARRING, the one constant without a case.
        return catName;
    }

    /**
     * Returns the stored integer code of an earring category. UNLIMITED has no case and keeps the
     * initial 0; for example JHUMKA gives 1 and MAX_EARRING gives 9. getEarringIntToCatG reverses
     * every value this returns.
     */
    public static Integer getEarringCatGToInt(EarringDBCatG catg) {
        // The starting value is also UNLIMITED's code, which is why UNLIMITED needs no case of its
        // own.
        Integer ret = 0;
        switch (catg) {
            case JHUMKA: {
                ret = 1;
            }
            break;
            case STUDS: {
                ret = 2;
            }
            break;
            case HOOP: {
                ret = 3;
            }
            break;
            case CHANDELIER: {
                ret = 4;
            }
            break;
            case EAR_CUFFS: {
                ret = 5;
            }
            break;
            case CHANDBALIS: {
                ret = 6;
            }
            break;
            case FEATHER: {
                ret = 7;
            }
            break;
            case CLUSTER: {
                ret = 8;
            }
            break;
            // MAX_EARRING still gets a code; getEarringIntToCatG has no case 9 and turns it back
            // into MAX_EARRING only through its default.
            case MAX_EARRING: {
                ret = 9;
            }
            break;
        }
        return ret;
    }

    /**
     * Turns an earring code back into its enum. Codes 0 to 8 map to UNLIMITED through CLUSTER;
     * every other value, such as 9, 42 or -1, keeps the starting MAX_EARRING. A null argument
     * throws NullPointerException, because switching on an Integer unboxes it first.
     */
    public static EarringDBCatG getEarringIntToCatG(Integer catG) {
        // The default doubles as the result for unknown codes, so callers can test for MAX_EARRING
        // to detect a code outside the known range.
        EarringDBCatG earringDBCatG = EarringDBCatG.MAX_EARRING;
        switch (catG) {
            case 0: {
                earringDBCatG = EarringDBCatG.UNLIMITED;
            }
            break;
            case 1: {
                earringDBCatG = EarringDBCatG.JHUMKA;
            }
            break;
            case 2: {
                earringDBCatG = EarringDBCatG.STUDS;
            }
            break;
            case 3: {
                earringDBCatG = EarringDBCatG.HOOP;
            }
            break;
            case 4: {
                earringDBCatG = EarringDBCatG.CHANDELIER;
            }
            break;
            case 5: {
                earringDBCatG = EarringDBCatG.EAR_CUFFS;
            }
            break;
            case 6: {
                earringDBCatG = EarringDBCatG.CHANDBALIS;
            }
            break;
            case 7: {
                earringDBCatG = EarringDBCatG.FEATHER;
            }
            break;
            case 8: {
                earringDBCatG = EarringDBCatG.CLUSTER;
            }
            break;
        }
        return earringDBCatG;
    }

    /**
     * Returns the display label for a necklace category. UNLIMITED uses the shared label when
     * shorten is false and the necklace-specific short one when it is true; every other category
     * ignores shorten, and MAX_NECKLACE yields an empty string.
     */
    public static String getNecklaceCatGString(Context cntxt, NecklaceDBCatG catg, boolean shorten) {
        String catName = "";
        switch (catg) {
            case UNLIMITED: {
                if (shorten == false) {
                    catName = cntxt.getString(R.string.all_catg_unlimited);
                } else {
                    catName = cntxt.getString(R.string.necklace_shorten_unlimited);
                }
            }
            break;

            case OPERA: {
                catName = cntxt.getString(R.string.necklace_opera);
            }
            break;

            case THREAD: {
                catName = cntxt.getString(R.string.necklace_thread);
            }
            break;

            case CHOKER: {
                catName = cntxt.getString(R.string.necklace_choker);
            }
            break;

            case COLLAR: {
                catName = cntxt.getString(R.string.necklace_collar);
            }
            break;

            case BRIDAL: {
                catName = cntxt.getString(R.string.necklace_bridal);
            }
            break;

            case BIB: {
                catName = cntxt.getString(R.string.necklace_bib);
            }
            break;
        }
        return catName;
    }

    /**
     * Returns the necklace code, from 1 for OPERA to 7 for MAX_NECKLACE; UNLIMITED falls through
     * every case and keeps 0.
     */
    public static Integer getNecklaceCatGToInt(NecklaceDBCatG catg) {
        Integer ret = 0;
        switch (catg) {
            case OPERA: {
                ret = 1;
            }
            break;
            case THREAD: {
                ret = 2;
            }
            break;
            case CHOKER: {
                ret = 3;
            }
            break;
            case COLLAR: {
                ret = 4;
            }
            break;
            case BRIDAL: {
                ret = 5;
            }
            break;
            case BIB: {
                ret = 6;
            }
            break;
            case MAX_NECKLACE: {
                ret = 7;
            }
            break;
        }
        return ret;
    }

    /**
     * Turns a necklace code back into its enum: 0 to 6 map to UNLIMITED through BIB, and any other
     * value, including 7, returns MAX_NECKLACE by way of the default. A null argument fails on
     * unboxing.
     */
    public static NecklaceDBCatG getNecklaceIntToCatG(Integer catG) {
        // Serves both as the result for code 7 and as the fallback for codes out of range.
        NecklaceDBCatG necklaceDBCatG = NecklaceDBCatG.MAX_NECKLACE;
        switch (catG) {
            case 0: {
                necklaceDBCatG = NecklaceDBCatG.UNLIMITED;
            }
            break;
            case 1: {
                necklaceDBCatG = NecklaceDBCatG.OPERA;
            }
            break;
            case 2: {
                necklaceDBCatG = NecklaceDBCatG.THREAD;
            }
            break;
            case 3: {
                necklaceDBCatG = NecklaceDBCatG.CHOKER;
            }
            break;
            case 4: {
                necklaceDBCatG = NecklaceDBCatG.COLLAR;
            }
            break;
            case 5: {
                necklaceDBCatG = NecklaceDBCatG.BRIDAL;
            }
            break;
            case 6: {
                necklaceDBCatG = NecklaceDBCatG.BIB;
            }
            break;
        }
        return necklaceDBCatG;
    }

    /**
     * Returns the display label for a ring category. Only UNLIMITED depends on shorten, choosing
     * between the shared label and the ring-specific short one; MAX_RING has no case and yields an
     * empty string.
     */
    public static String getRingCatGString(Context cntxt, RingDBCatG catg, boolean shorten) {
        String catName = "";
        switch (catg) {
            case UNLIMITED: {
                if (shorten == false) {
                    catName = cntxt.getString(R.string.all_catg_unlimited);
                } else {
                    catName = cntxt.getString(R.string.ring_shorten_unlimited);
                }
            }
            break;

            case WEDDING: {
                catName = cntxt.getString(R.string.ring_wedding);
            }
            break;

            case ENGAGEMENT: {
                catName = cntxt.getString(R.string.ring_engagement);
            }
            break;

            case KNUCKLE: {
                catName = cntxt.getString(R.string.ring_knuckle);
            }
            break;

            case BIRTHSTONE: {
                catName = cntxt.getString(R.string.ring_birthstone);
            }
            break;

            case CAMEO: {
                catName = cntxt.getString(R.string.ring_cameo);
            }
            break;
        }
        return catName;
    }

    /**
     * Returns the ring code, from 1 for WEDDING to 6 for MAX_RING; UNLIMITED has no case and stays
     * at the initial 0.
     */
    public static Integer getRingCatGToInt(RingDBCatG catg) {
        Integer ret = 0;
        switch (catg) {
            case WEDDING: {
                ret = 1;
            }
            break;
            case ENGAGEMENT: {
                ret = 2;
            }
            break;
            case KNUCKLE: {
                ret = 3;
            }
            break;
            case BIRTHSTONE: {
                ret = 4;
            }
            break;
            case CAMEO: {
                ret = 5;
            }
            break;
            case MAX_RING: {
                ret = 6;
            }
            break;
        }
        return ret;
    }

    /**
     * Turns a ring code back into its enum: 0 to 6 are matched explicitly, and anything else, for
     * example 7, returns the starting MAX_RING. A null argument fails on unboxing.
     */
    public static RingDBCatG getRingIntToCatG(Integer catG) {
        RingDBCatG ringDBCatG = RingDBCatG.MAX_RING;
        switch (catG) {
            case 0: {
                ringDBCatG = RingDBCatG.UNLIMITED;
            }
            break;
            case 1: {
                ringDBCatG = RingDBCatG.WEDDING;
            }
            break;
            case 2: {
                ringDBCatG = RingDBCatG.ENGAGEMENT;
            }
            break;
            case 3: {
                ringDBCatG = RingDBCatG.KNUCKLE;
            }
            break;
            case 4: {
                ringDBCatG = RingDBCatG.BIRTHSTONE;
            }
            break;
            case 5: {
                ringDBCatG = RingDBCatG.CAMEO;
            }
            break;
            // Explicit case that gives the same result as the default; removing it would not
            // change the outcome for 6.
            case 6: {
                ringDBCatG = RingDBCatG.MAX_RING;
            }
            break;
        }
        return ringDBCatG;
    }

    /**
     * Returns the display label for a blouse category. UNLIMITED picks the shared label when
     * shorten is false and the blouse-specific short one when it is true; the fifteen named styles
     * each load their own resource, and MAX_BLOUSE returns an empty string.
     */
    public static String getBlouseCatGString(Context cntxt, BlouseDBCatG catg, boolean shorten) {
        String catName = "";
        switch (catg) {
            case UNLIMITED: {
                if (shorten == false) {
                    catName = cntxt.getString(R.string.all_catg_unlimited);
                } else {
                    catName = cntxt.getString(R.string.blouse_shorten_unlimited);
                }
            }
            break;

            case BACK: {
                catName = cntxt.getString(R.string.blouse_back);
            }
            break;

            case FRONT: {
                catName = cntxt.getString(R.string.blouse_front);
            }
            break;

            case BACKLESS: {
                catName = cntxt.getString(R.string.blouse_backless);
            }
            break;

            case SLEEVELESS: {
                catName = cntxt.getString(R.string.blouse_sleeveless);
            }
            break;

            case THREEFOUR_SLEEVE: {
                catName = cntxt.getString(R.string.blouse_threefoursleeve);
            }
            break;

            case FULL_SLEEVE: {
                catName = cntxt.getString(R.string.blouse_fullsleeve);
            }
            break;

            case HIGH_NECK: {
                catName = cntxt.getString(R.string.blouse_highneck);
            }
            break;

            case OFF_SHOULDER: {
                catName = cntxt.getString(R.string.blouse_offshoulder);
            }
            break;

            case BOAT_NECK: {
                catName = cntxt.getString(R.string.blouse_boatneck);
            }
            break;

            case COLD_SHOULDER: {
                catName = cntxt.getString(R.string.blouse_coldshoulder);
            }
            break;

            case HALTER_NECK: {
                catName = cntxt.getString(R.string.blouse_halterneck);
            }
            break;

            case ROUND_NECK: {
                catName = cntxt.getString(R.string.blouse_roundneck);
            }
            break;

            case CHINESE_NECK: {
                catName = cntxt.getString(R.string.blouse_chineseneck);
            }
            break;

            case JACKET_STYLE: {
                catName = cntxt.getString(R.string.blouse_jacketstyle);
            }
            break;

            case ANGRAKHA_STYLE: {
                catName = cntxt.getString(R.string.blouse_angrakha);
            }
            break;
        }
        return catName;
    }

    /**
     * Returns the blouse code: BACK is 1, ANGRAKHA_STYLE is 15 and MAX_BLOUSE is 16, while
     * UNLIMITED falls through and stays 0. getBlouseIntToCatG maps each of these back to the same
     * constant.
     */
    public static Integer getBlouseCatGToInt(BlouseDBCatG catg) {
        Integer ret = 0;
        switch (catg) {
            case BACK: {
                ret = 1;
            }
            break;
            case FRONT: {
                ret = 2;
            }
            break;
            case BACKLESS: {
                ret = 3;
            }
            break;
            case SLEEVELESS: {
                ret = 4;
            }
            break;
            case THREEFOUR_SLEEVE: {
                ret = 5;
            }
            break;
            case FULL_SLEEVE: {
                ret = 6;
            }
            break;
            case HIGH_NECK: {
                ret = 7;
            }
            break;
            case OFF_SHOULDER: {
                ret = 8;
            }
            break;
            case BOAT_NECK: {
                ret = 9;
            }
            break;
            case COLD_SHOULDER: {
                ret = 10;
            }
            break;
            case HALTER_NECK: {
                ret = 11;
            }
            break;
            case ROUND_NECK: {
                ret = 12;
            }
            break;
            case CHINESE_NECK: {
                ret = 13;
            }
            break;
            case JACKET_STYLE: {
                ret = 14;
            }
            break;
            case ANGRAKHA_STYLE: {
                ret = 15;
            }
            break;
            case MAX_BLOUSE: {
                ret = 16;
            }
            break;
        }
        return ret;
    }

    /**
     * Turns a blouse code back into its enum. Codes 0 to 16 have explicit cases; any other value,
     * e.g. 20, returns the starting MAX_BLOUSE, and a null argument fails on unboxing.
     */
    public static BlouseDBCatG getBlouseIntToCatG(Integer catG) {
        BlouseDBCatG blouseDBCatG = BlouseDBCatG.MAX_BLOUSE;
        switch (catG) {
            case 0: {
                blouseDBCatG = BlouseDBCatG.UNLIMITED;
            }
            break;
            case 1: {
                blouseDBCatG = BlouseDBCatG.BACK;
            }
            break;
            case 2: {
                blouseDBCatG = BlouseDBCatG.FRONT;
            }
            break;
            case 3: {
                blouseDBCatG = BlouseDBCatG.BACKLESS;
            }
            break;
            case 4: {
                blouseDBCatG = BlouseDBCatG.SLEEVELESS;
            }
            break;
            case 5: {
                blouseDBCatG = BlouseDBCatG.THREEFOUR_SLEEVE;
            }
            break;
            case 6: {
                blouseDBCatG = BlouseDBCatG.FULL_SLEEVE;
            }
            break;
            case 7: {
                blouseDBCatG = BlouseDBCatG.HIGH_NECK;
            }
            break;
            case 8: {
                blouseDBCatG = BlouseDBCatG.OFF_SHOULDER;
            }
            break;
            case 9: {
                blouseDBCatG = BlouseDBCatG.BOAT_NECK;
            }
            break;
            case 10: {
                blouseDBCatG = BlouseDBCatG.COLD_SHOULDER;
            }
            break;
            case 11: {
                blouseDBCatG = BlouseDBCatG.HALTER_NECK;
            }
            break;
            case 12: {
                blouseDBCatG = BlouseDBCatG.ROUND_NECK;
            }
            break;
            case 13: {
                blouseDBCatG = BlouseDBCatG.CHINESE_NECK;
            }
            break;
            case 14: {
                blouseDBCatG = BlouseDBCatG.JACKET_STYLE;
            }
            break;
            case 15: {
                blouseDBCatG = BlouseDBCatG.ANGRAKHA_STYLE;
            }
            break;
            // Same result as the default, so code 16 and unknown codes end up the same.
            case 16: {
                blouseDBCatG = BlouseDBCatG.MAX_BLOUSE;
            }
            break;
        }
        return blouseDBCatG;
    }

    /**
     * Returns the display label for a saree category; UNLIMITED always resolves to the saree short
     * label, and each named weave or style reads its own resource. MAX_SAREE has no case and gives
     * an empty string.
     */
    public static String getSareeCatGString(Context cntxt, SareeDBCatG catg, boolean shorten) {
        String catName = "";
        switch (catg) {
            case UNLIMITED: {
                if (shorten == true) {
                    catName = cntxt.getString(R.string.saree_shorten_unlimited);
                } else {
                    catName = cntxt.getString(R.string.saree_shorten_unlimited);
                }
            }
            break;
            case BANARSI: {
                catName = cntxt.getString(R.string.saree_banarasi);
            }
            break;
            case BRIDAL: {
                catName = cntxt.getString(R.string.saree_bridal);
            }
            break;
            case CHIFFON: {
                catName = cntxt.getString(R.string.saree_chiffon);
            }
            break;
            case GEORGETT: {
                catName = cntxt.getString(R.string.saree_georgett);
            }
            break;
            case KAANCHIVARAM: {
                catName = cntxt.getString(R.string.saree_kaanchi);
            }
            break;
            case NETSAREE: {
                catName = cntxt.getString(R.string.saree_net);
            }
            break;
            case SILKSAREE: {
                catName = cntxt.getString(R.string.saree_silk);
            }
            break;
            case KALAMKAARI: {
                catName = cntxt.getString(R.string.saree_kalamkaari);
            }
            break;
            case CHANDERI: {
                catName = cntxt.getString(R.string.saree_chanderi);
            }
            break;
            case LEHERIYA: {
                catName = cntxt.getString(R.string.saree_leheriya);
            }
            break;
            case PATOLA: {
                catName = cntxt.getString(R.string.saree_patola);
            }
            break;
            case BALUCHARI: {
                catName = cntxt.getString(R.string.saree_baluchari);
            }
            break;
            case BANDHANI: {
                catName = cntxt.getString(R.string.saree_bandhani);
            }
            break;
            case BOMKAI: {
                catName = cntxt.getString(R.string.saree_bomkai);
            }
            break;
            case JAMDANI: {
                catName = cntxt.getString(R.string.saree_jamdani);
            }
            break;
            case POCHAMPALLY: {
                catName = cntxt.getString(R.string.saree_pochampally);
            }
            break;
        }
        return catName;
    }

    /**
     * Returns the saree code: BANARSI is 1, POCHAMPALLY is 16 and MAX_SAREE is 17; UNLIMITED is
     * not listed and keeps the initial 0.
     */
    public static Integer getSareeCatGToInt(SareeDBCatG catg) {
        Integer ret = 0;
        switch (catg) {
            case BANARSI: {
                ret = 1;
            }
            break;
            case BRIDAL: {
                ret = 2;
            }
            break;
            case CHIFFON: {
                ret = 3;
            }
            break;
            case GEORGETT: {
                ret = 4;
            }
            break;
            case KAANCHIVARAM: {
                ret = 5;
            }
            break;
            case NETSAREE: {
                ret = 6;
            }
            break;
            case SILKSAREE: {
                ret = 7;
            }
            break;
            case KALAMKAARI: {
                ret = 8;
            }
            break;
            case CHANDERI: {
                ret = 9;
            }
            break;
            case LEHERIYA: {
                ret = 10;
            }
            break;
            case PATOLA: {
                ret = 11;
            }
            break;
            case BALUCHARI: {
                ret = 12;
            }
            break;
            case BANDHANI: {
                ret = 13;
            }
            break;
            case BOMKAI: {
                ret = 14;
            }
            break;
            case JAMDANI: {
                ret = 15;
            }
            break;
            case POCHAMPALLY: {
                ret = 16;
            }
            break;
            case MAX_SAREE: {
                ret = 17;
            }
            break;
        }
        return ret;
    }

    /**
     * Turns a saree code back into its enum. Codes 0 to 17 are matched explicitly, any other
     * number returns MAX_SAREE, and a null Integer throws on unboxing.
     */
    public static SareeDBCatG getSareeIntToCatG(Integer catG) {
        SareeDBCatG sareeDBCatG = SareeDBCatG.MAX_SAREE;
        switch (catG) {
            case 0: {
                sareeDBCatG = SareeDBCatG.UNLIMITED;
            }
            break;
            case 1: {
                sareeDBCatG = SareeDBCatG.BANARSI;
            }
            break;
            case 2: {
                sareeDBCatG = SareeDBCatG.BRIDAL;
            }
            break;
            case 3: {
                sareeDBCatG = SareeDBCatG.CHIFFON;
            }
            break;
            case 4: {
                sareeDBCatG = SareeDBCatG.GEORGETT;
            }
            break;
            case 5: {
                sareeDBCatG = SareeDBCatG.KAANCHIVARAM;
            }
            break;
            case 6: {
                sareeDBCatG = SareeDBCatG.NETSAREE;
            }
            break;
            case 7: {
                sareeDBCatG = SareeDBCatG.SILKSAREE;
            }
            break;
            case 8: {
                sareeDBCatG = SareeDBCatG.KALAMKAARI;
            }
            break;
            case 9: {
                sareeDBCatG = SareeDBCatG.CHANDERI;
            }
            break;
            case 10: {
                sareeDBCatG = SareeDBCatG.LEHERIYA;
            }
            break;
            case 11: {
                sareeDBCatG = SareeDBCatG.PATOLA;
            }
            break;
            case 12: {
                sareeDBCatG = SareeDBCatG.BALUCHARI;
            }
            break;
            case 13: {
                sareeDBCatG = SareeDBCatG.BANDHANI;
            }
            break;
            case 14: {
                sareeDBCatG = SareeDBCatG.BOMKAI;
            }
            break;
            case 15: {
                sareeDBCatG = SareeDBCatG.JAMDANI;
            }
            break;
            case 16: {
                sareeDBCatG = SareeDBCatG.POCHAMPALLY;
            }
            break;
            // Gives the same result as the default; it only makes 17 visible as a known code.
            case 17: {
                sareeDBCatG = SareeDBCatG.MAX_SAREE;
            }
            break;
        }
        return sareeDBCatG;
    }

    /**
     * Returns the display label for a lehenga category; UNLIMITED always loads the lehenga short
     * label, and MAX_LEHENGA, having no case, returns an empty string.
     */
    public static String getLehengaCatGString(Context cntxt, LehengaDBCatG catg, boolean shorten) {
        String catName = "";
        switch (catg) {
            case UNLIMITED: {
                if (shorten == true) {
                    catName = cntxt.getString(R.string.lehenga_shorten_unlimited);
                } else {
                    catName = cntxt.getString(R.string.lehenga_shorten_unlimited);
                }
            }
            break;

            case ALINE: {
                catName = cntxt.getString(R.string.lehenga_aline);
            }
            break;

            case BRIDAL: {
                catName = cntxt.getString(R.string.lehenga_bridal);
            }
            break;

            case CIRCULAR_FLARED: {
                catName = cntxt.getString(R.string.lehenga_circular);
            }
            break;

            case DESIGNER_LEHENGA: {
                catName = cntxt.getString(R.string.lehenga_designer);
            }
            break;

            case FISHTAIL_MERMAID: {
                catName = cntxt.getString(R.string.lehenga_fishtail);
            }
            break;

            case SAREELEHENGA: {
                catName = cntxt.getString(R.string.lehenga_saree);
            }
            break;

            case DOUBLEFLARED: {
                catName = cntxt.getString(R.string.lehenga_doubleflared);
            }
            break;

            case FRILL: {
                catName = cntxt.getString(R.string.lehenga_frill);
            }
            break;

            case JACKETSTYLE: {
                catName = cntxt.getString(R.string.lehenga_jacket);
            }
            break;

            case PANELLED: {
                catName = cntxt.getString(R.string.lehenga_panelled);
            }
            break;

            case SATIN: {
                catName = cntxt.getString(R.string.lehenga_satin);
            }
            break;

            case SHARARACUT: {
                catName = cntxt.getString(R.string.lehenga_shararacut);
            }
            break;
        }
        return catName;
    }

    /**
     * Returns the lehenga code: ALINE is 1, SHARARACUT is 12 and MAX_LEHENGA is 13; UNLIMITED
     * keeps the initial 0.
     */
    public static Integer getLehengaCatGToInt(LehengaDBCatG catg) {
        Integer ret = 0;
        switch (catg) {
            case ALINE: {
                ret = 1;
            }
            break;
            case BRIDAL: {
                ret = 2;
            }
            break;
            case CIRCULAR_FLARED: {
                ret = 3;
            }
            break;
            case DESIGNER_LEHENGA: {
                ret = 4;
            }
            break;
            case FISHTAIL_MERMAID: {
                ret = 5;
            }
            break;
            case SAREELEHENGA: {
                ret = 6;
            }
            break;
            case DOUBLEFLARED: {
                ret = 7;
            }
            break;
            case FRILL: {
                ret = 8;
            }
            break;
            case JACKETSTYLE: {
                ret = 9;
            }
            break;
            case PANELLED: {
                ret = 10;
            }
            break;
            case SATIN: {
                ret = 11;
            }
            break;
            case SHARARACUT: {
                ret = 12;
            }
            break;
            case MAX_LEHENGA: {
                ret = 13;
            }
            break;
        }
        return ret;
    }

    /**
     * Turns a lehenga code back into its enum: 0 to 13 are matched explicitly, and any other
     * value, e.g. 14, keeps MAX_LEHENGA. A null argument fails on unboxing.
     */
    public static LehengaDBCatG getLehengaIntToCatG(Integer catG) {
        LehengaDBCatG lehengaDBCatG = LehengaDBCatG.MAX_LEHENGA;
        switch (catG) {
            case 0: {
                lehengaDBCatG = LehengaDBCatG.UNLIMITED;
            }
            break;
            case 1: {
                lehengaDBCatG = LehengaDBCatG.ALINE;
            }
            break;
            case 2: {
                lehengaDBCatG = LehengaDBCatG.BRIDAL;
            }
            break;
            case 3: {
                lehengaDBCatG = LehengaDBCatG.CIRCULAR_FLARED;
            }
            break;
            case 4: {
                lehengaDBCatG = LehengaDBCatG.DESIGNER_LEHENGA;
            }
            break;
            case 5: {
                lehengaDBCatG = LehengaDBCatG.FISHTAIL_MERMAID;
            }
            break;
            case 6: {
                lehengaDBCatG = LehengaDBCatG.SAREELEHENGA;
            }
            break;
            case 7: {
                lehengaDBCatG = LehengaDBCatG.DOUBLEFLARED;
            }
            break;
            case 8: {
                lehengaDBCatG = LehengaDBCatG.FRILL;
            }
            break;
            case 9: {
                lehengaDBCatG = LehengaDBCatG.JACKETSTYLE;
            }
            break;
            case 10: {
                lehengaDBCatG = LehengaDBCatG.PANELLED;
            }
            break;
            case 11: {
                lehengaDBCatG = LehengaDBCatG.SATIN;
            }
            break;
            case 12: {
                lehengaDBCatG = LehengaDBCatG.SHARARACUT;
            }
            break;
            case 13: {
                lehengaDBCatG = LehengaDBCatG.MAX_LEHENGA;
            }
            break;
        }
        return lehengaDBCatG;
    }

    /**
     * Returns the display label for a kurti category. UNLIMITED uses the shared label when shorten
     * is false and the kurti-specific short one when it is true; MAX_KURTI yields an empty string.
     */
    public static String getKurtiCatGString(Context cntxt, KurtiDBCatG catg, boolean shorten) {
        String catName = "";
        switch (catg) {
            case UNLIMITED: {
                if (shorten == false) {
                    catName = cntxt.getString(R.string.all_catg_unlimited);
                } else {
                    catName = cntxt.getString(R.string.kurti_shorten_unlimited);
                }
            }
            break;

            case ANARKALI: {
                catName = cntxt.getString(R.string.kurti_anarkali);
            }
            break;

            case WEDDING: {
                catName = cntxt.getString(R.string.kurti_wedding);
            }
            break;

            case FLARED: {
                catName = cntxt.getString(R.string.kurti_flared);
            }
            break;

            case INDOWESTERN: {
                catName = cntxt.getString(R.string.kurti_indowestern);
            }
            break;

            case LONGSTRAIGHT: {
                catName = cntxt.getString(R.string.kurti_longstraight);
            }
            break;

            case ANGRAKHA: {
                catName = cntxt.getString(R.string.kurti_angrakha);
            }
            break;

            case KAFTAN: {
                catName = cntxt.getString(R.string.kurti_kaftan);
            }
            break;

            case TAILCUT: {
                catName = cntxt.getString(R.string.kurti_tailcut);
            }
            break;

            case TUNIC: {
                catName = cntxt.getString(R.string.kurti_tunic);
            }
            break;

            case SHIRT: {
                catName = cntxt.getString(R.string.kurti_shirt);
            }
            break;

            case OVERLAY: {
                catName = cntxt.getString(R.string.kurti_overlay);
            }
            break;

            case HIGHLOW: {
                catName = cntxt.getString(R.string.kurti_highlow);
            }
            break;

            case FRONTSLIT: {
                catName = cntxt.getString(R.string.kurti_frontslit);
            }
            break;

            case DENIM: {
                catName = cntxt.getString(R.string.kurti_denim);
            }
            break;

            case JACKET: {
                catName = cntxt.getString(R.string.kurti_jacket);
            }
            break;
        }
        return catName;
    }

    /**
     * Returns the kurti code: ANARKALI is 1, JACKET is 15 and MAX_KURTI is 16, while UNLIMITED
     * keeps the initial 0.
     */
    public static Integer getKurtiCatGToInt(KurtiDBCatG catg) {
        Integer ret = 0;
        switch (catg) {
            case ANARKALI: {
                ret = 1;
            }
            break;
            case WEDDING: {
                ret = 2;
            }
            break;
            case FLARED: {
                ret = 3;
            }
            break;
            case INDOWESTERN: {
                ret = 4;
            }
            break;
            case LONGSTRAIGHT: {
                ret = 5;
            }
            break;
            case ANGRAKHA: {
                ret = 6;
            }
            break;
            case KAFTAN: {
                ret = 7;
            }
            break;
            case TAILCUT: {
                ret = 8;
            }
            break;
            case TUNIC: {
                ret = 9;
            }
            break;
            case SHIRT: {
                ret = 10;
            }
            break;
            case OVERLAY: {
                ret = 11;
            }
            break;
            case HIGHLOW: {
                ret = 12;
            }
            break;
            case FRONTSLIT: {
                ret = 13;
            }
            break;
            case DENIM: {
                ret = 14;
            }
            break;
            case JACKET: {
                ret = 15;
            }
            break;
            case MAX_KURTI: {
                ret = 16;
            }
            break;
        }
        return ret;
    }

    /**
     * Turns a kurti code back into its enum. Codes 0 to 15 have cases; 16 has none and still comes
     * back as MAX_KURTI through the starting value, as does any other unknown number. A null
     * argument fails on unboxing.
     */
    public static KurtiDBCatG getKurtiIntToCatG(Integer catG) {
        // This starting value is what makes the round trip for MAX_KURTI's code 16 work, since no
        // case covers it.
        KurtiDBCatG kurtiDBCatG = KurtiDBCatG.MAX_KURTI;
        switch (catG) {
            case 0: {
                kurtiDBCatG = KurtiDBCatG.UNLIMITED;
            }
            break;
            case 1: {
                kurtiDBCatG = KurtiDBCatG.ANARKALI;
            }
            break;
            case 2: {
                kurtiDBCatG = KurtiDBCatG.WEDDING;
            }
            break;
            case 3: {
                kurtiDBCatG = KurtiDBCatG.FLARED;
            }
            break;
            case 4: {
                kurtiDBCatG = KurtiDBCatG.INDOWESTERN;
            }
            break;
            case 5: {
                kurtiDBCatG = KurtiDBCatG.LONGSTRAIGHT;
            }
            break;
            case 6: {
                kurtiDBCatG = KurtiDBCatG.ANGRAKHA;
            }
            break;
            case 7: {
                kurtiDBCatG = KurtiDBCatG.KAFTAN;
            }
            break;
            case 8: {
                kurtiDBCatG = KurtiDBCatG.TAILCUT;
            }
            break;
            case 9: {
                kurtiDBCatG = KurtiDBCatG.TUNIC;
            }
            break;
            case 10: {
                kurtiDBCatG = KurtiDBCatG.SHIRT;
            }
            break;
            case 11: {
                kurtiDBCatG = KurtiDBCatG.OVERLAY;
            }
            break;
            case 12: {
                kurtiDBCatG = KurtiDBCatG.HIGHLOW;
            }
            break;
            case 13: {
                kurtiDBCatG = KurtiDBCatG.FRONTSLIT;
            }
            break;
            case 14: {
                kurtiDBCatG = KurtiDBCatG.DENIM;
            }
            break;
            case 15: {
                kurtiDBCatG = KurtiDBCatG.JACKET;
            }
            break;
        }
        return kurtiDBCatG;
    }

    /**
     * Returns the helper for the given type through that helper class's static GetInstance,
     * passing the Context along. Each returned helper is typed as BaseDBHelper, so callers use
     * only the shared base type. MAX_HELPER matches no case and returns null, so callers that can
     * pass it must check for null.
     */
    public static BaseDBHelper getDBHelperObject(Context cntxt, DbHelperType type) {
        // Stays null only when type is MAX_HELPER.
        BaseDBHelper baseDBHelper = null;
        switch (type) {
            case BLOUSE_DB_HELPER: {
                baseDBHelper = BlouseDBHelper.GetInstance(cntxt);
            }
            break;
            case SAREE_DB_HELPER: {
                baseDBHelper = SareeDBHelper.GetInstance(cntxt);
            }
            break;
            case LEHENGA_DB_HELPER: {
                baseDBHelper = LehengaDBHelper.GetInstance(cntxt);
            }
            break;
            case KURTI_DB_HELPER: {
                baseDBHelper = KurtiDBHelper.GetInstance(cntxt);
            }
            break;
            case EARRING_DB_HELPER: {
                baseDBHelper = EarringDBHelper.GetInstance(cntxt);
            }
            break;
            case NECKLACE_DB_HELPER: {
                baseDBHelper = NecklaceDBHelper.GetInstance(cntxt);
            }
            break;
            case RING_DB_HELPER: {
                baseDBHelper = RingDBHelper.GetInstance(cntxt);
            }
            break;
            // Listed last here although SAVED_DB_HELPER comes fourth in the enum; switch cases
            // match by name, so their order has no effect.
            case SAVED_DB_HELPER: {
                baseDBHelper = SavedDBHelper.GetInstance(cntxt);
            }
            break;
        }
        return baseDBHelper;
    }

    /**
     * Counterpart of getDBHelperObject: for the same type it calls FreeInstance on the class whose
     * GetInstance that method uses. MAX_HELPER matches no case and nothing is called; a null type
     * throws NullPointerException at the switch.
     */
    public static void FreeHelperObject(DbHelperType type) {
        switch (type) {
            case BLOUSE_DB_HELPER: {
                BlouseDBHelper.FreeInstance();
            }
            break;
            case SAREE_DB_HELPER: {
                SareeDBHelper.FreeInstance();
            }
            break;
            case LEHENGA_DB_HELPER: {
                LehengaDBHelper.FreeInstance();
            }
            break;
            case KURTI_DB_HELPER: {
                KurtiDBHelper.FreeInstance();
            }
            break;
            case EARRING_DB_HELPER: {
                EarringDBHelper.FreeInstance();
            }
            break;
            case NECKLACE_DB_HELPER: {
                NecklaceDBHelper.FreeInstance();
            }
            break;
            case RING_DB_HELPER: {
                RingDBHelper.FreeInstance();
            }
            break;
            case SAVED_DB_HELPER: {
                SavedDBHelper.FreeInstance();
            }
            break;
        }
    }

    /**
     * Maps a helper type to its MainUtil navigation id: the seven product kinds each have a case,
     * while SAVED_DB_HELPER and MAX_HELPER have none and return D_MAX.
     */
    public static MainUtil.NavCatGId getNavIDFromDBType(DbHelperType type) {
        // Fallback that callers receive for SAVED_DB_HELPER and MAX_HELPER.
        MainUtil.NavCatGId navCatGId = MainUtil.NavCatGId.D_MAX;
        switch (type) {
            case BLOUSE_DB_HELPER: {
                navCatGId = MainUtil.NavCatGId.D_BLOUSE;
            }
            break;
            case SAREE_DB_HELPER: {
                navCatGId = MainUtil.NavCatGId.D_SAREE;
            }
            break;
            case LEHENGA_DB_HELPER: {
                navCatGId = MainUtil.NavCatGId.D_LEHENGA;
            }
            break;
            case KURTI_DB_HELPER: {
                navCatGId = MainUtil.NavCatGId.D_KURTI;
            }
            break;
            case EARRING_DB_HELPER: {
                navCatGId = MainUtil.NavCatGId.D_EARRING;
            }
            break;
            case NECKLACE_DB_HELPER: {
                navCatGId = MainUtil.NavCatGId.D_NECKLACE;
            }
            break;
            case RING_DB_HELPER: {
                navCatGId = MainUtil.NavCatGId.D_RING;
            }
            break;
        }
        return navCatGId;
    }
}
