/*
 * Opens the main screen on its home tab, which requests the link config from the local test
 * server. For each of six keys it then checks that UserPrefs holds a link rooted at that server
 * and a non-empty value under the same key with "_share" appended.
 */
package com.zalremex.basedata.config;

import com.zalremex.storage.UserPrefs;
import com.zalremex.youhao.AppTesting;
import com.zalremex.youhao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Remote link config: the main screen's start-up request stores the server's links in UserPrefs. */
@RunWith(RobolectricTestRunner.class)
public class LinkConfigTest {

    @Test
    public void mainScreenStoresServerLinks() {
        AppTesting.startMain(R.id.cm20_home_group);
        // The test server listens on the loopback address, so every stored link must start with
        // its base URL and port.
        String host = "http://127.0.0.1:" + AppTesting.server().port() + "/";
        for (String key : new String[]{"message", "ms_qa", "data_transfer", "weizhang", "faq_youhao", "event"}) {
            assertTrue(key, UserPrefs.getInstance().getString(key).startsWith(host));
            assertFalse(key, UserPrefs.getInstance().getString(key + "_share").isEmpty());
        }
    }
}
