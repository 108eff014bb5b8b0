/*
 * Pairs a file with the label it is listed under and orders such pairs.
 */
package com.ss.aris.open.console.impl;

import java.io.File;

/**
 * A file with the label it is shown under. Folders sort before files, then by label.
 */
public class ArisFile implements Comparable<ArisFile> {

    private final File file;
    private final String label;

    public ArisFile(File file, String label) {
        this.file = file;
        this.label = label;
    }

    public File getFile() {
        return file;
    }

    public String getLabel() {
        return label;
    }

    private boolean isDirectory() {
        return file != null && file.isDirectory();
    }

    @Override
    public int compareTo(ArisFile o) {
        // A null file counts as not a folder, so it sorts among the files.
        if (isDirectory() != o.isDirectory()) return isDirectory() ? -1 : 1;
        int c = label.compareToIgnoreCase(o.label);
        // Labels that differ only in case fall back to case-sensitive order: "A.txt" sorts before
        // "a.txt" because 'A' is lower than 'a'.
        return c != 0 ? c : label.compareTo(o.label);
    }
}
