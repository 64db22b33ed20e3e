/*
 * Shadows DexFile.entries under Robolectric: in place of the empty dex, it walks the classpath
 * root that holds CommonParams and lists every .class file there as a dotted class name.
 */
package com.cyvifen;

import dalvik.system.DexFile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in: the app's dex, which Robolectric leaves empty, lists the compiled app classes.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    @Implementation
    protected Enumeration<String> entries() throws Exception {
        // CommonParams.class sits in com/cyvifen, so three getParent steps climb from the file to
        // the root of its package tree.
        Path root = Paths.get(CommonParams.class.getResource("CommonParams.class").toURI()).getParent().getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            // For example, com/cyvifen/CommonParams.class becomes com.cyvifen.CommonParams; 6 is
            // the length of ".class".
            return Collections.enumeration(files.map(root::relativize).map(Path::toString)
                    .filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.'))
                    .collect(Collectors.toList()));
        }
    }
}
