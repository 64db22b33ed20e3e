/*
 * Reads a whole file as UTF-8 text and writes text as UTF-8, either replacing the file or
 * appending to it.
 */
package com.cyvifen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads and writes small text files.
 */
public class FileUtils {
    /**
     * Loads the entire file into memory; a missing or unreadable file throws IOException to the
     * caller.
     */
    public static String readFile(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Returns false instead of throwing; a failed mkdirs is not checked and only shows up as that
     * false.
     */
    public static boolean writeFile(String content, boolean makeDirs, String path, boolean append) {
        File file = new File(path);
        if (makeDirs && file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
