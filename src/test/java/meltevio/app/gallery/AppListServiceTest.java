/*
 * Checks that starting the gallery fetches the splash, exit and tab app lists over HTTP and stores
 * them in the static lists of Utils. A local HttpServer answers each request path with the JSON
 * registered in answers, or with status 500 and no body, and counts each request it has answered.
 * Each test registers answers, starts the app through GalleryLauncher.start with the server's
 * address, and polls until the lists fill or the count is reached. One test calls the tab parser
 * directly, without the network.
 */
package meltevio.app.gallery;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import meltevio.app.gallery.splashexit.global.Utils;
import meltevio.app.gallery.splashexit.modal.AppList;
import meltevio.app.gallery.splashexit.modal.TabList;
import meltevio.app.gallery.splashexit.parser.TabAppListJSONParser;

import static meltevio.app.gallery.GalleryLauncher.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppListServiceTest {

    /**
     * Paths the app requests: the first two lie under the /dj/service base that
     * GalleryLauncher.start sets, the third under its /exit/exit/ base.
     */
    private static final String SPLASH = "/dj/service/app_link/photo_tool_apps_splash/461";
    private static final String EXIT = "/dj/service/app_link/photo_tool_apps_exit/461";
    private static final String TAB = "/exit/exit/461";
    /**
     * JSON templates use single quotes for readability, and these become double quotes before
     * sending or parsing; %<s reuses the previous argument, so a tab's id and name, or a
     * category's id and name, share one value.
     */
    private static final String APP = "{'application_name':'%s','application_link':'link','icon_link':'icon'}";
    private static final String CATEGORY = "{'tab_id':'1','tabcategory_id':'%s','tabcategory_name':'%<s','orientation':'h','app_data':[%s]}";
    private static final String TAB_LIST = "{'tab_id':'%s','tab_name':'%<s','status':'1','banner_package':'','banner_app_name':'','banner_image':'','categories':%s}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Keyed by request path; the tests fill it before start, so the server thread only reads it.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Atomic because the handler increments it on the server's thread while the test thread reads
     * it.
     */
    private final AtomicInteger answered = new AtomicInteger();
    private HttpServer server;

    @Before
    public void startService() throws Exception {
        // Port 0 lets the system pick a free port, which startAndWaitFor reads back from the
        // server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String answer = answers.get(exchange.getRequestURI().getPath());
            // An unregistered path gets an empty body, and a registered one has its quotes swapped
            // so that the body is valid JSON.
            byte[] body = (answer == null ? "" : answer.replace('\'', '"')).getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that there is no body; 0 would instead mean a
            // chunked body of unknown length.
            exchange.sendResponseHeaders(answer == null ? 500 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            // Counted only after the body is written and closed, so a count of 3 means all three
            // responses went out.
            answered.incrementAndGet();
        });
        server.start();
    }

    @After
    public void stopService() {
        // Stops at once, with no grace period, so the next test binds a new server.
        server.stop(0);
    }

    private void startAndWaitFor(BooleanSupplier done) throws InterruptedException {
        start(folder.getRoot(), "http://127.0.0.1:" + server.getAddress().getPort());
        // On timeout it returns without failing, so the assertions that follow report what is
        // missing.
        waitFor(done, 500);
    }

    /**
     * Lets the service's answers reach the main thread, for at most rounds x 20 ms.
     */
    private static void waitFor(BooleanSupplier done, int rounds) throws InterruptedException {
        // The condition is checked before each sleep, and each round idles the main looper so that
        // the results posted by the app get stored.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static String app(String name) {
        return String.format(APP, name);
    }

    @Test
    public void startFetchesTheSplashExitAndTabLists() throws Exception {
        answers.put(SPLASH, "{'privacy_link':'p','ac_link':'a','data':[" + app("Splash") + "]}");
        answers.put(EXIT, "{'data':[" + app("Exit") + "]}");
        answers.put(TAB, "{'status':'true','data':[" + String.format(TAB_LIST, "Games", "[" + String.format(CATEGORY, "Puzzle", app("Tab")) + "]") + "]}");
        // Fresh empty lists ensure that the wait condition can only be met by what the service
        // returns.
        Utils.splashAppLists = new ArrayList<>();
        Utils.exitAppLists = new ArrayList<>();
        Utils.tabAppList = new ArrayList<>();
        startAndWaitFor(() -> !Utils.splashAppLists.isEmpty() && !Utils.exitAppLists.isEmpty() && !Utils.tabAppList.isEmpty());
        assertEquals("Splash", Utils.splashAppLists.get(0).getAppName());
        assertEquals("Exit", Utils.exitAppLists.get(0).getAppName());
        TabList tab = Utils.tabAppList.get(0);
        assertEquals("Games", tab.getTab_name());
        assertEquals("Puzzle", tab.getCategories().get(0).getTabcategory_name());
        assertEquals("Tab", tab.getCategories().get(0).getApp_data().get(0).getAppName());
    }

    @Test
    public void tabsAndCategoriesWithoutAppsAreDropped() throws Exception {
        // One category with an empty app_data array and one holding app A.
        String categories = "[" + String.format(CATEGORY, "Empty", "") + "," + String.format(CATEGORY, "Full", app("A")) + "]";
        // Three tabs: Kept with both categories, NoCategories with a JSON null for categories, and
        // NoApps whose only category is empty.
        ArrayList<TabList> tabs = new TabAppListJSONParser().SetTabListPropertiesFromJSONArray(new JSONArray(("["
                + String.format(TAB_LIST, "Kept", categories) + "," + String.format(TAB_LIST, "NoCategories", "null") + ","
                + String.format(TAB_LIST, "NoApps", "[" + String.format(CATEGORY, "Empty", "") + "]") + "]").replace('\'', '"')));
        assertEquals(1, tabs.size());
        assertEquals("Kept", tabs.get(0).getTab_name());
        assertEquals(1, tabs.get(0).getCategories().size());
        assertEquals("Full", tabs.get(0).getCategories().get(0).getTabcategory_name());
    }

    @Test
    public void anErrorStatusAMalformedBodyOrAFalseStatusKeepTheListsAsTheyWere() throws Exception {
        // References are kept so that assertSame later proves none of the lists was replaced, not
        // merely that they hold equal contents.
        ArrayList<AppList> splash = Utils.splashAppLists, exit = Utils.exitAppLists;
        ArrayList<TabList> tabs = Utils.tabAppList;
        // SPLASH is left unregistered, so it gets a 500; EXIT gets truncated JSON; TAB is well
        // formed but has status 'false'.
        answers.put(EXIT, "{'data':[" + app("Exit"));
        answers.put(TAB, "{'status':'false','data':[" + String.format(TAB_LIST, "Games", "[" + String.format(CATEGORY, "Puzzle", app("Tab")) + "]") + "]}");
        startAndWaitFor(() -> answered.get() == 3);
        // A condition that is never true makes this an extra 25 rounds of about 20 ms, giving the
        // responses time to reach the main thread before the checks.
        waitFor(() -> false, 25);
        // Still three, so none of the failures caused a further request.
        assertEquals(3, answered.get());
        assertSame(splash, Utils.splashAppLists);
        assertSame(exit, Utils.exitAppLists);
        assertSame(tabs, Utils.tabAppList);
    }
}
