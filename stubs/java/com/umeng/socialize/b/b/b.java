// Stand-in for a Umeng share internal: temp files for image bytes, and reading a file's bytes.
package com.umeng.socialize.b.b;

import com.umeng.socialize.utils.SLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public File b() throws IOException {
        return File.createTempFile("umeng_img", ".tmp", com.umeng.socialize.b.b.a.a());
    }

    public byte[] a(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            SLog.error(e);
            return null;
        }
    }
}
