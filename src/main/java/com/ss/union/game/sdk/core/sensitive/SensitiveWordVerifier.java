/*
 * Screens text against a word list that is loaded once, lazily, from assets. The list is trimmed,
 * blank lines are skipped, and entries are lower-cased. verify lower-cases the text and refuses it
 * when any entry appears as a substring.
 */
package com.ss.union.game.sdk.core.sensitive;

import com.ss.union.game.sdk.common.util.SdkContext;
import com.ss.union.game.sdk.common.util.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Checks text against the word list shipped in assets/lg_sensitive_words.txt (one word a line):
 * 1 when no listed word occurs in it, 0 when one does.
 */
public class SensitiveWordVerifier {
    private static final int PASS = 1;
    private static final int REFUSED = 0;

    /**
     * This is filled on the first call to words() and then kept for the life of the process.
     */
    private static List<String> words;

    public static int verify(String text) {
        // A null text becomes empty. Since no entry is blank, null text always passes.
        String lower = text == null ? "" : text.toLowerCase(Locale.ROOT);
        for (String word : words()) {
            // The match is a case-insensitive substring check. For example, the entry "abc"
            // refuses "xABCy".
            if (lower.contains(word)) {
                return REFUSED;
            }
        }
        return PASS;
    }

    /**
     * Because this is synchronized, concurrent first calls wait, and the file is read only once.
     */
    private static synchronized List<String> words() {
        if (words == null) {
            // words is set before the file is read. After an IOException it keeps what was read,
            // possibly nothing, and loading is never tried again.
            words = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    SdkContext.getContext().getAssets().open("lg_sensitive_words.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) {
                        words.add(line.trim().toLowerCase(Locale.ROOT));
                    }
                }
            } catch (IOException e) {
                Logger.log("SensitiveWordVerifier", "word list unreadable: " + e);
            }
        }
        return words;
    }
}
