// Stand-in for Firebase Storage's StorageReference: the object at a path of a bucket, kept as a local
// file (see FirebaseStorage). Uploads copy the file at once; the download URL is that file's file:// Uri.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final String bucket;
    private final String path; // no leading or trailing slash; "" is the root

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(bucket, joined);
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }

    private File file() {
        return new File(System.getProperty("java.io.tmpdir"), "firebase-storage/" + bucket + "/" + path);
    }

    /** Copies the file the Uri names (file://, a plain path, or content:// through the app's resolver). */
    public UploadTask putFile(Uri uri) {
        File dest = file();
        String scheme = uri.getScheme();
        try (InputStream in = scheme == null || "file".equals(scheme) ? new FileInputStream(uri.getPath())
                : FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            dest.getParentFile().mkdirs();
            Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
        } catch (IOException | RuntimeException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(new StorageException(StorageException.ERROR_UNKNOWN, "Upload failed: " + uri, e)));
        }
    }

    public Task<Uri> getDownloadUrl() {
        File f = file();
        return f.isFile() ? Tasks.forResult(Uri.fromFile(f)) : Tasks.<Uri>forException(notFound());
    }

    /** Completes before it returns (FirebaseImageLoader relies on that). */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File f = file();
        if (!f.isFile()) return Tasks.forException(notFound());
        if (f.length() > maxDownloadSizeBytes) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, "Object is larger than " + maxDownloadSizeBytes + " bytes", null));
        }
        try {
            return Tasks.forResult(Files.readAllBytes(f.toPath()));
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, "Read failed: " + this, e));
        }
    }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: " + this, null);
    }
}
