/*
 * Robolectric tests for the update utilities on small inputs: the two version comparers, reading a
 * version from a user agent, extracting native libraries from an apk built in a temporary folder,
 * and FileUtils helpers.
 */
package com.braratra.update.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void versionUtilsComparesSegmentLengthThenTextThenCount() {
        // Segments are compared by length before text, so 10 beats 9 even though "1" sorts before
        // "9" as text.
        assertTrue(VersionUtils.compareVersion("1.10", "1.9") > 0);
        assertTrue(VersionUtils.compareVersion("1.2.3", "1.2.4") < 0);
        // When the shared segments are equal, the segment count decides, so the longer 1.2.0 is
        // greater.
        assertTrue(VersionUtils.compareVersion("1.2", "1.2.0") < 0);
        assertEquals(0, VersionUtils.compareVersion("2.0", "2.0"));
        // A null side compares as equal instead of throwing.
        assertEquals(0, VersionUtils.compareVersion(null, "1"));
    }

    @Test
    public void webViewVersionUtilsComparesNumbersWithMissingSegmentsAsZero() {
        // Unlike VersionUtils, a missing segment counts as 0 here, so 1.2 equals 1.2.0.
        assertEquals(0, WebViewVersionUtils.compareVersion("1.2", "1.2.0"));
        assertTrue(WebViewVersionUtils.compareVersion("120.0.6099.230", "122.0.6261.119") < 0);
        assertTrue(WebViewVersionUtils.compareVersion("1.10", "1.9") > 0);
        // A non-numeric segment also counts as 0, which makes 1.beta equal to 1.0.
        assertEquals(0, WebViewVersionUtils.compareVersion("1.beta", "1.0"));
        // The unknown-version text sorts below 1.0.
        assertTrue(WebViewVersionUtils.compareVersion("未知", "1.0") < 0);
    }

    @Test
    public void userAgentGivesChromeThenCriOSVersion() {
        // The Chrome/ token is read first. CriOS/ is used when Chrome/ is absent. An agent with
        // neither token, or null, gives the unknown-version text.
        assertEquals("120.0.6099.230", WebViewVersionUtils.parseVersionFromUserAgent(
                "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 Chrome/120.0.6099.230 Mobile Safari/537.36"));
        assertEquals("121.0.1", WebViewVersionUtils.parseVersionFromUserAgent("Mozilla/5.0 CriOS/121.0.1"));
        assertEquals("未知", WebViewVersionUtils.parseVersionFromUserAgent("Mozilla/5.0 Safari/534.30"));
        assertEquals("未知", WebViewVersionUtils.parseVersionFromUserAgent(null));
    }

    @Test
    public void extractNativeLibraryKeepsLibsByCpuAndSkipsTheRest() throws Exception {
        File apk = tmp.newFile("a.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // Four entries: libraries under two ABI folders, a non-library asset, and a name whose
            // dot-dot segments lead outside the lib folder.
            for (String name : new String[]{"lib/arm64-v8a/liba.so", "lib/x86/libb.so", "assets/x.txt", "lib/../../evil.so"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        File out = tmp.newFolder("libs");
        ApksUtils.extractNativeLibrary(apk.getAbsolutePath(), out.getAbsolutePath());

        assertEquals("lib/arm64-v8a/liba.so",
                new String(Files.readAllBytes(new File(out, "arm64-v8a/liba.so").toPath()), StandardCharsets.UTF_8));
        // The x86 library is kept too, so extraction does not filter by the running device's ABI.
        assertTrue(new File(out, "x86/libb.so").isFile());
        String[] cpus = out.list();
        java.util.Arrays.sort(cpus);
        // Only the two ABI folders appear. The asset entry and the dot-dot entry write nothing
        // into out.
        assertEquals("[arm64-v8a, x86]", java.util.Arrays.toString(cpus));
    }

    @Test
    public void fileUtilsCopiesCreatesAndDeletes() throws Exception {
        File target = new File(tmp.getRoot(), "a/b/c.txt");
        // The parent folders a/b do not exist yet, so copyFile has to create them.
        FileUtils.copyFile(new ByteArrayInputStream("hello".getBytes(StandardCharsets.UTF_8)), target, true);
        assertEquals("hello", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));

        File copy = new File(tmp.getRoot(), "d/copy.txt");
        FileUtils.copyFile(target, copy);
        assertTrue(FileUtils.isNotEmpty(copy.getAbsolutePath()));

        File created = new File(tmp.getRoot(), "e/f/new.txt");
        // createFile also creates the missing parents e/f. It leaves a zero-length file, which
        // isNotEmpty reports as empty.
        assertTrue(FileUtils.createFile(created));
        assertTrue(FileUtils.existFile(created.getAbsolutePath()));
        assertFalse(FileUtils.isNotEmpty(created.getAbsolutePath()));

        FileUtils.delete(new File(tmp.getRoot(), "a"));
        assertFalse(new File(tmp.getRoot(), "a").exists());
        // cleanDirectory empties e but keeps the folder e itself.
        FileUtils.cleanDirectory(new File(tmp.getRoot(), "e"));
        assertTrue(FileUtils.existDirectory(new File(tmp.getRoot(), "e").getAbsolutePath()));
        assertEquals(0, new File(tmp.getRoot(), "e").list().length);
    }
}
