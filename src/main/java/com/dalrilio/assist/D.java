/*
 * Static data and lookups for the store, version and Play Games setup: store and developer page
 * addresses, an in-app catalog whose SKUs are built from the application id, and the achievement
 * list. The version getters read BuildConfig, and GetLeaderBoardID turns a board index into a
 * board name.
 */
package com.dalrilio.assist;

import com.braterix.puzzle_safari.BuildConfig;

/**
 * The game's store, version and Play Games data.
 */
public final class D
{
    public static final String MARKET_CODE = "google";
    public static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
    public static final String MAKER_PAGE = "https://play.google.com/store/apps/developer?id=dalrilio";

    /** itemType 0 is consumed after purchase, 1 is permanent and acknowledged. */
    public static class InAppItem
    {
        public String sItemName;
        public String sPurchaseSKU;
        public int itemType;

        public InAppItem(String sItemName, int itemType)
        {
            this.sItemName = sItemName;
            // The SKU is the application id, a dot and the item name, so an app id of a.b with
            // remove_ads gives a.b.remove_ads.
            this.sPurchaseSKU = BuildConfig.APPLICATION_ID + "." + sItemName;
            this.itemType = itemType;
        }
    }

    /**
     * GetInAppIndex returns positions in this array, so reordering it changes the index returned
     * for a name.
     */
    public static final InAppItem[] CATALOG = {
            new InAppItem("remove_ads", 1),
            new InAppItem("hint_10", 0),
            new InAppItem("hint_50", 0),
    };

    /** bUnlock entries are unlocked outright, the others are stepped. */
    public static class AchieveItem
    {
        public String sAchieveId;
        public boolean bUnlock;

        public AchieveItem(String sAchieveId, boolean bUnlock)
        {
            this.sAchieveId = sAchieveId;
            this.bUnlock = bUnlock;
        }
    }

    /**
     * An entry's position is its achievement index; the achievement test sends index 0, an
     * unlocked entry, and index 4, a stepped one.
     */
    public static final AchieveItem[] achieveList = {
            new AchieveItem("achievement_first_puzzle", true),
            new AchieveItem("achievement_first_star", true),
            new AchieveItem("achievement_all_stars_area_1", true),
            new AchieveItem("achievement_no_hint", true),
            new AchieveItem("achievement_puzzles_10", false),
            new AchieveItem("achievement_puzzles_50", false),
            new AchieveItem("achievement_stars_100", false),
            new AchieveItem("achievement_days_7", false),
    };

    /** Returns -1 when no catalog item has that name. */
    public static int GetInAppIndex(String itemName)
    {
        for (int i = 0; i < CATALOG.length; i++)
        {
            // The stored name is the receiver of equals, so a null itemName gives -1 instead of
            // throwing, and with duplicate names the first match wins.
            if (CATALOG[i].sItemName.equals(itemName))
                return i;
        }
        return -1;
    }

    public static String GetMarketCode()
    {
        return MARKET_CODE;
    }

    public static String GetVersionCode()
    {
        // The version code becomes a decimal string, so 103 becomes "103".
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    public static String GetVersionString()
    {
        return BuildConfig.VERSION_NAME;
    }

    public static String GetReviewURL()
    {
        return STORE_PAGE;
    }

    public static String GetMarketUrl()
    {
        return MAKER_PAGE;
    }

    public static String GetShareURL()
    {
        return STORE_PAGE;
    }

    /** Board 0 is the total score board, 1 to 49 the stage boards; other indexes have none. */
    public static String GetLeaderBoardID(int index)
    {
        // The bound is G's constant and is excluded, so any index from it upward, or below zero,
        // has no board.
        if (index < 0 || index >= G.GOOGLE_LOGIN_NEXT_LEADER_MAX)
            return null;
        // Index 0 gives leaderboard_total, and index 3 gives leaderboard_stage_3.
        return index == 0 ? "leaderboard_total" : "leaderboard_stage_" + index;
    }
}
