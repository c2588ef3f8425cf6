/*
 * Tests AppListLoader's JSON parsing and fetching, all of which write into the static list
 * AppRepository.apps. Each test therefore sets that list up itself rather than relying on what an
 * earlier test left there. The loader is built once per test with a null argument.
 */
package app.ui.handlers;

import static org.junit.Assert.assertEquals;

import catalog.CatalogServer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListLoaderTest {
    private final AppListLoader loader = new AppListLoader(null);

    @Test
    public void aMissingKeyKeepsTheEntriesBeforeIt() {
        AppRepository.apps = new ArrayList<>();
        // The second entry has a name but no appurl or iconurl.
        loader.parseAppsJson("{\"apps\":[{\"appname\":\"A\",\"appurl\":\"u\",\"iconurl\":\"i\"},{\"appname\":\"B\"},"
                + "{\"appname\":\"C\",\"appurl\":\"u\",\"iconurl\":\"i\"}]}");
        // Parsing stops at the incomplete entry: A, added before it, is kept, and C, after it, is
        // never reached.
        assertEquals(1, AppRepository.apps.size());
        assertEquals("A", AppRepository.apps.get(0).name);
    }

    @Test
    public void theFirstRemoteEntryLeadsTheBuiltInOnes() {
        AppRepository.apps = new ArrayList<>();
        loader.loadInitialApps();
        loader.parseAppsJson("{\"apps\":[{\"appname\":\"R1\",\"appurl\":\"u1\",\"iconurl\":\"i1\"},"
                + "{\"appname\":\"R2\",\"appurl\":\"u2\",\"iconurl\":\"i2\"}]}");
        // The three built-in entries plus two remote ones make 5, with the first remote entry
        // placed at index 0.
        assertEquals(5, AppRepository.apps.size());
        assertEquals("R1", AppRepository.apps.get(0).name);
    }

    @Test
    public void aFailedFetchLeavesTheBuiltInEntries() throws Exception {
        CatalogServer server = new CatalogServer();
        // Stopping the server before the fetch makes any request to its URL fail, which is the
        // case under test.
        server.stop();
        AppRepository.catalogUrl = server.url();
        loader.loadApps();
        // Only the three built-in entries remain, in their usual order.
        assertEquals(3, AppRepository.apps.size());
        assertEquals("Garden Photo blender", AppRepository.apps.get(0).name);
    }
}
