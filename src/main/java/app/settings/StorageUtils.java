package app.settings;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;

import it.smh17.moneymanager.entity.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Files in the app folder on external storage. The users file is a gzip-serialized list of User,
 * or, with encryption on, the list written through CryptoHelper's AES file helpers with the
 * password. A .mnym file is a copy of it, so import reads either form. Reading or writing the
 * users file or the rates cache throws IllegalStateException on failure; the text helpers only
 * print it, since the error log itself goes through them.
 */
public class StorageUtils {

    // Ends with a separator, since callers add file names to it
    public static final String defaultAppPath = Environment.getExternalStorageDirectory()
            + File.separator + "MoneyManager" + File.separator;
    public static final String defaultReportsPath = defaultAppPath + "Reports";

    private static final String DATA_FILE = defaultAppPath + "data.mnym";
    private static final String CURRENCIES_FILE = defaultAppPath + "currencies.db";

    public static void saveUsers(ArrayList<User> users) {
        writeGzip(users, DATA_FILE);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<User> loadUsers() {
        return (ArrayList<User>) readGzip(DATA_FILE);
    }

    public static void saveEncryptedUsers(ArrayList<User> users, String password) {
        ensureDirectory(DATA_FILE, true);
        CryptoHelper.writeObjectToFile(users, password, DATA_FILE);
    }

    /**
     * A wrong password gives no list: the read fails and IllegalStateException is thrown.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<User> loadEncryptedUsers(String password) {
        Serializable users = CryptoHelper.readObjectFromFile(password, DATA_FILE);
        if (users == null) {
            throw new IllegalStateException("Cannot read the encrypted users file");
        }
        return (ArrayList<User>) users;
    }

    public static void deleteDataFile() {
        deleteFile(DATA_FILE);
    }

    /**
     * The file is read before the users file is replaced, so a file that is not plain gzip throws
     * and changes nothing.
     */
    @SuppressWarnings("unchecked")
    public static void importGzipData(String filePath) {
        saveUsers((ArrayList<User>) readGzip(filePath));
    }

    @SuppressWarnings("unchecked")
    public static void importEncryptedData(String filePath, String password) {
        Serializable users = CryptoHelper.readObjectFromFile(password, filePath);
        if (users == null) {
            throw new IllegalStateException("Cannot read the encrypted file " + filePath);
        }
        saveEncryptedUsers((ArrayList<User>) users, password);
    }

    /**
     * Copies the users file, in whichever form it is stored, to target.
     */
    public static void copyDataFile(String target) {
        ensureDirectory(target, true);
        try (InputStream in = new FileInputStream(DATA_FILE);
             OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot copy the users file", e);
        }
    }

    public static void saveCurrencies(Map<String, Double> currencies) {
        writeGzip(new HashMap<>(currencies), CURRENCIES_FILE);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Double> loadCurrencies() {
        return (Map<String, Double>) readGzip(CURRENCIES_FILE);
    }

    /**
     * Returns "" when the file is missing or unreadable.
     */
    public static String readTextFromAppDir(String fileName, String encoding) {
        try (InputStream in = new FileInputStream(defaultAppPath + fileName)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            return bytes.toString(encoding);
        } catch (IOException e) {
            return "";
        }
    }

    public static void saveTextToAppDir(String fileName, String encoding, String text) {
        writeText(defaultAppPath + fileName, encoding, text, false);
    }

    public static void appendLineToAppDir(String fileName, String line) {
        writeText(defaultAppPath + fileName, "UTF-8", line + "\n", true);
    }

    /**
     * With isFile the path names a file and its parent folder is made.
     */
    public static void ensureDirectory(String path, boolean isFile) {
        File dir = isFile ? new File(path).getParentFile() : new File(path);
        if (dir != null) {
            dir.mkdirs();
        }
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /**
     * The text after the last dot of the name, or "" when there is none.
     */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFilePath(@NonNull Context context, Uri uri) {
        return SystemUtils.getFilePathFromUri(context, uri);
    }

    private static void writeText(String path, String encoding, String text, boolean append) {
        ensureDirectory(path, true);
        try (OutputStream out = new FileOutputStream(path, append)) {
            out.write(text.getBytes(encoding));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Object readGzip(String path) {
        try (InputStream file = new FileInputStream(path);
             ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    private static void writeGzip(Serializable object, String path) {
        ensureDirectory(path, true);
        try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(
                new FileOutputStream(path)))) {
            out.writeObject(object);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + path, e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
