/*
 * Checks the category mapping for every navigation tab. The id to category mapping must
 * round-trip, the database helper type must map back to the same category, and the tab must have
 * an app id. The first sub category must be the unlimited one. Every other sub category must be
 * below the maximum, carry its own title, and map to a request body that is known and not used by
 * another sub category of the same tab.
 */
package com.talsanor.blouses.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.core.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CategoryMappingTest {

    @Test
    public void everySubCategoryOfEveryTabMapsToItsOwnServerRequest() {
        Context context = RuntimeEnvironment.getApplication();
        for (Pair<Integer, String> tab : MainUtil.getNavigationTabData(context)) {
            int nav = tab.first;
            // Navigation id to category and back must give the original id.
            assertEquals(nav, (int) MainUtil.getNavCatgToID(MainUtil.getNavIDToCatG(nav)));
            assertEquals(MainUtil.getNavIDToCatG(nav),
                    DbUtil.getNavIDFromDBType(MainUtil.getDBHelperTypeFromNavCatG(MainUtil.getNavIDToCatG(nav))));
            assertNotEquals("-1", NetworkUtils.getAppothoneAppIDFromNavCatg(nav));

            List<Pair<Integer, Pair<String, Integer>>> subCategories = MainUtil.getNavCategoryAdapterData(context, nav);
            // Only the first sub category of each tab is the unlimited deck, so the loop below
            // skips it.
            assertTrue(MainUtil.isUnlimitedCategory(nav, subCategories.get(0).first));
            // A new set is made per tab, so request bodies need only be unique within a tab.
            Set<String> requests = new HashSet<>();
            for (Pair<Integer, Pair<String, Integer>> sub : subCategories.subList(1, subCategories.size())) {
                String what = tab.second + " " + sub.second.first;
                assertFalse(what, MainUtil.isUnlimitedCategory(nav, sub.first));
                assertTrue(what, sub.first < MainUtil.getMaxSubCatg());
                assertEquals(what, sub.second.first, MainUtil.getTitleString(context, nav, sub.first));
                String request = NetworkUtils.getRequestBodySubFromNavCatg(nav, sub.first);
                assertNotEquals(what, "unknown", request);
                // add returns false for a request already seen, which fails the test on a
                // duplicate.
                assertTrue(what, requests.add(request));
            }
        }
    }
}
