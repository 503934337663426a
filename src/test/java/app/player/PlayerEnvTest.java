/*
 * Exercises PlayerEnv's one-time init, its log routing to a sink and to an encrypted file that
 * rolls by size, and AuthManager's licence check against the server. PlayerEnv and AuthManager
 * keep static or singleton state, so the @Before method clears the initialized flag and the
 * AuthManager fields the tests read, and the @After method turns off the sink and the file log and
 * restores the verbose level. The licence answers arrive on another thread, so the tests wait with
 * TestWLwalkApp.await until the answer is stored. The saved answer is then reloaded through init
 * to show it outlives a restart.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.Log;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.player.auth.AuthManager;
import app.player.util.Logger;
import cn.lannenia.wlwalk.TestWLwalkApp;

/** The player SDK's start and log; its licence check against the licence server, which refuses. */
@RunWith(RobolectricTestRunner.class)
public class PlayerEnvTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every line the sink receives, as "tag: message", in arrival order.
     */
    private final List<String> sunk = new ArrayList<>();
    private File logDir;

    @Before
    public void freshSdk() {
        PlayerEnv.initialized = false;
        // the file log goes to the app's files, not the device's /sdcard
        logDir = new File(app.getFilesDir(), "playerlog");
        // The roll size is 400 bytes, small enough that the third line forces the first two into a
        // rolled file.
        PlayerEnv.setupFileLog(logDir, "player", 400, "short key", true);
        PlayerEnv.setSink((level, tag, message) -> sunk.add(tag + ": " + message));
        AuthManager auth = AuthManager.getInstance();
        // Nulling context and domains and zeroing the times makes the singleton act as if never
        // started, since it outlives each test.
        auth.context = null;
        auth.domainList = null;
        auth.lastCheckTime = 0;
        auth.cacheTimeout = 0;
    }

    @After
    public void sdkOff() {
        // Without this reset, the sink, the file log and the raised level would carry into the
        // next test.
        PlayerEnv.setSink(null);
        Logger.getInstance().setFileEnabled(false);
        Logger.getInstance().setLevel(Log.VERBOSE);
        LogWriterManager.setConfig(null);
    }

    @Test
    public void initsOnceAndLogsToAnEncryptedRolledFile() throws Exception {
        // Before init, checkInitialized must throw IllegalStateException.
        try {
            PlayerEnv.checkInitialized();
            fail();
        } catch (IllegalStateException expected) {
        }
        PlayerEnv.init(app, null);
        PlayerEnv.checkInitialized();
        // A second init only logs that it is ignored and changes nothing.
        PlayerEnv.init(app, null);
        PlayerEnv.setLogLevel(Log.ERROR);
        // At ERROR level this warning is dropped, so the sink still has exactly three lines.
        Logger.warn("test", "below the level");
        // sink: the app key "" is no sign; init once, then ignored
        assertEquals("AuthManager: error: sign does not match the rules that have been agreed!", sunk.get(0));
        assertTrue(sunk.get(1).startsWith("MovieousPlayerEnv: SDK init: 2.1.0_21000_2019"));
        assertEquals("MovieousPlayerEnv: ignore since had been initialized!", sunk.get(2));
        assertEquals(3, sunk.size());

        // the third line passed 400 bytes: the first two went to a gzipped file; lines use the default key
        assertTrue(new File(logDir, "player.log.1.gz").isFile());
        List<String> lines = Files.readAllLines(new File(logDir, "player.log").toPath());
        assertEquals(1, lines.size());
        // Each line is Base64 of a 16-byte IV followed by AES/CBC ciphertext: the IV comes from
        // the first 16 bytes and the rest is decrypted.
        byte[] raw = Base64.getDecoder().decode(lines.get(0));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_16_CHAR_KEY".getBytes(), "AES"), new IvParameterSpec(raw, 0, 16));
        String line = new String(aes.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8);
        assertTrue(line, line.endsWith(" W/MovieousPlayerEnv: ignore since had been initialized!"));
    }

    @Test
    public void noKeyIsRefusedAndTheServersRefusalIsCached() throws Exception {
        AuthManager auth = AuthManager.getInstance();
        PlayerEnv.init(app, null);
        // With no credentials the answer is false at once, with no server check, so lastCheckTime
        // stays 0.
        assertFalse(auth.isAuthorized());
        assertEquals(0, auth.lastCheckTime);

        // a sign of this app's form, which the licence server doesn't know
        String payload = Base64.getUrlEncoder().encodeToString("{\"appid\":\"cn.lannenia.wlwalk\"}".getBytes());
        auth.setCredentials("cn.lannenia.wlwalk", "e30." + payload + ".c2ln", "android");
        // This call starts the online check in the background; the wait below holds until the
        // answer has filled domainList.
        auth.isAuthorized();
        TestWLwalkApp.await(() -> auth.domainList != null);
        assertFalse(auth.isAuthorized());
        // refused answers are kept 1 h to 1.5 h: no new check meanwhile
        long checked = auth.lastCheckTime;
        assertTrue(auth.cacheTimeout >= 3600000 && auth.cacheTimeout < 5400000);
        // Waiting, then finding lastCheckTime unchanged, shows no second check started while the
        // refusal is cached.
        Thread.sleep(300);
        assertEquals(checked, auth.lastCheckTime);
        // and after a restart, from the saved cache
        auth.context = null;
        auth.domainList = null;
        // init reads the saved refusal back, so isAuthorized stays false without a new answer.
        auth.init(app);
        assertFalse(auth.isAuthorized());

        // once the cache is out of date, a play URL is checked online, and refused
        auth.lastCheckTime = 0;
        AtomicReference<String> error = new AtomicReference<>();
        // The error callback gets a message naming the URL's host, cdn.example.
        auth.authorize("https://cdn.example/v/1.mp4", error::set);
        TestWLwalkApp.await(() -> error.get() != null && auth.lastCheckTime != 0);
        assertEquals("Url is invalid => cdn.example", error.get());
        // and stays refused from that answer, also after a restart
        assertFalse(auth.authorize("https://cdn.example/v/1.mp4", null));
        auth.context = null;
        auth.domainList = null;
        auth.init(app);
        assertFalse(auth.authorize("https://cdn.example/v/1.mp4", null));
    }
}
