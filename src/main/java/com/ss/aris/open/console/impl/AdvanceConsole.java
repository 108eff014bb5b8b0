package com.ss.aris.open.console.impl;

import java.io.File;
import java.util.List;

/** A console that opens files and folders. */
public interface AdvanceConsole extends DeviceConsole {

    /** Opens the folder in a viewer app. */
    void displayFolder(File dir);

    /** Opens the file at index in a viewer app. */
    void execute(List<ArisFile> files, int index);
}
