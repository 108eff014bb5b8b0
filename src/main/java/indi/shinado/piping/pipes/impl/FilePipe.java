/*
 * Treats a path typed as input as an item. getAll lists nothing, so only getByValue turns an
 * existing absolute path into an item. The item's icon and what running it does depend on whether
 * the path is a folder.
 */
package indi.shinado.piping.pipes.impl;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ss.aris.open.console.impl.AdvanceConsole;
import com.ss.aris.open.console.impl.ArisFile;
import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.entity.Pipe;
import com.ss.arison.DrawableIds;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Files by path (base pipe 78): an existing path names its file; running it opens the file, or
 * the folder, in a viewer app.
 */
public class FilePipe extends BasePipe {

    public static final int ID = 78;

    public FilePipe() {
        super(ID);
    }

    @Override
    public List<Pipe> getAll() {
        // Files never show up in PipeManager.search, because search goes through getAll.
        return Collections.emptyList();
    }

    @Override
    public Pipe getByValue(String executable) {
        File file = new File(executable);
        // A relative or missing path gives null. "/sdcard/a.pdf" gives the name "/a.pdf", with the
        // full path as the executable.
        return file.isAbsolute() && file.exists() ? new Pipe(this, "/" + file.getName(), executable) : null;
    }

    @Override
    public Drawable getDefaultIcon(Pipe pipe) {
        // A path that has gone since gives false here, so it gets the file icon.
        boolean dir = new File(pipe.getExecutable()).isDirectory();
        return ContextCompat.getDrawable(context, dir ? DrawableIds.ic_folder_white : DrawableIds.ic_file_white);
    }

    @Override
    protected void doExecute(Pipe pipe, OutputCallback callback) {
        File file = new File(pipe.getExecutable());
        // The console must be an AdvanceConsole. A folder is shown by the console, and a file is
        // passed as a one-item list at index 0.
        AdvanceConsole c = (AdvanceConsole) console;
        if (file.isDirectory()) c.displayFolder(file);
        else c.execute(Collections.singletonList(new ArisFile(file, pipe.getDisplayName())), 0);
    }
}
